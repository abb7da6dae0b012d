/*
 * About screen: shows the installed version name and opens the update, user agreement or download
 * QR code screen depending on which view is tapped. onCreate wires those three views to the shared
 * onClick switch and the back button to a separate listener.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.chebao.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /** 版本号. 
     * @return 当前应用的版本号 */  
    private String getVersionName() {
        // Reads versionName from the PackageManager entry for this app's own package; any
        // exception, such as the package not being found, falls back to the
        // can_not_find_version_name string.
        String version = null;  
        try {   
            PackageInfo packageInfo =   getPackageManager().getPackageInfo(getPackageName(), 0);   
            version = packageInfo.versionName;   
        } catch (Exception e) {   
            e.printStackTrace();
            version = getString(R.string.can_not_find_version_name);
        }   
        return version;
    }
    private View legalProvisionsView; //法律条款
    private View qrCodeView; //二维码下载
    private TextView versionText;
    private Button updateButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        
        updateButton = (Button) findViewById(R.id.about_update_button);
        versionText = (TextView) findViewById(R.id.version_text);
        
        TextView titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText("关于");
        
        legalProvisionsView = findViewById(R.id.about_legal_provisions);
        qrCodeView = findViewById(R.id.app_QR_code);
        
        updateButton.setOnClickListener(this);
        legalProvisionsView.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
        
        // Back goes through BackClickListener rather than onClick, so common_back_btn has no case
        // in the switch below.
        findViewById(R.id.common_back_btn).setOnClickListener(new BackClickListener(this, this));
        
        versionText.setText(getVersionName()); 
    }

    @Override
    public void onClick(View v) {
        // A new Intent is built per click; ids not in the switch start nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.about_update_button: //更新
            intent.setClass(this, UpdateActivity.class);
            startActivity(intent); 
            break;
        case R.id.about_legal_provisions: //法律条款
        	intent.setClass(this, UserAgreementActivity.class);
        	startActivity(intent); 
        	break;
        case R.id.app_QR_code: //二维码下载
        	intent.setClass(this, AndroidDownloadActivity.class);
        	startActivity(intent); 
        	break;
        }
    }


}
