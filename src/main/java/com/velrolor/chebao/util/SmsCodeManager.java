/*
 * Keeps at most one pending code per purpose key in a static map that sendCode and verifyCode
 * share, both locking on that map. A code is stored only after the send call returned without
 * throwing, and a new send for the same key replaces the old code. Nothing removes a code, and the
 * map lives only as long as the process.
 */
package com.velrolor.chebao.util;

import android.telephony.SmsManager;

import org.apache.commons.lang3.StringUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码(注册、修改登录密码、修改控制密码): 验证码在手机上生成并按用途保存, 经系统 SmsManager
 * 发往该号码, 校验也在手机上完成. 需要 android.permission.SEND_SMS (清单中已声明).
 */
public final class SmsCodeManager {

    public static final String smsRegisterKey = "sms_register";
    public static final String smsLoginSettingKey = "sms_login_setting";
    public static final String smsControlSettingKey = "sms_control_setting";

    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    private SmsCodeManager() {
    }

    /**
     * Makes a new six-digit code for the key and texts it to the phone. False when the text could
     * not be sent.
     */
    @SuppressWarnings("deprecation")
    public static boolean sendCode(String key, String phone) {
        if (StringUtils.isBlank(phone)) {
            return false;
        }
        // nextInt(1000000) gives 0 to 999999, padded to six digits, so 42 becomes 000042.
        String code = String.format("%06d", random.nextInt(1000000));
        try {
            SmsManager.getDefault().sendTextMessage(phone, null, "您的验证码是" + code + "，请勿告诉他人。", null, null);
        } catch (RuntimeException e) {
            LogUtils.error("SmsCodeManager", e.getMessage());
            return false;
        }
        synchronized (codes) {
            codes.put(key, code);
        }
        return true;
    }

    /** Whether the code is the last one sent for the key. */
    public static boolean verifyCode(String key, String code) {
        synchronized (codes) {
            // The input is trimmed first; a null input, or a key that was never sent, makes the
            // result false.
            return codes.get(key) != null && codes.get(key).equals(StringUtils.trim(code));
        }
    }
}
