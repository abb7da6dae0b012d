/*
 * Lenient conversions that never throw for bad input: toInt falls back to 0, and toStringOrEmpty
 * falls back to an empty string.
 */
package com.velrolor.chebao.util;

/**
 * 值转换: JSON解析出的数字(如 15.0)、输入框文本等
 */
public final class ValueUtils {

    private ValueUtils() {
    }

    /**
     * A number's int value; text such as "15" or "15.0" parsed; 0 for null, empty or invalid
     * input.
     */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = value == null ? "" : value.toString().trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                // Reached for decimal text: 15.0 gives 15 and 2.9 gives 2, since the cast
                // truncates toward zero; values out of range are clamped to the int limits.
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static String toStringOrEmpty(Object value) {
        return value == null ? "" : value.toString();
    }
}
