/*
 * Driving statistics for a car: mileage, driving time, top and average speed, fuel, idle time,
 * rpm, trip count and mark, all kept as strings, with getters only.
 */
package com.velrolor.chebao.bean;

/**
 * 行驶统计 (count!lastdrivedata / count!list 的应答)
 */
public class TravelStatistics {

	/**
	 * Numbers arrive as text, so callers must parse them and allow for null or non-numeric values.
	 */
	private String	total_mileage;
	private String	drive_time;
	private String	up_speed;
	private String	avg_speed;
	private String	oil_mass;
	private String	avg_oil_mass;
	private String	idle_time;
	private String	up_rpm;
	private String	avg_rpm;
	private String	drive_cnt;
	private String	mark;

	public String getTotal_mileage() {
		return total_mileage;
	}

	public String getDrive_time() {
		return drive_time;
	}

	public String getUp_speed() {
		return up_speed;
	}

	public String getAvg_speed() {
		return avg_speed;
	}

	public String getOil_mass() {
		return oil_mass;
	}

	public String getAvg_oil_mass() {
		return avg_oil_mass;
	}

	public String getIdle_time() {
		return idle_time;
	}

	public String getUp_rpm() {
		return up_rpm;
	}

	public String getAvg_rpm() {
		return avg_rpm;
	}

	public String getDrive_cnt() {
		return drive_cnt;
	}

	public String getMark() {
		return mark;
	}
}
