/*
 * Shows the installed app version and lets the user start an update download. onCreate shows the
 * version label and, only when a network is available, starts an UpdateInfoTask given this
 * activity. The update button then reads the download address from the versionInfo map and opens a
 * VersionUpdateDialog with it, or shows a toast if there is none.
 */
package com.velrolor.chebao.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.dialog.VersionUpdateDialog;
import com.velrolor.chebao.util.NetworkUtils;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 软件更新
 */

public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    Button updateButton;
    private TextView versionText;
    TextView firstVersionText;
    /**
     * Null until something assigns it; onClick reads its "version_url" entry.
     */
    Map<String, Object> versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update);

        TextView viewById = (TextView) findViewById(R.id.common_title_text);
        viewById.setText("版本更新");

        updateButton = (Button) findViewById(R.id.update_button);
        versionText = (TextView) findViewById(R.id.version_text);
        firstVersionText = (TextView) findViewById(R.id.first_version_text);


        updateButton.setOnClickListener(this);
        // 返回按钮
        findViewById(R.id.common_back_btn).setOnClickListener(new UpdateBackClickListener(this, this));


        //设置版本信息
        versionText.setText(buildVersionLabel());

        //检查网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this,
                    R.string.check_network_not_available_desc,
                    Toast.LENGTH_SHORT).show();
            // Returning here skips the version query, so only the local version label is shown.
            return;
        }

        // 获取版本信息
        new UpdateInfoTask(this, this).execute();

    }

    /**
     * Reads versionName from this package's PackageInfo, requested with no extra flags; throws
     * NameNotFoundException if the package cannot be found.
     */
    final String getAppVersionName() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(),
                0);
        return packInfo.versionName;
    }

    /**
     * Joins the version_name string resource with the installed version name. Any exception from
     * either step gives the can_not_find_version_name text instead.
     */
    private String buildVersionLabel() {

        String versionName = null;

        try {
            versionName = this.getString(R.string.version_name)
                    + this.getAppVersionName();
        } catch (Exception e) {
            e.printStackTrace();
            versionName = this.getString(R.string.can_not_find_version_name);
        }

        return versionName;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.update_button:

                // The URL is used only if the map exists and its entry is non-null and not blank
                // after toString().
                if (versionInfo != null && versionInfo.get("version_url") != null && !StringUtils.isBlank(versionInfo.get("version_url").toString())) {
                    new VersionUpdateDialog(this, versionInfo.get("version_url").toString()).show();
                } else {
                    Toast.makeText(this, "无法获取应用下载地址", Toast.LENGTH_SHORT).show();
                }


                break;
            default:
                break;
        }
    }

}
