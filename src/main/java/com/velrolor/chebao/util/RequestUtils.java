/*
 * Builds the header for service requests from the current car in AppPreferences, and splits
 * key=value answers into a map; the two methods share no state.
 */
package com.velrolor.chebao.util;

import com.velrolor.chebao.bean.CarInfo;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * dservice!setParamToService 的请求头与应答解析: 请求为 "类型&vin=车架号&参数...", 应答为 "key=value&..."
 */
public final class RequestUtils {

    private RequestUtils() {
    }

    /**
     * The header the callers join the payload to: the type (rct command, rqp query, rps set) and
     * the current car's VIN ("" when there is none).
     */
    public static String buildRequestParams(String type) {
        CarInfo car = AppPreferences.getCurrentCar();
        String vin = car == null || car.getVin() == null ? "" : car.getVin();
        // Example: type rqp with a current car whose vin is V gives rqp&vin=V; with no car or a
        // null vin it gives rqp&vin= and nothing after it.
        return type + "&vin=" + vin;
    }

    /**
     * Reads "key=value" tokens joined with "&" (each split at its first "="); tokens without "="
     * are skipped. Never null.
     */
    public static Map<String, String> parseRequestParams(String str) {
        Map<String, String> map = new HashMap<String, String>();
        if (StringUtils.isBlank(str)) {
            return map;
        }
        for (String token : str.trim().split("&")) {
            int i = token.indexOf('=');
            // i > 0 also drops tokens that start with = (an empty key). Later duplicates overwrite
            // earlier ones, and values keep any further =, so a=1&b=x=y&=z&c gives {a=1, b=x=y}.
            if (i > 0) {
                map.put(token.substring(0, i), token.substring(i + 1));
            }
        }
        return map;
    }
}
