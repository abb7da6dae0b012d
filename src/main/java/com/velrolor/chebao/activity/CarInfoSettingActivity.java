/*
 * Settings screen for one car: LoadCarInfoTask fills the editable fields after the views are
 * found, and the title bar's done button sends all three fields to SaveCarInfoTask. Row and button
 * taps branch in onClick: the phone list opens directly, the Bluetooth password sits behind the
 * control password, sensitivity first binds BLEService, and restart and unbind first ask for
 * confirmation in a ConfirmDialog built by confirmDialog.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.common.bluetooth.BLEService;
import com.velrolor.chebao.dialog.ConfirmDialog;
import com.velrolor.chebao.module.contorl.pwd.PasswordDialog;

/**
 * Settings of one car (extras "vin", "plateNbr", "modelName"): engine number, registration date
 * and plate; the authorised phones, the Bluetooth password and comfort sensitivity; restarting
 * the terminal and unbinding the car.
 */
public class CarInfoSettingActivity extends BaseActivity implements View.OnClickListener {
    static final String className = CarInfoSettingActivity.class.getSimpleName();

    String vin;
    EditText engineNoEdit;
    EditText purchaseDateEdit;
    EditText plateNbrEdit;
    TextView plateNbrText;
    View confirmButton;
    /**
     * Created once per screen and reused by every tap on the sensitivity row.
     */
    final ServiceConnection serviceConnection = new BleServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_setting);
        vin = getIntent().getStringExtra("vin");
        ((TextView) findViewById(R.id.common_title_text)).setText(R.string.car_info_title);
        plateNbrText = (TextView) findViewById(R.id.car_plate_text);
        // Plate and model are shown from the caller's extras, not from the load task.
        plateNbrText.setText(getIntent().getStringExtra("plateNbr"));
        ((TextView) findViewById(R.id.car_model_text)).setText(getIntent().getStringExtra("modelName"));
        engineNoEdit = (EditText) findViewById(R.id.engine_no_edit);
        plateNbrEdit = (EditText) findViewById(R.id.plate_nbr_edit);
        purchaseDateEdit = (EditText) findViewById(R.id.purchase_date_edit);
        RegDateSetListener dateListener = new RegDateSetListener(this);
        // Both listeners are needed: on a focusable EditText the first tap only gives focus and
        // does not fire onClick, while a second tap on an already focused field fires onClick
        // without a focus change.
        purchaseDateEdit.setOnFocusChangeListener(new DatePickerFocusListener(this, dateListener));
        purchaseDateEdit.setOnClickListener(new DatePickerClickListener(this, dateListener));
        Button confirm = (Button) findViewById(R.id.common_title_right_btn);
        confirm.setText(R.string.car_done);
        confirm.setOnClickListener(this);
        confirmButton = confirm;
        // Every id in this list must exist in the layout; findViewById would return null for a
        // missing one, and the call on it would throw.
        for (int id : new int[] { R.id.car_control_layout, R.id.ble_setting_layout, R.id.ble_sensitive_layout,
                R.id.restart_btn, R.id.unbind_btn }) {
            findViewById(id).setOnClickListener(this);
        }
        // Runs after every view above is found, so the task has fields to fill.
        new LoadCarInfoTask(this, this).execute();
    }

    void hideKeyboard(View v) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_title_right_btn:
            // Sends the three texts as typed, empty ones included; the plate shown from the extras
            // is not compared with the edited one.
            new SaveCarInfoTask(this, this, engineNoEdit.getText().toString(), purchaseDateEdit.getText().toString(),
                    plateNbrEdit.getText().toString()).execute();
            break;
        case R.id.car_control_layout:
            startActivity(new Intent(this, CarControlSettingActivity.class).putExtra("vin", vin));
            break;
        case R.id.ble_setting_layout:
            // The Bluetooth password screen is reached only through this control-password prompt.
            new PasswordDialog(this, "请输入控制密码", new BleSettingPasswordCallback(this)).show();
            break;
        case R.id.ble_sensitive_layout:
            // Binding starts BLEService if needed; what follows runs in BleServiceConnection once
            // the service connects.
            bindService(new Intent(this, BLEService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            break;
        case R.id.restart_btn: {
            ConfirmDialog dialog = confirmDialog(R.string.car_restart_confirm);
            // The listener receives the very dialog it is attached to.
            dialog.setListener(new RestartHardwareListener(this, dialog));
            dialog.show();
            break;
        }
        case R.id.unbind_btn: {
            ConfirmDialog dialog = confirmDialog(R.string.car_unbind_confirm);
            // Confirming an unbind hands on to PasswordPromptListener instead of unbinding here.
            dialog.setListener(new PasswordPromptListener(this, dialog));
            dialog.show();
            break;
        }
        }
    }

    /**
     * Builds the shared tip, OK and cancel dialog; the caller sets the listener and shows it.
     */
    private ConfirmDialog confirmDialog(int content) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(getString(R.string.tip));
        dialog.setContent(getString(content));
        dialog.setPositiveText(getString(R.string.dialog_ok));
        dialog.setNegativeText(getString(R.string.dialog_cancel));
        return dialog;
    }
}
