/*
 * Collects a phone number to authorise on a car and asks for confirmation before acting: the title
 * bar's done button opens an AlertDialog whose OK goes to NewAccountConfirmListener, while cancel
 * only closes the dialog.
 */
package com.velrolor.chebao.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.chebao.R;

/**
 * Authorises another phone on the car given by extra "vin". A saved number goes back to the
 * caller as RESULT_OK with extra "userNbr".
 */
public class CarNewAccountSetting extends BaseActivity implements View.OnClickListener {
    static String className = CarNewAccountSetting.class.getSimpleName();

    String vin;
    EditText controlNumberText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_new_account);
        vin = getIntent().getStringExtra("vin");
        ((TextView) findViewById(R.id.common_title_text)).setText(R.string.car_new_account_title);
        controlNumberText = (EditText) findViewById(R.id.control_number_text);
        Button confirm = (Button) findViewById(R.id.common_title_right_btn);
        confirm.setText(R.string.car_done);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null negative listener makes cancel just dismiss; this method itself never reads
        // controlNumberText.
        new AlertDialog.Builder(this).setMessage(R.string.car_add_phone_confirm)
                .setPositiveButton(R.string.dialog_ok, new NewAccountConfirmListener(this))
                .setNegativeButton(R.string.dialog_cancel, null).show();
    }
}
