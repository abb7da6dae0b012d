/*
 * Turns DownloadThread's message codes into UI changes on the thread whose looper it was created
 * with. 0x01 copies the dialog's progress to the bar, and 0x02 checks and opens the downloaded
 * package. 0x03 shows the failure text and brings back the positive button.
 */
package com.velrolor.chebao.dialog;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velrolor.chebao.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

final class UpdateHandler extends Handler {
    final VersionUpdateDialog dialog;

    UpdateHandler(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0x01:// 进度更新
            dialog.progressBar.setProgress(dialog.progress);
            break;
        case 0x02:// 下载完成
            File file = new File(dialog.saveDir, dialog.fileName);
            if (file.exists()) {
                // A package not signed with the same set of certificates as the running app is
                // deleted and reported as a failed update, and the app keeps running.
                if (!hasSameSignatures(file)) {
                    file.delete();
                    dialog.descView.setText(dialog.context.getResources().getString(
                            R.string.update_version_failed_desc));
                    dialog.positiveButton.setVisibility(View.VISIBLE);
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + file.toString()),
                        "application/vnd.android.package-archive");
                dialog.context.startActivity(intent);
            }
            // The process exits whether or not the file was found and the installer started.
            System.exit(0);
            break;
        case 0x03:// 下载失败
            dialog.descView.setText(dialog.context.getResources().getString(
                    R.string.update_version_failed_desc));
            dialog.positiveButton.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    /**
     * Compares the two signer sets without regard to order. It returns false when the archive
     * cannot be parsed or has no signatures, or when this app's own package info is unavailable.
     */
    private boolean hasSameSignatures(File file) {
        PackageManager pm = dialog.context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(dialog.context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
