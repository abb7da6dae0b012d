/*
 * Request that writes a mode command as UTF-8 text to the tx characteristic.
 */
package com.velrolor.chebao.common.bluetooth.request;

import com.velrolor.chebao.common.bluetooth.BLEService;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public final class ModelRequest extends BaseRequest {

    ModelType model = ModelType.StopModel;

    public ModelRequest(String name, ModelType model) {
        super(name);
        this.model = model;
    }

    @Override
    public final byte[] getBytes() {
        // Joins "rrq" and the model code with '&', so StartModel gives the bytes of "rrq&1" and
        // StopModel those of "rrq&0".
        String value = StringUtils.join(new String[]{"rrq", model.code}, "&");
        byte[] bytes = null;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return bytes;
    }

    @Override
    public final UUID getUuid() {
        return BLEService.txUuid;
    }
}
