/*
 * Queries maintenance items for a vehicle VIN off the UI thread and draws each item on the
 * MaintainActivity. It then reads the stored maintain-type push messages for the current user and
 * car. Each unread message is marked read in the repository, and if its id names one of five known
 * items, the matching "new" flag on the activity is shown. A null result, from an empty VIN or a
 * thrown query, shows a request error toast instead.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.bean.MaintenanceInfo;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.reveiver.BaseMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.service.MaintenanceService;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.LogUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 加载保养信息，并标记未读的保养提醒
 */
final class LoadMaintenanceTask extends BaseAsyncTask {

  final MaintainActivity activity;
  private String vin;

  public LoadMaintenanceTask(MaintainActivity activity, Context context, String vin) {
    super(context);
    this.activity = activity;
    this.vin = vin;
  }

  private List<MaintenanceInfo> loadMaintenance() {
    List<MaintenanceInfo> result = null;
    try {
      // An empty or null VIN skips the query, so result stays null and onPostExecute shows the
      // error toast.
      if (StringUtils.isNotEmpty(vin)) {
        result = new MaintenanceService().queryMaintenance(vin);
      }
    } catch (Exception e) {
      LogUtils.error(MaintainActivity.TAG, e.getMessage());
    }
    return result;
  }

  @Override
  protected Object doInBackground(Object... params) {
    return loadMaintenance();
  }

  @Override
  protected void onPostExecute(Object result) {
    List<MaintenanceInfo> obj = (List<MaintenanceInfo>) result;
    super.onPostExecute(obj);
    if (null != obj) {
      for (MaintenanceInfo item : obj) {
        MaintainActivity.showMaintenanceItem(activity, item.getType(), item.getDegree(), item.getRemain());
      }

      String phoneNum = AppPreferences.getCurrentUserPhone();
      // This local vin comes from the current car in preferences, not from the field passed to the
      // constructor; when no current car is stored, an empty string is used to build the key.
      String vin;
      CarInfo car = AppPreferences.getCurrentCar();
      if (null != car) {
        vin = car.getVin();
      } else {
        vin = "";
      }
      String key = PushMessageRepository.buildKeyWithSubId(phoneNum, vin, PushType.MAINTAIN);
      PushMessageRepository<BaseMessage> repo = new PushMessageRepository<BaseMessage>(key, BaseMessage.class);
      List<BaseMessage> msgList = repo.loadAll();
      for (BaseMessage msg : msgList) {
        if (!msg.isRead()) {
          // The message is marked read before its id is checked, so a message with an unknown id
          // is still consumed and shows no flag.
          repo.markRead(msg.getMessageId());
          String type = msg.getMessageId();
          if (StringUtils.equals(type, "back_brake_pct")) {
            activity.backBrakeNewFlag.setVisibility(View.VISIBLE);
          } else if (StringUtils.equals(type, "front_brake_pct")) {
            activity.frontBrakeNewFlag.setVisibility(View.VISIBLE);
          } else if (StringUtils.equals(type, "engine_oil_pct")) {
            activity.engineOilNewFlag.setVisibility(View.VISIBLE);
          } else if (StringUtils.equals(type, "car_check_pct")) {
            activity.carCheckNewFlag.setVisibility(View.VISIBLE);
          } else if (StringUtils.equals(type, "brake_fluid_pct")) {
            activity.brakeFluidNewFlag.setVisibility(View.VISIBLE);
          }
        }
      }
    } else {
      Toast.makeText(activity, R.string.err_request, Toast.LENGTH_SHORT).show();
    }
  }
}
