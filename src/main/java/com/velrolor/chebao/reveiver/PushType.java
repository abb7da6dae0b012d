/*
 * Lists the push message kinds. type is the value matched against a payload's "messageType" in
 * PushReceiver, and action is the suffix PushMessageRepository appends when building preference
 * keys. READ_ADVICE is the one kind with no receiver handler.
 */
package com.velrolor.chebao.reveiver;

public enum PushType {
    FAULT("fault", "com.velrolor.chebao.push.fault"),
    MAINTAIN("maintain", "com.velrolor.chebao.push.maintain"),
    OFFLINE("forcedLogOut", "com.velrolor.chebao.push.forcedLogOut"),
    ADVICE("notice", "com.velrolor.chebao.push.advice"),
    READ_ADVICE("read_advice", "com.velrolor.chebao.push.read_advice"),
    START_UPDATE_SYS("startUpdateSys", "com.velrolor.zhilian.push.startUpdateSys"),
    END_UPDATE_SYS("endUpdateSys", "com.velrolor.zhilian.push.endUpdateSys");

    private PushType(String type, String action) {
        this.type = type;
        this.action = action;
    }

    private String type;
    private String action;

    public final String getAction() {
        return action;
    }

    public final String getType() {
        return type;
    }

}
