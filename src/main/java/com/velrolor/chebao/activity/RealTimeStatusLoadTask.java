package com.velrolor.chebao.activity;

import android.content.Context;

import java.util.Map;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ParamService;
import com.velrolor.chebao.util.LogUtils;

final class RealTimeStatusLoadTask extends BaseAsyncTask{
	 RealTimeStatusLoadTask(RealTimeActivity paramRealTimeActivity, Context paramContext)
   {
     super(paramContext);
     this.activity = paramRealTimeActivity;
   }

   /**
    * Called from doInBackground. If fetchRemoteParams throws, vals stays null and the exception
    * goes into the Result.
    */
   private Result fetchData()
   {
     Result localResult = new Result();
     try
     {
       ParamService paramService = this.activity.realTimeInfo;
       Map<String, String> remoteParams = ParamService.fetchRemoteParams();
       this.vals = remoteParams;
       localResult.setSuccess();
       
     }
     catch (Exception localException)
     {
       LogUtils.error(RealTimeActivity.TAG, localException.getMessage());
       localResult.setError(localException);
     }
     return localResult;
   }

   @Override
   protected final Object doInBackground(Object[] paramArrayOfObject)
   {
     return fetchData();
   }

   @Override
   protected final void onPostExecute(Object paramObject)
   {
     Result localResult = (Result)paramObject;
     super.onPostExecute(localResult);
     // Values are applied only when handleTimeoutError returns false, the state is 1 and vals was
     // set. Any other outcome changes nothing here.
     if (!this.activity.handleTimeoutError(localResult))
    	 if ((localResult.getState() == 1) && (this.vals != null))
    		 RealTimeActivity.showRealtimeInfo(this.activity,this.vals);
   }
   
   final RealTimeActivity activity;
   private Map<String, String> vals;
}
