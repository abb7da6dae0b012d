/*
 * Fetches the remote parameter map from ParamService on a background thread, keeps it in vals, and
 * then on the UI thread passes it to RealTimeActivity.showRealtimeInfo. Nothing is shown in three
 * cases: the activity handles a timeout, the fetch throws, or the service returns null. Errors
 * other than a timeout are only logged, with no message to the user.
 */
package com.velrolor.chebao.activity;

import android.content.Context;

import java.util.Map;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ParamService;
import com.velrolor.chebao.util.LogUtils;

final class RealTimeStatusLoadTask extends BaseAsyncTask{
	 RealTimeStatusLoadTask(RealTimeActivity activity, Context context)
   {
     super(context);
     this.activity = activity;
   }

   private Result fetchData()
   {
     Result result = new Result();
     try
     {
       Map<String, String> remoteParams = ParamService.fetchRemoteParams();
       this.vals = remoteParams;
       result.setSuccess();
       
     }
     catch (Exception e)
     {
       LogUtils.error(RealTimeActivity.TAG, e.getMessage());
       result.setError(e);
     }
     return result;
   }

   @Override
   protected final Object doInBackground(Object[] params)
   {
     return fetchData();
   }

   @Override
   protected final void onPostExecute(Object value)
   {
     Result result = (Result)value;
     super.onPostExecute(result);
     if (!this.activity.handleTimeoutError(result))
    	 if ((result.getState() == 1) && (this.vals != null))
    		 RealTimeActivity.showRealtimeInfo(this.activity,this.vals);
   }
   
   final RealTimeActivity activity;
   private Map<String, String> vals;
}
