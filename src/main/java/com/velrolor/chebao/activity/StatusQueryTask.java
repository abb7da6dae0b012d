/*
 * Fetches the vehicle's monitored parameters as a map from indicator code to string value, then
 * copies them onto the remote screen as temperature, battery voltage, lock, window and trunk
 * state. queryStatus replaces the initial empty map with the fetched one on the worker thread, and
 * onPostExecute only reads it. Each display changes only when every key it needs is present, so a
 * missing key leaves that part of the screen as it was.
 */
package com.velrolor.chebao.activity;

import android.content.Context;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ServerControl;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

final class StatusQueryTask extends BaseAsyncTask {

    final RemoteActivity activity;

    public StatusQueryTask(RemoteActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    
    /**
     * Starts empty, so if the fetch throws, onPostExecute finds no keys and changes nothing.
     */
    private Map<String, String> statusMap = new HashMap<>();

    @Override
    protected final Object doInBackground(Object... params) {
        return queryStatus();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Result reTem = (Result) result;
        super.onPostExecute(reTem);
        // Here the Result state is not checked; the contents of the map alone decide what is
        // shown.
        if (!activity.handleTimeoutError(reTem)) {
            // 温度查询的监控指标编码304
            if (statusMap.get("304") != null) {
                activity.airconditionText.setText(statusMap.get("304") + "℃");
            }

            // 电池电压303的监控指标参数小数点向左移三位得到值
            if (statusMap.get("303") != null) {
                int indexTemStr = Integer.parseInt(statusMap.get("303"));
                        
                // Example: 12634 becomes 12.634f, and rounding half up to two places below gives
                // 12.63, shown as 12.63V.
                final float yushu =(float) indexTemStr / 1000;
                
                // new BigDecimal takes the exact binary value of the float, so halfway cases are
                // rounded from that value rather than from its decimal text.
                BigDecimal bigDecimalTwo = new BigDecimal(yushu);
                
                double setTwoScaleDecimal = bigDecimalTwo.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                activity.batteryText.setText(setTwoScaleDecimal + "V");
            }

            if (statusMap.get("2") != null) {
                // 获取车门锁状态：1 解锁；2 落锁；其他未知
                String remoteLockStatus = statusMap.get("2");
                // 远程锁状态已闭锁
                if (StringUtils.equals(remoteLockStatus, "2")) {
                    RemoteActivity.showLocked(activity);
                } else if (StringUtils.equals(remoteLockStatus, "1")) { // 远程锁状态已解锁
                    RemoteActivity.showUnlocked(activity);
                } else { // 远程锁状态未知
                    // Any other value, including an empty string, shows the unknown lock state.
                    RemoteActivity.showLockUnknown(activity);
                }
            }

            // 窗户状态
            if (statusMap.get("4") != null && statusMap.get("5") != null && statusMap.get("6") != null
                    && statusMap.get("7") != null) {

                // 状态4、5、6、7都是0就显示已关窗
                if (StringUtils.equals(statusMap.get("4"), "0") && StringUtils.equals(statusMap.get("5"), "0")
                        && StringUtils.equals(statusMap.get("6"), "0") && StringUtils.equals(statusMap.get("7"), "0")) {

                    activity.windowSwitchText.setText("已关窗");
                    activity.windowText.setText("开窗");
                } else {
                    // One non-zero code among the four, such as 0,0,1,0, is enough to show the
                    // windows as open and offer 关窗.
                    activity.windowSwitchText.setText("已开窗");
                    activity.windowText.setText("关窗");
                }
            }

            // 后备箱状态栏，显示已开启与已关闭
            if (statusMap.get("10") != null) {
                // Key 10 at 0 shows the trunk closed with the 开启后备箱 action, and any other value
                // shows it open; these are the same label pairs that RemoteTrunkTask reads and
                // writes.
                if (StringUtils.equals(statusMap.get("10"), "0")) {
                    activity.trunkSwitchText.setText("已关闭");
                    activity.trunkText.setText("开启后备箱");
                } else {
                    activity.trunkSwitchText.setText("已开启");
                    activity.trunkText.setText("关闭后备箱");
                }
            }
            
        }
    }

    private Result queryStatus() {
        Result result = new Result();

        try {

            // The returned map replaces the field as a whole; nothing is merged with an earlier
            // query.
            statusMap = ServerControl.fetchRemoteParams();
            
        } catch (Exception e) {
            result.setError(e);
        }

        return result;
    }
}
