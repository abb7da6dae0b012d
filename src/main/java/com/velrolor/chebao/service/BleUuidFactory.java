/*
 * Derives the BLE service and characteristic UUIDs of the current car from its VIN. getVinHexParts
 * turns the VIN into sixteen two-digit uppercase hex bytes, buildUuid joins them into a UUID, and
 * getBleUuids builds six UUIDs that differ only in their fourth byte.
 */
package com.velrolor.chebao.service;

import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class BleUuidFactory {

	/**
	 * Returns an empty map when no current car is stored. The fourth byte starts at the
	 * VIN-derived value and rises by one per key: with a base of 40 the six keys get 40, 41, 42,
	 * 43, 44 and 45 in that order.
	 */
	public static Map<String, UUID> getBleUuids() {
		String[] vinHexArray = getVinHexParts();
		Map<String, UUID> bleUuidMap = new HashMap<String, UUID>();
		if (vinHexArray == null) {
			return Collections.emptyMap();
		} else {
			// The fourth part is always a decimal digit followed by 0, or 00, so it parses as a
			// decimal number; the incremented values are written back as two decimal digits.
			int segment = Integer.parseInt(vinHexArray[3]);
			LogUtils.error("vin", AppPreferences.getCurrentCar().getVin());
			bleUuidMap.put("RXTX_SERVICE_UUID", buildUuid(vinHexArray));
			LogUtils.error("RXTX_SERVICE_UUIDStr", buildUuid(vinHexArray).toString());
			vinHexArray[3] = String.format("%02d", segment + 1);
			bleUuidMap.put("RX_UUID", buildUuid(vinHexArray));
			LogUtils.error("RX_CHAR_UUIDStr", buildUuid(vinHexArray).toString());
			vinHexArray[3] = String.format("%02d", segment + 2);
			bleUuidMap.put("TX_UUID", buildUuid(vinHexArray));
			LogUtils.error("TX_CHAR_UUIDStr", buildUuid(vinHexArray).toString());
			vinHexArray[3] = String.format("%02d", segment + 3);
			bleUuidMap.put("UNLOCK_UUID", buildUuid(vinHexArray));
			LogUtils.error("UNLOCK_UUIDStr", buildUuid(vinHexArray).toString());
			vinHexArray[3] = String.format("%02d", segment + 4);
			bleUuidMap.put("LOCK_UUID", buildUuid(vinHexArray));
			LogUtils.error("LOCK_UUIDStr", buildUuid(vinHexArray).toString());
			vinHexArray[3] = String.format("%02d", segment + 5);
			bleUuidMap.put("BLENAME_UUID", buildUuid(vinHexArray));
			LogUtils.error("BLENAME_UUIDStr", buildUuid(vinHexArray).toString());
		}
		return bleUuidMap;

	}

	/**
	 * Expects sixteen parts of two hex digits each and groups them 4-2-2-2-6, giving the
	 * 8-4-4-4-12 digit layout that UUID.fromString parses.
	 */
	private static UUID buildUuid(String[] parts) {
		StringBuilder sb = new StringBuilder();
		int p1 = 4, p2 = 6, p3 = 8, p4 = 10;
		for (int i = 0; i < p1; i++) {
			sb.append(parts[i]);
		}
		sb.append("-");
		for (int i = p1; i < p2; i++) {
			sb.append(parts[i]);
		}
		sb.append("-");
		for (int i = p2; i < p3; i++) {
			sb.append(parts[i]);
		}
		sb.append("-");
		for (int i = p3; i < p4; i++) {
			sb.append(parts[i]);
		}
		sb.append("-");
		for (int i = p4; i < 16; i++) {
			sb.append(parts[i]);
		}
		return UUID.fromString(sb.toString());
	}

	// 读取车辆VIN码，返回VIN码对应的Hex字串
	private static String[] getVinHexParts() {
		if (AppPreferences.getCurrentCar() != null) {
			String vin = AppPreferences.getCurrentCar().getVin();
			if (vin != null && vin.length() != 17) {
				throw new IllegalArgumentException("车辆VIN码不合法");
			}
			// Dropping the first VIN character leaves 16 characters, one per UUID byte.
			String vinWithout1stChar = vin.substring(1);
			String[] hexArray = new String[16];
			String[] tempArray = new String[16];
			String firstCharHex;
			// Characters 1 to 12 of the shortened VIN fill bytes 0 to 11, its first character
			// becomes byte 12, and characters 13 to 15 fill bytes 13 to 15; each byte is the hex
			// of the character code.
			for (int i = 1; i < 13; i++) {
				hexArray[i - 1] = Integer.toHexString(vinWithout1stChar.charAt(i));
			}
			firstCharHex = Integer.toHexString(vinWithout1stChar.charAt(0));
			// Byte 12 keeps only the high digit of the character code: 'A' (0x41) gives 40 and '1'
			// (0x31) gives 30, while a code whose hex contains a letter, such as 'Z' (0x5a), gives
			// 00.
			if (firstCharHex.matches("^[0-9]{2}$")) {
				hexArray[12] = firstCharHex.substring(0, 1) + "0";
			} else {
				hexArray[12] = "00";
			}
			for (int i = 13; i < 16; i++) {
				hexArray[i] = Integer.toHexString(vinWithout1stChar.charAt(i));
			}
			// Reversing the order puts byte 12 at index 3, the byte getBleUuids increments, and
			// makes the last VIN character lead the UUID.
			for (int i = 15, j = 0; i >= 0; i--, j++) {
				tempArray[j] = hexArray[i].toUpperCase(Locale.ENGLISH);
			}
			return tempArray;

		} else {
			return null;
		}

	}
}
