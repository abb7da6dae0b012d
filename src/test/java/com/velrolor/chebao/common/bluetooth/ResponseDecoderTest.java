/*
 * Calls ResponseDecoder.decode directly with a characteristic UUID and raw bytes, and checks which
 * broadcast Intent comes back, if any. The UUIDs are BLEService statics that loadUuids fills from
 * the current car in AppPreferences, so each test sets the car first.
 */
package com.velrolor.chebao.common.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.Gson;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.common.bluetooth.response.ComfortableEnterResponse;
import com.velrolor.chebao.common.bluetooth.response.RealtimeResponse;
import com.velrolor.chebao.util.AppPreferences;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseDecoderTest {

    private static Intent rx(String text) {
        // Decodes the text's UTF-8 bytes as if they had arrived on BLEService.rxUuid.
        return ResponseDecoder.decode(BLEService.rxUuid, text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void decodesEachCharacteristicAndPayloadKind() {
        AppPreferences.setCurrentCar(new Gson().fromJson("{\"vin\":\"LVRHDAEJ5KN000001\"}", CarInfo.class));
        BLEService.loadUuids();

        // Surrounding spaces and line endings are trimmed: " locked\n" becomes a comfortable-enter
        // Intent carrying locked, and a key=value line becomes a realtime Intent.
        Intent door = rx(" locked\n");
        assertEquals(ComfortableEnterResponse.ACTION_COMFORTABLE_ENTER, door.getAction());
        assertEquals("locked", ComfortableEnterResponse.getComfortableEnter(door));

        Intent realtime = rx(" 308=12345\r\n");
        assertEquals(RealtimeResponse.ACTION_REALTIME_INFO, realtime.getAction());
        assertEquals("308=12345", RealtimeResponse.getRealtimeData(realtime));

        // Text that is neither kind, and anything on the tx characteristic, decodes to null
        // instead of an Intent.
        assertNull(rx("Paired"));
        assertNull(ResponseDecoder.decode(BLEService.txUuid, "rrq&1".getBytes(StandardCharsets.UTF_8)));

        String val = "com.velrolor.chebao.common.bluetooth.response.EXTRA_COMFORTABLE_SENSITIVE_VAL";
        // The byte 0xC8 is read unsigned as 200, not -56; the lock characteristic maps to the
        // leave action and unlock to the enter action.
        Intent leave = ResponseDecoder.decode(BLEService.lockUuid, new byte[] { (byte) 0xC8 });
        assertEquals("com.velrolor.chebao.common.bluetooth.response.ACTION_COMFORTABLE_SENSITIVE_LEAVE", leave.getAction());
        assertEquals(200, leave.getIntExtra(val, -1));
        Intent enter = ResponseDecoder.decode(BLEService.unlockUuid, new byte[] { 70 });
        assertEquals("com.velrolor.chebao.common.bluetooth.response.ACTION_COMFORTABLE_SENSITIVE_ENTER", enter.getAction());
        assertEquals(70, enter.getIntExtra(val, -1));
    }

    @Test
    public void nothingIsDecodedBeforeTheUuidsAreKnown() {
        AppPreferences.setCurrentCar(null);
        BLEService.loadUuids();
        // With no car the UUIDs are unset, so even text that would decode as realtime gives null
        // on any characteristic.
        assertNull(ResponseDecoder.decode(java.util.UUID.randomUUID(), "308=1".getBytes(StandardCharsets.UTF_8)));
    }
}
