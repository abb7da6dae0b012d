/*
 * Logs in, on a background thread, the user that a RegisterTask has just registered, using that
 * task's account API. When login returns true, it hands the activity's own intent back with result
 * code 5 and finishes the activity.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;

final class AutoLoginTask extends BaseAsyncTask {

    final RegisterTask registerTask;

    AutoLoginTask(RegisterTask registerTask, Context context) {
      super(context);
      this.registerTask = registerTask;
    }

    private Result login() {
    	Result  result= null;
    	try {
    		boolean isLogin = false;	
    		isLogin = registerTask.accountApi.login(registerTask.registeredUser);
			if (isLogin == true) {
				Intent intent = registerTask.activity.getIntent();
				registerTask.activity.setResult(5, intent);
				registerTask.activity.finish();
			}
		} catch (Exception e) {
			// A thrown login is only printed, and the activity stays open.
			e.printStackTrace();
		}
		return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
      return login();
    }
   
  }
