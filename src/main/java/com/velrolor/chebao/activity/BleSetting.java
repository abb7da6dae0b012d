/*
 * Screen that collects a new Bluetooth password for the car in extra "vin"; the title bar's right
 * button, relabelled as done, hands the typed text to SetBlePasswordTask.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.chebao.R;

/**
 * Sets the Bluetooth password of the car given by extra "vin"; reached after the control password
 * was checked.
 */
public class BleSetting extends BaseActivity implements View.OnClickListener {
    static String className = BleSetting.class.getSimpleName();

    String vin;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_setting);
        vin = getIntent().getStringExtra("vin");
        ((TextView) findViewById(R.id.common_title_text)).setText(R.string.car_ble_password);
        passwordEdit = (EditText) findViewById(R.id.ble_password_edit);
        Button confirm = (Button) findViewById(R.id.common_title_right_btn);
        confirm.setText(R.string.car_done);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button uses this listener, so the view is not checked; no validation
        // happens here, and an empty field is passed on as an empty string.
        new SetBlePasswordTask(this, this, passwordEdit.getText().toString()).execute();
    }
}
