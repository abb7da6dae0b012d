package com.velrolor.chebao.common.bluetooth.response;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealtimeResponseTest {

    @Test
    public void rxTextBecomesTrimmedRealtimeBroadcast() {
        Intent intent = RealtimeResponse.getInstance().parse(" 308=12345\r\n".getBytes(StandardCharsets.UTF_8));

        assertEquals(RealtimeResponse.ACTION_REALTIME_INFO, intent.getAction());
        assertEquals("308=12345", RealtimeResponse.getRealtimeData(intent));
    }
}
