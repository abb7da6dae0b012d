/*
 * Static screen that shows the download QR code layout and sets its title; it has no other
 * behavior.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velrolor.chebao.R;

public class AndroidDownloadActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_qr_code);
        TextView titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText("星河车联二维码");
    }
}
