/*
 * Loads a vehicle's faults off the UI thread and fills the fault screen with them. doInBackground
 * queries FaultService with the VIN given to execute. onPostExecute then marks as new the faults
 * that arrived as push messages for the current user and car, adds them to the adapter and shows
 * the newest creation time.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.bean.FaultInfo;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.reveiver.BaseMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.service.FaultService;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.ListViewUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FaultLoadTask extends BaseAsyncTask {

    private String queryVin;

    final FaultActivity activity;

    public FaultLoadTask(final FaultActivity activity, final Context context) {
        super(context);
        this.activity=activity;
    }

    /**
     * params[0] is the VIN. A failed query is logged and yields null, which onPostExecute reports
     * as a request error.
     */
    private Map<String, List<FaultInfo>> queryFaults(String... params) {
        queryVin = params[0];
        FaultService service = new FaultService();

        Map<String, List<FaultInfo>> result = null;

        try {
            result = service.queryFaults(queryVin);
        } catch (Exception e) {
            LogUtils.error(FaultActivity.TAG, e.getMessage());
        }

        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return queryFaults((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        Map<String, List<FaultInfo>> faultResult = (Map<String, List<FaultInfo>>) result;
        super.onPostExecute(faultResult);

        if (faultResult != null) {
            String phone = AppPreferences.getCurrentUserPhone();
            CarInfo carInfo = AppPreferences.getCurrentCar();
            // With no current car, the key is built from an empty VIN.
            String vin = carInfo != null ? carInfo.getVin() : "";
            String key = PushMessageRepository.buildKeyWithSubId(phone, vin, PushType.FAULT);
            PushMessageRepository<BaseMessage> repository = new PushMessageRepository<>(key, BaseMessage.class);

            // Messages are collected before the fault list is checked, so this happens even when
            // no faults came back.
            List<BaseMessage> messages = repository.drainAll();
            List<String> messageIdList = new ArrayList<>();
            for (BaseMessage message : messages) {
                messageIdList.add(message.getMessageId());
            }

            List<FaultInfo> faultList = faultResult.get("FAULT_201_INFO");

            if (faultList != null && faultList.size() != 0) {
                for (FaultInfo f : faultList) {
                    // A fault is new when its code equals a pushed message ID; for example, a
                    // message ID "P0300" flags the fault with code "P0300".
                    if (messageIdList.contains(f.getFaultCode())) {
                        f.setNewFlag(true);
                    }
                }
                activity.faultAdapter.addFaults(faultList);
                ListViewUtils.setListViewHeight(activity.faultInfoList);

                // The first entry's time is shown as the latest, so the list is taken as ordered
                // newest first.
                String latestTime = faultList.get(0).getCreateTime();
                activity.createTimeText.setText(latestTime);
            }

            // The layout is shown even when the fault list is empty or absent.
            activity.faultInfoLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(activity, R.string.err_request, Toast.LENGTH_SHORT).show();
        }
    }
}
