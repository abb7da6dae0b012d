/*
 * Shows the phones authorised on a car: LoadUsersTask fills the list at creation, the add button
 * opens CarNewAccountSetting for a result, and the title bar's edit button opens a PasswordDialog
 * whose answer goes to ControlPasswordListener. A number returned by the add screen is appended to
 * phoneAdapter directly rather than reloading the whole list.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.module.contorl.pwd.PasswordDialog;
import com.velrolor.chebao.module.user.PhoneListAdapter;

/**
 * Phones authorised on the car given by extra "vin". "编辑" asks for the control password; once
 * it is accepted, phones can be added and deleted.
 */
public class CarControlSettingActivity extends BaseActivity implements View.OnClickListener {
    static String className = CarControlSettingActivity.class.getSimpleName();
    /**
     * Ties the add screen's result back to onActivityResult.
     */
    private static final int REQUEST_NEW_ACCOUNT = 1;

    String vin;
    /**
     * Not assigned in this class; onActivityResult needs it set by the time a new number comes
     * back.
     */
    PhoneListAdapter phoneAdapter;
    ListView phoneList;
    View addPhoneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_control_setting);
        vin = getIntent().getStringExtra("vin");
        ((TextView) findViewById(R.id.common_title_text)).setText(R.string.car_control_title);
        phoneList = (ListView) findViewById(R.id.phone_list);
        addPhoneButton = findViewById(R.id.add_phone_btn);
        addPhoneButton.setOnClickListener(this);
        Button edit = (Button) findViewById(R.id.common_title_right_btn);
        edit.setText(R.string.car_edit);
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(this);
        loadUsers();
    }

    /**
     * Package-visible, so other code in this package can trigger a reload after onCreate.
     */
    void loadUsers() {
        new LoadUsersTask(this, this).execute();
    }

    @Override
    public void onClick(View v) {
        // Only the add button and the edit button use this listener, so every other click is the
        // edit button.
        if (v.getId() == R.id.add_phone_btn) {
            startActivityForResult(new Intent(this, CarNewAccountSetting.class).putExtra("vin", vin), REQUEST_NEW_ACCOUNT);
        } else {
            new PasswordDialog(this, "请输入控制密码", new ControlPasswordListener(this)).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen returns RESULT_CANCELED and leaves the list unchanged.
        if (requestCode == REQUEST_NEW_ACCOUNT && resultCode == Activity.RESULT_OK) {
            phoneAdapter.addPhone(data.getStringExtra("userNbr"));
        }
    }
}
