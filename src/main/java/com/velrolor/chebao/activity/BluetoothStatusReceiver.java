/*
 * Maps BluetoothService broadcasts onto RealTimeActivity. A connect broadcast shows the link as up
 * and starts realtime mode, and a disconnect shows it as down. A realtime-info broadcast also
 * shows the link as up, then hands the intent to a new RealTimeDataParser. Actions it does not
 * match are ignored.
 */
package com.velrolor.chebao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//接收BluetoothService发出的广播，更新连接状态，并在主线程上解析实时数据
final class BluetoothStatusReceiver extends BroadcastReceiver
{
  BluetoothStatusReceiver(RealTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
	//蓝牙连接状态改变
    if ("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_DEVICE_CONNECT".equals(action)){

      RealTimeActivity.showConnectState(this.activity, true);
      RealTimeActivity.startRealtimeModel(this.activity);
    }
    else if ("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_DEVICE_DISCONNECT".equals(action))
		RealTimeActivity.showConnectState(this.activity, false);
	//接收到实时状态码信息
	else if (action.equals("com.velrolor.chebao.common.bluetooth.response.ACTION_REALTIME_INFO")) {
		// Data arriving means the indicator shows connected, even without an earlier connect
		// broadcast.
		RealTimeActivity.showConnectState(this.activity, true);
		this.activity.runOnUiThread(new RealTimeDataParser(this,intent));
	
	} 
  }

  final RealTimeActivity activity;
}
