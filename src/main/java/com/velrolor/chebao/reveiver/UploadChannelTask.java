/*
 * Runs off the main thread to post the push channel id, the current user's phone and a fixed app
 * type to the push server as a UTF-8 form, then logs whether the upload worked.
 * PushReceiver.onBind starts it only after a successful bind, handing over the channel id it
 * received.
 */
package com.velrolor.chebao.reveiver;

import android.os.AsyncTask;

import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.HttpHelper;
import com.velrolor.chebao.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

final class UploadChannelTask extends AsyncTask {
    final PushReceiver receiver;
    private final String channelId;

    UploadChannelTask(PushReceiver receiver, String channelId) {
        this.receiver = receiver;
        this.channelId = channelId;
    }

    /**
     * Returns TRUE only for an HTTP 200 response and FALSE for any other status; an exception
     * while building or sending the request is logged and gives null instead.
     */
    private Boolean uploadChannelInfo() {
        Boolean uploaded;
        try {
            // The user id sent to the server is the phone number saved for the current user.
            String subscriberId = AppPreferences.getCurrentUserPhone();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            NameValuePair idNameValuePair = new BasicNameValuePair("channelId", channelId);
            NameValuePair subscriberIdNameValuePair = new BasicNameValuePair("userId", subscriberId);
            NameValuePair appTypeNameValuePair = new BasicNameValuePair("appType", "3");

            params.add(idNameValuePair);
            params.add(subscriberIdNameValuePair);
            params.add(appTypeNameValuePair);

            HttpHelper httpHelper = HttpHelper.getInstance();
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            HttpPost post = new HttpPost("https://push.example:8443/csystem/user/baidupush!logyychannel.action");
            post.setEntity(entity);
            uploaded = httpHelper.execute(post).getStatusLine().getStatusCode() == 200;
        } catch (Exception e) {
            LogUtils.error(PushReceiver.logTag, e.getMessage());
            uploaded = null;
        }
        return uploaded;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return uploadChannelInfo();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // null and FALSE both end in the failure log; only TRUE logs success.
        Boolean result = (Boolean) o;
        super.onPostExecute(result);
        if (result != null && result) {
            LogUtils.info(PushReceiver.logTag, "upload chebao push info succeed");
        } else {
            LogUtils.info(PushReceiver.logTag, "upload chebao push info failed");
        }
    }
}
