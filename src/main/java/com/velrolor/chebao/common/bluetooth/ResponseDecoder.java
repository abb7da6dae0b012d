/*
 * Routes a characteristic notification to the Response that parses it and returns the resulting
 * intent. The Response is chosen by UUID and, for rx, by the text content. It returns null when no
 * Response applies.
 */
package com.velrolor.chebao.common.bluetooth;

import android.content.Intent;

import com.velrolor.chebao.common.bluetooth.response.ComfortableEnterResponse;
import com.velrolor.chebao.common.bluetooth.response.RealtimeResponse;
import com.velrolor.chebao.common.bluetooth.response.Response;
import com.velrolor.chebao.common.bluetooth.response.SensitiveResponse;
import com.velrolor.chebao.util.LogUtils;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public final class ResponseDecoder {

    public static Intent decode(UUID uuid, byte[] data) {
        Response response = null;
        try {
            if (StringUtils.equals(uuid.toString(), BLEService.rxUuid.toString())) {
                String value = new String(data, "UTF-8").trim();
                // Lock words are checked before '=', so "locked=1" goes to
                // ComfortableEnterResponse, and rx text with neither gives null.
                if (StringUtils.contains(value, "locked") || StringUtils.contains(value, "opened")) {
                    response = ComfortableEnterResponse.getInstance();
                } else if (StringUtils.contains(value, "=")) {
                    response = RealtimeResponse.getInstance();
                }
            } else if (StringUtils.equals(uuid.toString(), BLEService.lockUuid.toString()) || StringUtils.equals(uuid.toString(), BLEService.unlockUuid.toString())) {
                response= new SensitiveResponse(uuid);
            }
        } catch (Exception e) {
            LogUtils.error("", e.getLocalizedMessage());
        }
        // Failures while choosing, such as a null uuid or data, are logged and give null; parse
        // itself runs outside the try, so its exceptions reach the caller.
        return response != null ? response.parse(data): null;
    }
}
