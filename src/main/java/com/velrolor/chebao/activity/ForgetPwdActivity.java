/*
 * Screen for resetting the login password with the VIN, phone, verification code and the new
 * password entered twice. onCreate binds the fields, turns the title bar's right button into "完成"
 * and attaches the back, submit and send-code listeners. startCountdown then posts a
 * ForgetPwdCountdown on a Handler right away. submitReset is a static entry point that runs a
 * SubmitNewPasswordTask for a given account and password.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.chebao.R;

/**
 * 重置登录密码界面
 */
public class ForgetPwdActivity extends BaseActivity {


    static final String TAG = ForgetPwdActivity.class.getSimpleName();

    /**
     * 界面其他元素
     */
    EditText vinEdit;
    /**
     * The EditText fields are package-private so same-package classes that hold the activity can
     * read them.
     */
    EditText phoneEdit;
    EditText pwdEdit;
    EditText confirmPwdEdit;
    EditText messageEdit;
    Button sendToPhoneBtn;

    /**
     * 提交重置密码的请求
     */
    static void submitReset(ForgetPwdActivity activity, String account, String password) {
        // The activity is passed as both constructor arguments. execute() gets no parameters,
        // because account and password travel through the constructor.
        new SubmitNewPasswordTask(activity, activity, account, password).execute();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so call this from a thread that has one,
     * as onCreate does.
     */
    final void startCountdown() {
        //设定验证码倒计时
        final Handler handler = new Handler();
        handler.post(new ForgetPwdCountdown(this, handler));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        vinEdit = (EditText) findViewById(R.id.vin_editText);
        phoneEdit = (EditText) findViewById(R.id.phone_editText);
        messageEdit = (EditText) findViewById(R.id.message_editText);
        pwdEdit = (EditText) findViewById(R.id.pwd_editText);
        confirmPwdEdit = (EditText) findViewById(R.id.confirm_pwd_editText);

        sendToPhoneBtn = (Button) findViewById(R.id.send_to_phone_btn);

        ((TextView) findViewById(R.id.common_title_text)).setText("重置密码");

        //返回事件
        View backBtn =findViewById(R.id.common_back_btn);
        //右上角按钮
        Button titleRightBtn = (Button) findViewById(R.id.common_title_right_btn);
        titleRightBtn.setText("完成");
        titleRightBtn.setBackground(null);
        titleRightBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(new ForgetPwdBackListener(this, this));
        // Unlike the other two listeners, this one takes the activity only once.
        titleRightBtn.setOnClickListener(new ForgetPwdSubmitListener(this));
        sendToPhoneBtn.setOnClickListener(new ForgetPwdSendCodeListener(this, this));

        //设定验证码倒计时
        startCountdown();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_register, menu);
        // Inflates the user_register menu, and returning true shows it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }




}
