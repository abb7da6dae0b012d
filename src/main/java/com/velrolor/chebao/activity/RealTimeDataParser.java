/*
 * Parses one realtime message taken from a broadcast intent and applies it to RealTimeActivity's
 * gauges, text fields, grid adapter and door images. RequestUtils turns the message into a
 * key/value map. An if/else chain then checks the keys in a fixed order, so only the first key
 * found is applied, even if the message holds several. A message that is exactly "Paired" starts
 * realtime mode instead. Any exception in any branch, such as a value that is not a number, is
 * logged, the message is dropped, and the views keep their earlier values.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import com.velrolor.chebao.common.bluetooth.response.RealtimeResponse;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.RequestUtils;

//解析获取到的实时数据，将其反映到对应指针和文字上
final class RealTimeDataParser implements Runnable{
	RealTimeDataParser(BluetoothStatusReceiver receiver,Intent intent)
	{  
	  this.receiver=receiver;
	  this.intent=intent;
	}

	@Override
	public final void run()
	{
		try
        {
          String data = RealtimeResponse.getRealtimeData(intent);
          //接收时间
          String receiveTime=DateFormat.getTimeInstance().format(new Date());
          // Logs every raw message with its local receive time, at error level.
          LogUtils.error(RealTimeActivity.TAG, receiveTime+"，ACTION_DATA_AVAILABLE 接收到：["+data+"]");
          
          // The map is built before the "Paired" check, so it is also built for that message,
          // where it goes unused.
          Map<String, String> params=RequestUtils.parseRequestParams(data);
          //配对后刷新实时数据
          if(StringUtils.equals(data,"Paired")){
        	 RealTimeActivity.startRealtimeModel(receiver.activity);
          }
          //里程 308
          else if(params.get("308")!=null){
        	  String kmstr=params.get("308");
        	  // The same raw string drives both the pointer and the label.
        	  receiver.activity.showKilometerPointer(kmstr);
    		  receiver.activity.kilometerText.setText(kmstr);	
        	  
          }
          //发动机转速307
          else if(params.get("307")!=null) 
          {
        	  String rotationSpeed=params.get("307");
        	  // The pointer gets thousands of rpm while the label keeps the raw value: "2500"
        	  // gives 2.5 to showRpmPointer and "2500" to rowValueText. A value that is not a
        	  // number throws here and ends in the catch block.
        	  double rowvalue=Double.valueOf(rotationSpeed)/Double.valueOf(1000);
    		  receiver.activity.showRpmPointer(String.valueOf(rowvalue));
    		  receiver.activity.rowValueText.setText(rotationSpeed);
  				
          }
          //油量306
          else if(params.get("306")!=null){
        	  String oil=params.get("306");
        	  receiver.activity.showOilPointer(oil);
        	  receiver.activity.oilMassText.setText(oil);
          }
          //305
          else if(params.get("305")!=null){
        	  String waterTemp=params.get("305");
        	  receiver.activity.showWaterTempPointer(waterTemp);
        	  receiver.activity.waterTempText.setText(waterTemp);
          }
          
          //301，以km显示
          else if(params.get("301")!=null){
        	  String distance=params.get("301");
        	  // Adapter rows are 0 distance, 1 battery, 2 engine and 3 air conditioning, and each
        	  // update is followed by refreshGrid().
        	  RealTimeActivity.adapter.updateItemValue(0,distance+"km");
        	  
              receiver.activity.refreshGrid();
          }
          
          // 电瓶电压  303
          else if(params.get("303")!=null){
              int detail = Integer.parseInt(params.get("303"));
              // valueOf(detail, 3) reads the integer as thousandths, then the value is rounded
              // half up to two places. For example, 12587 becomes 12.587, then 12.59, and row 1
              // shows "12.59V".
              double battery = BigDecimal.valueOf(detail, 3).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
              RealTimeActivity.adapter.updateItemValue(1,battery+"V");
              receiver.activity.refreshGrid();
          }
          
          //引擎状态 312
          else if(params.get("312")!=null){
        	  String engineState=params.get("312");
        	  // This stays null for any state other than "1" or "0", and that null is what row 2
        	  // receives.
        	  String engineText=null;
        	  if(StringUtils.equals(engineState, "1"))
        		  engineText="已开启";
        	  else if(StringUtils.equals(engineState, "0"))
        		  engineText="已关闭";
        	  RealTimeActivity.adapter.updateItemValue(2,engineText);
        	  receiver.activity.refreshGrid();
          }
          
          //空调状态 313
          else if(params.get("313")!=null){
        	  String airconditioner=params.get("313");
        	  // This stays null for any state other than "1" or "0", and that null is what row 3
        	  // receives.
        	  String airconditionerStr=null;
        	  if(StringUtils.equals(airconditioner, "1"))
        		  airconditionerStr="已开启";
        	  else if(StringUtils.equals(airconditioner, "0"))
        		  airconditionerStr="已关闭";
        	  RealTimeActivity.adapter.updateItemValue(3,airconditionerStr);
        	  receiver.activity.refreshGrid();
          }
          
		  //车门状态 3
          else if (params.get("3") != null) 
          {
            // Every door is set to "1" or "0" on each message, so an earlier state never lingers.
            // Bits other than 0x40, 0x10, 4 and 1 are ignored. For 68 (0x44), the right front and
            // right rear doors get "1" and both left doors get "0".
            int detail = Integer.parseInt(params.get("3"));

            // 右前车门
            if ((detail & 0x40) > 0) {
              RealTimeActivity.setDoorVisibility(receiver.activity.rightBeforeDoorImg, "1");
            } else {
            	RealTimeActivity.setDoorVisibility(receiver.activity.rightBeforeDoorImg, "0");
            }
            // 左后车门
            if ((detail & 0x10) > 0) {
            	RealTimeActivity.setDoorVisibility(receiver.activity.leftAfterDoorImg, "1");
            } else {
            	RealTimeActivity.setDoorVisibility(receiver.activity.leftAfterDoorImg, "0");
            }
            // 右后车门, 值为4
            if ((detail & 4) > 0) {
            	RealTimeActivity.setDoorVisibility(receiver.activity.rightAfterDoorImg, "1");
            } else {
            	RealTimeActivity.setDoorVisibility(receiver.activity.rightAfterDoorImg, "0");
            }

            // 左前车门，值为1
            if ((detail & 0x1) > 0) {
            	RealTimeActivity.setDoorVisibility(receiver.activity.leftBeforeDoorImg, "1");
            }
            else {
            	RealTimeActivity.setDoorVisibility(receiver.activity.leftBeforeDoorImg, "0");
            }

            // This is called only after all four images are set, so the summary matches the whole
            // mask.
            receiver.activity.updateDoorStatusText();
          }
         
          
        }
        catch (Exception e) {
          // A bad message only costs itself, because the receiver creates a new parser for each
          // broadcast.
          LogUtils.error(RealTimeActivity.TAG, e.toString());
        }
	}
	
	private final Intent intent;
	final BluetoothStatusReceiver receiver;
}
