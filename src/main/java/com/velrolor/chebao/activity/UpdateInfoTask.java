/*
 * Checks for a newer app version. In the background it sends the current version name to the
 * version API and parses the JSON reply into the activity's versionInfo map, which it also
 * returns. On the UI thread, is_last of 1 reports the latest version and hides the update button.
 * An is_last of 0 shows the newest version from sys_version. An empty or null map shows a
 * could-not-find-version toast.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.velrolor.chebao.R;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.VersionApi;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

final class UpdateInfoTask extends BaseAsyncTask {
    UpdateInfoTask(UpdateActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    private Map<String, Object> loadUpdateInfo() {
        // versionInfo is reset to an empty map first, so a blank version name or a failed request
        // leaves it empty and leads to the toast.
        this.activity.versionInfo = new HashMap();

        try {
            String versionName = this.activity.getAppVersionName();
            if (!StringUtils.isEmpty(versionName)) {
                String json = VersionApi.checkSystemVersion(versionName);
                this.activity.versionInfo = JsonUtils.getGson().fromJson(json, new UpdateInfoMapTypeToken(this).getType());
            }
        } catch (JsonSyntaxException e) {
            LogUtils.error("UpdateActivity", e.getMessage());
        } catch (Exception e) {
            LogUtils.error("UpdateActivity", e.getMessage());
        }

        return this.activity.versionInfo;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadUpdateInfo();
    }

    @Override
    protected final void onPostExecute(Object value) {
        // info is the same map that the background step stored in versionInfo and returned.
        Map info = (Map)value;
        super.onPostExecute(info);
        if (this.activity.versionInfo != null && this.activity.versionInfo.size() > 0) {
            // Stays -1 when is_last is missing or not an integer. In that case neither branch
            // below runs and the version text is left unchanged.
            int isLast = -1;

            try {
                isLast = Integer.parseInt(info.get("is_last").toString());
            } catch (NumberFormatException e) {
                LogUtils.error(UpdateActivity.class.getName(), e.getMessage());
            } catch (NullPointerException e) {
                LogUtils.error(UpdateActivity.class.getName(), e.getMessage());
            }

            if (isLast == 1) {
                this.activity.firstVersionText.setText("已经是最新版本");
                // There is nothing to update, so the button is removed from the layout.
                this.activity.updateButton.setVisibility(View.GONE);
            } else if (isLast == 0) {
                this.activity.firstVersionText.setText("最新版本" + info.get("sys_version"));
            }
        } else {
            Toast.makeText(this.activity, R.string.can_not_find_version_name, Toast.LENGTH_SHORT).show();
        }

    }

    final UpdateActivity activity;
}
