/*
 * Checks RequestUtils. buildRequestParams appends &vin= and the current car's VIN, leaving the VIN
 * empty when no car is set. parseRequestParams splits a reply on & and each token at its first =,
 * so an empty value such as 501= is kept as "".
 */
package com.velrolor.chebao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velrolor.chebao.bean.CarInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {

    @Test
    public void headerNamesTheCurrentCar() {
        assertEquals("rct&vin=", RequestUtils.buildRequestParams("rct"));
        List<CarInfo> cars = JsonUtils.fromJsonList("[{\"vin\":\"LVRHDAEJ5KN000001\"}]", CarInfo.class);
        AppPreferences.setCurrentCar(cars.get(0));
        assertEquals("rqp&vin=LVRHDAEJ5KN000001", RequestUtils.buildRequestParams("rqp"));
    }

    @Test
    public void repliesAreReadAsKeyValueTokens() {
        Map<String, String> reply = RequestUtils.parseRequestParams("ret=1&308=12345&501=");
        assertEquals("1", reply.get("ret"));
        assertEquals("12345", reply.get("308"));
        assertEquals("", reply.get("501"));
        assertEquals(3, reply.size());

        assertTrue(RequestUtils.parseRequestParams(null).isEmpty());
        assertTrue(RequestUtils.parseRequestParams("").isEmpty());
        // Tokens without = or with an empty key are skipped, so Paired gives nothing. Of
        // &&=x&a=b=c&noequals only a is kept, with b=c as its value because only the first =
        // splits.
        assertTrue(RequestUtils.parseRequestParams("Paired").isEmpty());
        Map<String, String> malformed = RequestUtils.parseRequestParams("&&=x&a=b=c&noequals");
        assertEquals(1, malformed.size());
        assertEquals("b=c", malformed.get("a"));
    }
}
