/*
 * Background task that calls UserCarApi.resetControlPassword with the values gathered from the
 * form. The call runs in doInBackground, and its outcome is carried to onPostExecute in a Result.
 * In onPostExecute, a state-1 result shows a fixed success toast and closes the host activity. Any
 * other state shows a failure toast, with the exception message added when there is one.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 重设控制密码的后台任务
 */
final class ResetPasswordTask extends BaseAsyncTask
{
    /**
     * Keeps the listener that started this task. Nothing in this class reads it.
     */
    final ResetPasswordClickListener listener;

    private final String newPassword;
    
    private final String loginPassword;

    private final String vin;

    private final String verifyCode;
    
    private final String phone;
    
    private final Activity hostActivity;

    /**
     * The arguments reach resetControlPassword in this same order: new password, login password,
     * VIN, verification code, then the user's phone.
     */
    ResetPasswordTask(ResetPasswordClickListener resetPasswordClickListener, Context context,
            String newPassword,  String loginPassword, String vin,
            String verifyCode, String phone,Activity hostActivity)
    {
        super(context);

        this.listener = resetPasswordClickListener;

        this.newPassword = newPassword;
        
        this.loginPassword = loginPassword;

        this.vin = vin;

        this.verifyCode = verifyCode;
        
        this.phone = phone;
        
        this.hostActivity = hostActivity;
    }

    /**
     * 进行车联网接口调用，并Result对象中进行结果描述
     */
    @Override
    protected Object doInBackground(Object... urls)
    {
        return resetPassword();
    }

    /**
     * 调用服务器接口重设控制密码，调用正常则在Result对象中设置为成功
     */
    private Result resetPassword()
    {
        Result result = new Result();
        try
        {
        	// setSuccess is reached only when resetControlPassword returns without throwing. Any
        	// exception skips it and goes to the catch block.
        	UserCarApi api = new UserCarApi();
        	api.resetControlPassword(newPassword,loginPassword,vin,verifyCode,phone);
            result.setSuccess();
        } catch (Exception ex)
        {
        	LogUtils.error(ControlResetActivity.TAG, ex.getMessage());
            result.setError(ex);
            // A failure is recorded with both the exception and setFailure, and the exception
            // message is logged under ControlResetActivity.TAG.
            result.setFailure();
        }
        return result;
    }

    /**
     * 更新界面上的信息，将界面上的相应信息进行更新，相应提示信息可能需要设置提示。
     */
    @Override
    protected void onPostExecute(Object resultObj)
    {
        Result result = (Result) resultObj;
        super.onPostExecute(result);
        // State 1 is treated here as success. Every other state takes the failure branch.
        if (result.getState() == 1)
        {
        	Toast.makeText(hostActivity, "\u63a7\u5236\u5bc6\u7801\u91cd\u8bbe\u6210\u529f", Toast.LENGTH_SHORT).show();
        	
        	// The reset screen closes only on success. After a failure it stays open so the user
        	// can correct the input and try again.
        	hostActivity.finish();
        } else
        {
            Throwable throwable = result.getException();
            String msg = "\u63a7\u5236\u5bc6\u7801\u91cd\u8bbe\u5931\u8d25";
            // A null exception or an empty message leaves the base text alone. For example, a
            // message of "timeout" gives the base text, a separator, then "timeout".
            if (throwable != null && !StringUtils.isEmpty(throwable.getMessage()))
            {
                msg += "\uff1a" + throwable.getMessage();
            }
            Toast.makeText(hostActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

}
