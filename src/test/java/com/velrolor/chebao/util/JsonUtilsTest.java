/*
 * Checks that JsonUtils.fromJsonList reads a JSON array into an ArrayList of CarInfo. A car with
 * only a VIN still parses, and getSubVin gives the trailing 000002 of its VIN. The list accepts
 * remove, and [] gives an empty list.
 */
package com.velrolor.chebao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velrolor.chebao.bean.CarInfo;

import org.junit.Test;

import java.util.ArrayList;

public class JsonUtilsTest {

    @Test
    public void readsTheLoginReplyIntoAMutableListOfCars() {
        ArrayList<CarInfo> cars = JsonUtils.fromJsonList("[{\"vin\":\"LVRHDAEJ5KN000001\",\"plate_nbr\":\"京A12345\","
                + "\"brandName\":\"星河\",\"modelName\":\"S5 2019款\"},{\"vin\":\"LVRHDAEJ5KN000002\"}]", CarInfo.class);
        assertEquals(2, cars.size());
        CarInfo first = cars.get(0);
        assertEquals("京A12345", first.getPlate_nbr());
        assertEquals("星河", first.getBrandName());
        assertEquals("S5 2019款", first.getModelName());
        assertEquals("000002", cars.get(1).getSubVin());
        cars.remove(0);
        assertTrue(JsonUtils.fromJsonList("[]", CarInfo.class).isEmpty());
    }
}
