/*
 * Fetches the remote parameter map in the background. On the UI thread it shows the "3" entry on
 * RemoteActivity's four door images and then updates the door status text. If the fetch fails,
 * returns null or has no "3" entry, statusText shows the query-failed message instead. A timeout
 * that the activity handles skips both paths.
 */
package com.velrolor.chebao.activity;

import android.content.Context;

import java.util.Map;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ParamService;
import com.velrolor.chebao.util.LogUtils;

final class RemoteDoorStatusTask extends BaseAsyncTask {
	RemoteDoorStatusTask(RemoteActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}
	
    private Result fetchData() {
      Result result = new Result();
      try {
        Map<String, String> remoteParams = ParamService.fetchRemoteParams();
        this.vals = remoteParams;
        result.setSuccess();
      } catch (Exception e) {
        LogUtils.error(RemoteActivity.TAG, e.getMessage());
        result.setError(e);
      }
      return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
      return fetchData();
    }

    @Override
    protected final void onPostExecute(Object value) {
      Result result = (Result)value;
      super.onPostExecute(result);

      if (!this.activity.handleTimeoutError(result))
        if (result.getState() == 1 && this.vals != null && this.vals.get("3") != null) {
              // The bit layout matches the realtime door message: 2*2 is 4, 2*2*2*2 is 16 (0x10),
              // and 2*2*2*2*2*2 is 64 (0x40). Each door gets "1" or "0" on every call, and other
              // bits are ignored. For 17, the left rear and left front doors get "1" and both
              // right doors get "0".
              int lockcode = Integer.parseInt(this.vals.get("3"));

              // 右后车门, 值为4
              if ((lockcode & 2*2) > 0)
              {
            	  RemoteActivity.setDoorVisibility(this.activity.rightAfterDoorImg, "1");
              }
              else {
            	  RemoteActivity.setDoorVisibility(this.activity.rightAfterDoorImg, "0");
              }
              // 左后车门
              if ((lockcode & 2*2*2*2) > 0) {
            	  RemoteActivity.setDoorVisibility(this.activity.leftAfterDoorImg, "1");
              } else {
            	  RemoteActivity.setDoorVisibility(this.activity.leftAfterDoorImg, "0");
              }
              // 右前车门
              if ((lockcode & 2*2*2*2*2*2) > 0) {
            	  RemoteActivity.setDoorVisibility(this.activity.rightBeforeDoorImg, "1");
              } else {
            	  RemoteActivity.setDoorVisibility(this.activity.rightBeforeDoorImg, "0");
              }
              // 左前车门
              if ((lockcode & 1) > 0) {
            	  RemoteActivity.setDoorVisibility(this.activity.leftBeforeDoorImg, "1");
              } else {
            	  RemoteActivity.setDoorVisibility(this.activity.leftBeforeDoorImg, "0");
              }
              
              // This runs only after all four images are set, so the text matches the whole mask.
              RemoteActivity.updateDoorStatusText(this.activity);
        } else this.activity.statusText.setText("查询车门状态失败"); 
    }
    
	private Map<String, String> vals;
    final RemoteActivity activity;
}
