/*
 * Downloads the package at the dialog's url into saveDir/fileName on a background thread and
 * reports to the dialog's handler with message codes. It sends 0x01 after each read, with the
 * percentage stored in the dialog's progress field, 0x02 at the end of the stream and 0x03 on any
 * exception. The dialog's cancelled flag is checked after each written chunk, and a cancel ends
 * the loop without sending 0x02.
 */
package com.velrolor.chebao.dialog;

import com.velrolor.chebao.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
    final VersionUpdateDialog dialog;

    DownloadThread(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(dialog.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int length = conn.getContentLength();
            is = conn.getInputStream();

            File file = new File(dialog.saveDir, dialog.fileName);
            LogUtils.info(VersionUpdateDialog.TAG, file.getAbsolutePath());
            fos = new FileOutputStream(file);
            int buff_len = 1024;
            byte[] buff = new byte[buff_len];
            int count = 0;
            int read_len;
            do {
                read_len = is.read(buff);
                // The end-of-stream -1 adds nothing, so the final report stays at 100.
                count += Math.max(read_len, 0);
                // Percentage of the Content-Length read so far; for example, 512 of 2048 bytes
                // gives 25. The field is written before the message is sent, so the handler reads
                // the new value.
                dialog.progress = (int) (((float) count / length) * 100);
                dialog.handler.sendEmptyMessage(0x01);

                // A read of 0 or -1 counts as the end, so completion is reported without writing
                // anything further.
                if (read_len <= 0) {
                    dialog.handler.sendEmptyMessage(0x02);
                    break;
                }
                fos.write(buff, 0, read_len);
            } while (!dialog.cancelled);
        } catch (Exception e) {
            dialog.handler.sendEmptyMessage(0x03);

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.error(VersionUpdateDialog.TAG, e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtils.error(VersionUpdateDialog.TAG, e.getMessage());
                }
            }
        }
    }
}
