/*
 * Checks AppPreferences' car list and current car. getCars gives an empty list, not null, both
 * before any set and after setCars(null). The current car keeps its position and picks up edits
 * made through updateCar.
 */
package com.velrolor.chebao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrolor.chebao.bean.CarInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private static final String CARS = "[{\"vin\":\"LVRHDAEJ5KN000001\",\"plate_nbr\":\"京A12345\"},"
            + "{\"vin\":\"LVRHDAEJ5KN000002\",\"plate_nbr\":\"\"}]";

    @Test
    public void carsAreNeverNull() {
        assertTrue(AppPreferences.getCars().isEmpty());
        AppPreferences.setCars(JsonUtils.fromJsonList(CARS, CarInfo.class));
        AppPreferences.setCars(null);
        assertTrue(AppPreferences.getCars().isEmpty());
        // After setCars(null), the VIN stored earlier is no longer found either.
        assertNull(AppPreferences.getCarByVin("LVRHDAEJ5KN000001"));
    }

    @Test
    public void currentCarKeepsItsPositionAndFollowsUpdates() {
        List<CarInfo> cars = JsonUtils.fromJsonList(CARS, CarInfo.class);
        AppPreferences.setCars(cars);
        CarInfo second = cars.get(1);
        second.setPosition(1);
        AppPreferences.setCurrentCar(second);
        assertEquals(1, AppPreferences.getCurrentCar().getPosition());

        CarInfo edited = AppPreferences.getCarByVin("LVRHDAEJ5KN000002");
        edited.setPlate_nbr("沪B00002");
        // The edit reaches both the stored list at index 1 and the current car, and the current
        // car's position of 1 survives the update.
        AppPreferences.updateCar(edited);
        assertEquals("沪B00002", AppPreferences.getCars().get(1).getPlate_nbr());
        assertEquals("沪B00002", AppPreferences.getCurrentCar().getPlate_nbr());
        assertEquals(1, AppPreferences.getCurrentCar().getPosition());

        AppPreferences.setCurrentCar(null);
        assertNull(AppPreferences.getCurrentCar());
    }
}
