/*
 * Background task that asks VerifyCodeApi to send a verification code to the given phone, tagged
 * "resetctrlpwd". In onPostExecute, success records the send time in preferences, starts the
 * screen's countdown through the listener's activity, and shows a long toast. Failure shows a long
 * toast with the exception message appended when there is one.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.service.VerifyCodeApi;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.log.LogFacade;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.SmsCodeManager;

import org.apache.commons.lang3.StringUtils;

/**
 * 发送重设控制密码验证码的后台任务
 */
final class SendCodeTask extends BaseAsyncTask
{
    final SendCodeClickListener listener;

    private final String phone;
    
    private final Activity hostActivity;

    SendCodeTask(SendCodeClickListener sendCodeClickListener, Context context, String phone,Activity hostActivity)
    {
        super(context);

        this.listener = sendCodeClickListener;

        this.phone = phone;
        
        this.hostActivity = hostActivity;
    }

    /**
     * 进行车联网接口调用，并Result对象中进行结果描述
     */
    @Override
    protected Object doInBackground(Object... urls)
    {
        return sendVerifyCode();
    }

    /**
     * 调用服务器接口发送验证码，调用正常则在Result对象中设置为成功
     */
    private Result sendVerifyCode()
    {
        Result result = new Result();
        try
        {
        	VerifyCodeApi api = new VerifyCodeApi();
            // The second argument is a fixed purpose tag for this request. The user's phone is the
            // only input that varies.
            api.sendVerifyCode(phone, "resetctrlpwd");
            // setSuccess is reached only when sendVerifyCode returns without throwing.
            result.setSuccess();
        } catch (Exception ex)
        {
            // A failure is logged through LogFacade.fatal together with the exception, then marked
            // as a failure that carries the same exception.
            LogFacade.fatal("\u53d1\u9001\u9a8c\u8bc1\u7801\u5931\u8d25", ex);
            result.setFailure();
            result.setError(ex);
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
        // State 1 is treated as success. Any other state shows the failure toast, and the
        // countdown does not start.
        if (result.getState() == 1)
        {
        	// The send time is saved in milliseconds, only on success, and before startCountdown
        	// is called.
        	AppPreferences.saveLong(SmsCodeManager.smsControlSettingKey,System.currentTimeMillis());
        	// listener.activity reaches the ControlResetActivity through the click listener that
        	// started this task.
        	listener.activity.startCountdown();
            // Shown after the countdown has already started, so the toast does not delay the
            // screen state.
            Toast.makeText(hostActivity, "\u77ed\u4fe1\u5df2\u7ecf\u53d1\u9001\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536", Toast.LENGTH_LONG).show();
        } else
        {
            Throwable throwable = result.getException();
            String msg = "\u77ed\u4fe1\u53d1\u9001\u5931\u8d25";
            // A null exception or an empty message keeps the base text. A message such as "busy"
            // is appended after a separator.
            if (throwable != null && !StringUtils.isEmpty(throwable.getMessage()))
            {
                msg += "\uff1a" + throwable.getMessage();
            }
            Toast.makeText(hostActivity, msg, Toast.LENGTH_LONG).show();
        }
    }

}
