/*
 * Car record read from server JSON, where brand and model accept both camelCase and snake_case
 * keys, plus refreshCars, which reloads the list and keeps AppPreferences' current car pointing at
 * a car that is still listed.
 */
package com.velrolor.chebao.bean;

import com.google.gson.annotations.SerializedName;
import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.util.AppPreferences;

import java.util.List;

/**
 * 车辆信息: 登录和 carinfo!findcars 返回的列表项; position 为车辆在首页的页码
 */
public class CarInfo {

    private String vin;
    private String plate_nbr;
    /**
     * Gson reads either brandName or brand_name into this field and writes only brandName.
     */
    @SerializedName(value = "brandName", alternate = {"brand_name"})
    private String brandName;
    @SerializedName(value = "modelName", alternate = {"model_name"})
    private String modelName;
    private int position;

    /**
     * Fetches the user's cars again into AppPreferences; a current car that is no longer listed
     * gives way to the first car left, as at login, or to none when no car is left.
     */
    public static void refreshCars() throws Exception {
        // Any exception from findCars propagates before AppPreferences is touched, so a failed
        // fetch leaves the stored list as it was.
        List<CarInfo> cars = UserCarApi.findCars();
        AppPreferences.setCars(cars);
        CarInfo current = AppPreferences.getCurrentCar();
        // The lookup is by VIN against the list just stored. Example: current VIN X, new list [A,
        // B] → A becomes current; new list [] → none. A null current car stays null.
        if (current != null && AppPreferences.getCarByVin(current.getVin()) == null) {
            AppPreferences.setCurrentCar(cars.isEmpty() ? null : cars.get(0));
        }
    }

    public String getVin() {
        return vin;
    }

    public String getPlate_nbr() {
        return plate_nbr;
    }

    public void setPlate_nbr(String plate_nbr) {
        this.plate_nbr = plate_nbr;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * The last six characters of the VIN, shown for a car without a plate.
     */
    public String getSubVin() {
        // Example: "ABCDEFGH" gives "CDEFGH"; a VIN of six or fewer characters is returned whole,
        // and null stays null.
        return vin == null || vin.length() <= 6 ? vin : vin.substring(vin.length() - 6);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
