package com.velrolor.chebao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.service.AccountApi;

/**
 * Screen for entering and confirming a password for the phone number passed in as an extra.
 */
public class PassWordActivity extends Activity {
    String phoneNum;
    EditText passwordInput;
    EditText confirmInput;

    final AccountApi userSession = new AccountApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word);

        // Callers must supply extras with "phoneNum". If getExtras() returns null, this line
        // throws.
        phoneNum = getIntent().getExtras().getString("phoneNum");

        passwordInput = (EditText) findViewById(R.id.password_editText);
        confirmInput = (EditText) findViewById(R.id.password2_editText);
        View backBtn = findViewById(R.id.common_back_btn);
        TextView titleTxt = (TextView) findViewById(R.id.common_title_text);
        Button submitBtn = (Button) findViewById(R.id.common_title_right_btn);

        titleTxt.setText("输入密码");
        submitBtn.setText("完成");
        // Removing the background makes the shared title-bar button show as plain text.
        submitBtn.setBackground(null);
        submitBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(new BackListener(PassWordActivity.this, this));
        submitBtn.setOnClickListener(new SubmitPasswordListener(this, this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pass_word, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The settings menu item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
