/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as hex text. md5 calls
 * md5Bytes, which encodes the string and passes the bytes to digestBytes. digestBytes wraps them
 * in a stream for digestStream, which feeds the digest in chunks of up to 1024 bytes. Each step
 * logs its failures and turns them into null, and md5 passes that null on.
 */
package com.mob.tools.utils;

import com.mob.tools.ToolsLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * <b>MD5工具封装</b><br>
 */
public final class Md5Utils {

    public static String md5(String s) {
        // Null input returns null at once. An empty string still gives the digest of zero bytes.
        if (s == null) {
            return null;
        }
        byte[] data = md5Bytes(s);
        if (data == null) {
            return null;
        } else {
            return ByteUtils.toHex(data);
        }
    }

    /**
     * 计算流的MD5码,该方法不会关闭输入流
     */
    private static byte[] digestStream(InputStream in) {
        byte[] res = null;
        if (in != null) {
            try {
                byte[] buffer = new byte[1024];
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                // read returns -1 only at end of stream, and each chunk is added in order. With a
                // byte array stream, a 2500-byte input arrives as chunks of 1024, 1024 and 452.
                for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                    md5.update(buffer, 0, len);
                }
                res = md5.digest();
            } catch (Throwable t) {
                ToolsLog.getInstance().printThrowable(t);
            }
        }
        return res;
    }

    /**
     * 计算数据的MD5码
     */
    private static byte[] digestBytes(byte[] data) {
        byte[] res = null;
        if (data != null) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                res = digestStream(bais);
                bais.close();
            } catch (Throwable t) {
                res = null;
                ToolsLog.getInstance().printThrowable(t);
            }
        }
        return res;
    }

    /**
     * 计算字符串的MD5码
     */
    private static byte[] md5Bytes(String str) {
        byte[] digest = null;
        if (str != null) {
            try {
                // A fixed UTF-8 encoding makes the same string hash the same on every device,
                // whatever the default charset.
                byte[] data = str.getBytes("utf-8");
                digest = digestBytes(data);
            } catch (Throwable t) {
                ToolsLog.getInstance().printThrowable(t);
            }
        }
        return digest;
    }
}
