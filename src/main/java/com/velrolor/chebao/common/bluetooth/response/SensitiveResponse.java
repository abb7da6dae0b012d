/*
 * Turns a lock or unlock characteristic value into an intent carrying its first byte. Unlock maps
 * to the sensitive-enter action and lock to the sensitive-leave action.
 */
package com.velrolor.chebao.common.bluetooth.response;

import android.content.Intent;

import com.velrolor.chebao.common.bluetooth.BLEService;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public final class SensitiveResponse extends BaseResponse {

    private UUID uuid;

    public SensitiveResponse(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public Intent parse(byte[] data) {
        Intent intent = null;
        if (StringUtils.equals(uuid.toString(), BLEService.unlockUuid.toString())) {
            intent = new Intent("com.velrolor.chebao.common.bluetooth.response.ACTION_COMFORTABLE_SENSITIVE_ENTER");
        }
        if (StringUtils.equals(uuid.toString(), BLEService.lockUuid.toString())) {
            intent = new Intent("com.velrolor.chebao.common.bluetooth.response.ACTION_COMFORTABLE_SENSITIVE_LEAVE");
        }
        // Only the first byte is read, as an unsigned int, so 0xC8 gives 200 rather than -56.
        intent.putExtra("com.velrolor.chebao.common.bluetooth.response.EXTRA_COMFORTABLE_SENSITIVE_VAL", data[0] & 0xff);
        return intent;
    }
}
