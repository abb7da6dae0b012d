/*
 * Wraps Md5Utils.md5 so that a null digest becomes a checked Exception; encrypt only delegates to
 * md5, so both give the same string for the same password.
 */
package com.velrolor.chebao.util;

import com.mob.tools.utils.Md5Utils;

/**
 * 密码摘要: encrypt 与 md5 相同, 都是 UTF-8 字节的 MD5 小写十六进制
 */
public final class PasswordCipher {

    private PasswordCipher() {
    }

    public static String encrypt(String password) throws Exception {
        return md5(password);
    }

    public static String md5(String password) throws Exception {
        String hex = Md5Utils.md5(password);
        if (hex == null) {
            throw new Exception("MD5加密出错");
        }
        return hex;
    }
}
