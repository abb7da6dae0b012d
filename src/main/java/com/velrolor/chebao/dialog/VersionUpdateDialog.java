/*
 * An update prompt that downloads the new package and hands the result to UpdateHandler. The
 * positive button hides itself, shows the progress bar and starts a DownloadThread. That thread
 * reads url, saveDir, fileName and cancelled from this dialog and writes progress, while the
 * handler writes back to descView and positiveButton. The negative button sets cancelled, which
 * the download loop checks after each chunk, and closes the dialog.
 */
package com.velrolor.chebao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.util.AppDataCleaner;

import java.io.File;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener {
    static final String TAG = VersionUpdateDialog.class.getSimpleName();
    Button positiveButton;
    private Button negativeButton;
    HorizontalProgressBarWithNumber progressBar;

    private TextView titleView;
    TextView descView;

    String url;
    File saveDir;
    String fileName;
    boolean cancelled = false;
    int progress;
    
    Context context;
    /**
     * Created with the dialog, so messages are handled on the thread that built it.
     */
    Handler handler = new UpdateHandler(this);
    private boolean forceUpdate;
    public VersionUpdateDialog(Context context,  String url) {
        super(context,  R.style.ThemeDialog);
        setContentView(R.layout.dialog_version_update_layout);
        this.context = context;
        this.url = url;
        forceUpdate = false;
        // The package is saved at the root of external storage under a fixed name, and
        // UpdateHandler rebuilds the same path to find it.
        saveDir = Environment.getExternalStorageDirectory();
        fileName = "VelroLorAgent.apk";
        titleView = (TextView) findViewById(R.id.update_title);
        descView = (TextView) findViewById(R.id.update_desc);
        progressBar = (HorizontalProgressBarWithNumber) findViewById(R.id.update_progress_bar);
        positiveButton = (Button) findViewById(R.id.update_positive_btn);
        negativeButton = (Button) findViewById(R.id.update_negative_btn);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        titleView.setText(context.getResources().getString(
                R.string.update_version_title));
        descView.setText(context.getResources().getString(
                R.string.update_version_desc));
        negativeButton.setText(context.getResources().getString(
                R.string.update_version_negative_btn_name));
        positiveButton.setText(context.getResources().getString(
                R.string.update_version_positive_btn_name));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.update_positive_btn:
            positiveButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            
            // The button is hidden before the thread starts and is made visible again only by
            // UpdateHandler after a failure.
            new DownloadThread(this).start();
            break;
        case R.id.update_negative_btn:
            cancelled = true;
            dismiss();
            if (forceUpdate) {
                AppDataCleaner.clean();
                System.exit(0);
            }
        }
    }
}
