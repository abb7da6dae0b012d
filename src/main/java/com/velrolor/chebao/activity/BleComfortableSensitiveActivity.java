/*
 * Screen for the two comfort-entry sensitivities, enter and leave, each shown on a SeekBar whose
 * changes go to its own listener. Values read from the device come back as broadcasts on two
 * response actions, and the screen stays bound to BLEService while it is open. The receiver and
 * the binding are both released in onDestroy.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.common.bluetooth.BLEService;

/**
 * 蓝牙舒适进入灵敏度设置
 */
public class BleComfortableSensitiveActivity extends BaseActivity {

    BLEService bleService;
    SeekBar enterSeekBar, leaveSeekBar;

    private final ServiceConnection serviceConnection = new BleServiceConnection2(this);
    private final ComfortableSensitiveReceiver sensitiveReceiver = new ComfortableSensitiveReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_comfortable_sensitive);
        ((TextView) findViewById(R.id.common_title_text)).setText(R.string.sensitive_title);

        enterSeekBar = (SeekBar) findViewById(R.id.enter_seekbar);
        leaveSeekBar = (SeekBar) findViewById(R.id.leave_seekbar);
        enterSeekBar.setOnSeekBarChangeListener(new EnterSensitivitySeekListener(this, (byte) 0));
        leaveSeekBar.setOnSeekBarChangeListener(new LeaveSensitivitySeekListener(this, (byte) 0));

        // 设备读出的灵敏度值通过广播回到界面
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velrolor.chebao.common.bluetooth.response.ACTION_COMFORTABLE_SENSITIVE_ENTER");
        filter.addAction("com.velrolor.chebao.common.bluetooth.response.ACTION_COMFORTABLE_SENSITIVE_LEAVE");
        // Registered before binding, so a value the device reports as soon as the service connects
        // is not missed.
        registerReceiver(sensitiveReceiver, filter);

        // BIND_AUTO_CREATE starts BLEService if it is not running; the binding keeps it alive
        // until unbindService in onDestroy.
        bindService(new Intent(this, BLEService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(sensitiveReceiver);
        unbindService(serviceConnection);
    }
}
