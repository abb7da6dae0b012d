/*
 * Walks the advertising record as a sequence of length-prefixed structures, where each length byte
 * counts the type byte plus its data, and collects every UUID from the 16-bit and 128-bit service
 * lists. Other types are skipped, and a zero length or a structure running past the array ends the
 * walk.
 */
package com.velrolor.chebao.util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 从BLE广播数据中读出服务UUID(16位与128位列表, 小端序)
 */
public final class UuidParser {

    /**
     * With the 0x1000 high bits set in parseUuids, this forms the Bluetooth base UUID that a
     * 16-bit value is placed into; bytes 0D 18 give 0000180d-0000-1000-8000-00805f9b34fb.
     */
    private static final long BASE_LSB = 0x800000805f9b34fbL;

    private UuidParser() {
    }

    public static List<UUID> parseUuids(byte[] scanRecord) {
        List<UUID> uuids = new ArrayList<UUID>();
        int offset = 0;
        while (scanRecord != null && offset < scanRecord.length - 2) {
            int length = scanRecord[offset++] & 0xff;
            if (length == 0 || offset + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[offset] & 0xff;
            int start = offset + 1;
            int end = offset + length;
            if (type == 0x02 || type == 0x03) {
                for (int i = start; i + 1 < end; i += 2) {
                    long shortUuid = (scanRecord[i] & 0xff) | ((scanRecord[i + 1] & 0xff) << 8);
                    uuids.add(new UUID(0x0000000000001000L | (shortUuid << 32), BASE_LSB));
                }
            } else if (type == 0x06 || type == 0x07) {
                for (int i = start; i + 15 < end; i += 16) {
                    // The 16 bytes are little-endian, so the low half comes first and the high
                    // half starts at i + 8.
                    uuids.add(new UUID(readLong(scanRecord, i + 8), readLong(scanRecord, i)));
                }
            }
            offset = end;
        }
        return uuids;
    }

    /** Eight little-endian bytes from data[from]. */
    private static long readLong(byte[] data, int from) {
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (data[from + i] & 0xff);
        }
        return value;
    }
}
