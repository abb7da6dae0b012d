/*
 * Registration screen that binds the phone, SMS code and two password fields and turns the title
 * bar's right button into a visible 完成 submit button. Back, submit and send-code clicks go to
 * separate listener classes given this activity. The agreement checkbox listener is given the
 * submit button. A countdown runnable is posted as soon as the screen is created.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.service.AccountApi;

/**
 * 注册用户界面
 */
public class UserRegisterActivity extends BaseActivity {

    EditText phoneEditText;
    EditText messageEditText;
    EditText pwdEditText;
    EditText confirmPwdEditText;

    Button sendCodeButton;


    private TextView agreementText;
    private CheckBox agreementCheck;

    final AccountApi registerModel = new AccountApi();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_register);
        phoneEditText = (EditText) findViewById(R.id.phone_editText);
        messageEditText = (EditText) findViewById(R.id.message_editText);
        sendCodeButton = (Button) findViewById(R.id.send_to_phone_btn);

        pwdEditText = (EditText) findViewById(R.id.pwd_editText);
        confirmPwdEditText = (EditText) findViewById(R.id.confirm_pwd_editText);

        agreementText = (TextView) findViewById(R.id.user_agreement_text);


        TextView viewById = (TextView) findViewById(R.id.common_title_text);
        viewById.setText("注册用户");
        View backButton = findViewById(R.id.common_back_btn);

        Button submitButton = (Button) findViewById(R.id.common_title_right_btn);
        agreementCheck = (CheckBox) findViewById(R.id.user_agreement_check);
        submitButton.setText("完成");
        // Clearing the background drawable leaves only the button's text showing in the title bar.
        submitButton.setBackground(null);
        submitButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new RegisterBackClickListener(this, this));
        submitButton.setOnClickListener(new RegisterSubmitClickListener(this, this));
        sendCodeButton.setOnClickListener(new SendSmsClickListener2(this, this));

        // The countdown starts here during onCreate, before the send-code button has been pressed.
        startCountdown();

        agreementCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this, submitButton));

        agreementText.setOnClickListener(new UserAgreementClickListener(this));

    }

    /**
     * The Handler is bound to the calling thread's looper, which is the main thread when called
     * from onCreate, and the runnable is given that same handler.
     */
    final void startCountdown() {
        Handler handler = new Handler();
        handler.post(new SmsCountdownRunnable2(this, handler));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_register, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed, with no action taken.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
