/*
 * Stores app state in one private SharedPreferences file. Objects go through put and get, which
 * write them as Gson JSON strings and parse them back into the given class; null means the key is
 * absent. Plain strings and longs are stored directly. Every write uses apply, so it reaches
 * memory at once and disk later, and any read sees the latest apply.
 */
package com.velrolor.chebao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrolor.chebao.AppContext;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.bean.User;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的本地存储: 当前用户、当前车辆、车辆列表及其它设置(对象以JSON保存)
 */
public final class AppPreferences {

    private static final String NAME = "chebao";
    private static final String KEY_USER = "app_current_user";
    private static final String KEY_CAR = "app_current_car";
    private static final String KEY_CARS = "app_cars";
    private static final String KEY_USER_NUM = "app_user_num";
    private static final String KEY_FIND_CAR_TIME = "app_find_car_time";
    private static final String KEY_FAN_TIME = "app_fan_time";
    /**
     * A prefix: the car's VIN is appended to form one key per car.
     */
    private static final String KEY_CAR_DEVICE = "app_car_device_";

    private AppPreferences() {
    }

    private static SharedPreferences prefs() {
        // Looked up from the application instance on every call; the system returns the same
        // SharedPreferences object for the same name.
        return AppContext.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(String key, Object value) {
        // Null removes the key instead of storing JSON null, so get returns null for it
        // afterwards.
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, JsonUtils.toJson(value)).apply();
        }
    }

    private static <T> T get(String key, Class<T> clazz) {
        // Gson builds a new object on every call, so changes to a returned object are not stored
        // until it is passed back to a setter.
        String json = prefs().getString(key, null);
        return json == null ? null : JsonUtils.fromJson(clazz, json);
    }

    /** The logged-in user, null when logged out. */
    public static User getCurrentUser() {
        return get(KEY_USER, User.class);
    }

    public static void setCurrentUser(User user) {
        put(KEY_USER, user);
    }

    public static String getCurrentUserPhone() {
        User user = getCurrentUser();
        return user == null ? null : user.getPhoneNum();
    }

    public static CarInfo getCurrentCar() {
        return get(KEY_CAR, CarInfo.class);
    }

    public static void setCurrentCar(CarInfo car) {
        put(KEY_CAR, car);
    }

    /** The user's cars; empty, never null. */
    public static List<CarInfo> getCars() {
        String json = prefs().getString(KEY_CARS, null);
        // A missing key gives a new empty list; a stored list comes back as a mutable ArrayList.
        return json == null ? new ArrayList<CarInfo>() : JsonUtils.fromJsonList(json, CarInfo.class);
    }

    public static void setCars(List<CarInfo> cars) {
        put(KEY_CARS, cars);
    }

    /**
     * A linear search over a freshly parsed list. StringUtils.equals treats two nulls as equal, so
     * a null vin matches a stored car with no VIN.
     */
    public static CarInfo getCarByVin(String vin) {
        for (CarInfo car : getCars()) {
            if (StringUtils.equals(car.getVin(), vin)) {
                return car;
            }
        }
        return null;
    }

    /**
     * Replaces the stored car with the same VIN, and the current car too when it is that car
     * (keeping its position).
     */
    public static void updateCar(CarInfo car) {
        List<CarInfo> cars = getCars();
        // Every entry with a matching VIN is replaced. A car that is not in the list is not added.
        for (int i = 0; i < cars.size(); i++) {
            if (StringUtils.equals(cars.get(i).getVin(), car.getVin())) {
                cars.set(i, car);
            }
        }
        setCars(cars);
        CarInfo current = getCurrentCar();
        if (current != null && StringUtils.equals(current.getVin(), car.getVin())) {
            // The argument takes the stored current car's position before being saved as current,
            // so an update never drops it. The passed-in object is modified.
            car.setPosition(current.getPosition());
            setCurrentCar(car);
        }
    }

    /** The account number of the last login; kept across logout. */
    public static String getUserNum() {
        return prefs().getString(KEY_USER_NUM, null);
    }

    public static void setUserNum(String userNum) {
        prefs().edit().putString(KEY_USER_NUM, userNum).apply();
    }

    public static void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        // A missing key reads as 0, so a time that was never set is 0.
        return prefs().getLong(key, 0);
    }

    public static long getFindCarTime() {
        return getLong(KEY_FIND_CAR_TIME);
    }

    public static void setFindCarTime(long time) {
        saveLong(KEY_FIND_CAR_TIME, time);
    }

    public static long getFanTime() {
        return getLong(KEY_FAN_TIME);
    }

    public static void setFanTime(long time) {
        saveLong(KEY_FAN_TIME, time);
    }

    /** The BLE address of the car's device. */
    public static String getCarDevice(String vin) {
        // One key per VIN, and null when no address has been saved for that car. A null vin gives
        // a key ending in "null".
        return prefs().getString(KEY_CAR_DEVICE + vin, null);
    }

    public static void saveCarDevice(String vin, String address) {
        prefs().edit().putString(KEY_CAR_DEVICE + vin, address).apply();
    }
}
