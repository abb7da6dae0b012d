/*
 * Receives callbacks from the Baidu push service. A successful bind uploads the channel id through
 * UploadChannelTask. A pass-through message is parsed as JSON, its "messageType" field picks a
 * processor from a static table keyed by PushType type strings, and that processor gets the
 * original raw message. The other callbacks only log their arguments at debug level.
 */
package com.velrolor.chebao.reveiver;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.velrolor.chebao.R;
import com.velrolor.chebao.reveiver.handler.AdvicePushProcessor;
import com.velrolor.chebao.reveiver.handler.EndUpdateSysPushProcessor;
import com.velrolor.chebao.reveiver.handler.FaultPushProcessor;
import com.velrolor.chebao.reveiver.handler.MaintainPushProcessor;
import com.velrolor.chebao.reveiver.handler.OfflinePushProcessor;
import com.velrolor.chebao.reveiver.handler.PushProcessor;
import com.velrolor.chebao.reveiver.handler.StartUpdateSysPushProcessor;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PushReceiver extends PushMessageReceiver {
    public static final String logTag = PushReceiver.class.getSimpleName();

    /**
     * Static and filled once when the class loads, so all receiver instances share the same
     * processors. READ_ADVICE has no entry, so a message of that type is logged as having no
     * processor.
     */
    private static Map<String, PushProcessor> handlers = new HashMap<String, PushProcessor>();

    static {
        handlers.put(PushType.FAULT.getType(), new FaultPushProcessor());
        handlers.put(PushType.MAINTAIN.getType(), new MaintainPushProcessor());
        handlers.put(PushType.OFFLINE.getType(), new OfflinePushProcessor());
        handlers.put(PushType.ADVICE.getType(), new AdvicePushProcessor());
        handlers.put(PushType.START_UPDATE_SYS.getType(), new StartUpdateSysPushProcessor());
        handlers.put(PushType.END_UPDATE_SYS.getType(), new EndUpdateSysPushProcessor());
    }

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String logStr = "onBind "
                + "errorCode=" + errorCode
                + " appid=" + appid
                + " userId=" + userId
                + " channelId=" + channelId
                + " requestId=" + requestId;
        LogUtils.debug(logTag, logStr);

        // An errorCode of 0 is treated as a successful bind; only then is the channel id uploaded,
        // on a background task.
        if (0 == errorCode) {
            LogUtils.info(logTag, "chebao push receiver bind succeed");
            new UploadChannelTask(this, channelId).execute();
        } else {
            LogUtils.error(logTag, "chebao push receiver bind failed");
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
        String logStr = "onDelTags "
                + "errorCode=" + errorCode
                + " sucessTags=" + sucessTags
                + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtils.debug(logTag, logStr);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String logStr = "onListTags "
                + "errorCode=" + errorCode
                + " tags=" + tags;
        LogUtils.debug(logTag, logStr);
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String logStr = "透传消息"
                + " message=\"" + message + "\""
                + " customContentString=" + customContentString;
        LogUtils.debug(logTag, logStr);

        // Blank messages are dropped after the debug log above, with no error logged.
        if (StringUtils.isNotBlank(message)) {
            try {
                // The map is only used to read the type; the processor receives the original
                // string, not this map.
                Map<String, Object> messageMap = JsonUtils.getGson().fromJson(message, new PushMessageTypeToken(this).getType());
                // A messageType that is not a JSON string fails this cast and lands in the catch
                // below; a missing key gives null, which counts as blank.
                String messageType = (String) messageMap.get("messageType");
                if (StringUtils.isBlank(messageType)) {
                    LogUtils.error(logTag, context.getResources().getString(R.string.push_message_type_miss));
                } else {
                    // Matching is exact and case sensitive; for example "forcedLogOut" selects the
                    // processor registered for PushType.OFFLINE.
                    PushProcessor processor = handlers.get(messageType);
                    if (processor != null) {
                        processor.process(context, message);
                    } else {
                        LogUtils.error(logTag, context.getResources().getString(R.string.push_no_proc));
                    }
                }
            } catch (Exception e) {
                // Any failure in the block, including malformed JSON or an exception thrown by a
                // processor, is logged with its message rather than passed on.
                LogUtils.error(logTag, e.getMessage());
            }
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContent) {
        String logStr = "onNotificationArrived "
                + " title=\"" + title + "\""
                + " description=\"" + description + "\""
                + " customContent=" + customContent;
        LogUtils.debug(logTag, logStr);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContent) {
        String logStr = "通知点击"
                + " title=\"" + title + "\""
                + " description=\"" + description + "\""
                + " customContent=" + customContent;
        LogUtils.debug(logTag, logStr);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
        String logStr = "onSetTags "
                + "errorCode=" + errorCode
                + " sucessTags=" + sucessTags
                + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtils.debug(logTag, logStr);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String logStr = "onUnbind "
                + "errorCode=" + errorCode
                + " requestId = " + requestId;
        LogUtils.debug(logTag, logStr);
    }

}
