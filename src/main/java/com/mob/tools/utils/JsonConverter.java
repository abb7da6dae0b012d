/*
 * Converts a String-keyed HashMap into a JSON string with org.json. toJsonObject and toJsonArray
 * call each other: a nested HashMap becomes an object and a nested ArrayList becomes an array. Map
 * values that are primitive or String arrays are first boxed into an ArrayList by toArrayList. Any
 * other value goes to org.json as it is. toJsonString catches every failure and returns an empty
 * string.
 */
package com.mob.tools.utils;

import com.mob.tools.ToolsLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON的数据转换帮助类<br>
 * 把哈希表的数据转化为JSON字符串
 */
public final class JsonConverter {

    /**
     * Boxes each element of a primitive or String array into a new ArrayList, keeping the order,
     * so int[]{1, 2} becomes [1, 2]. Any other input returns null, including null itself and an
     * Object[] that is not a String[].
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static ArrayList<?> toArrayList(Object array) {
    	ArrayList list = null;
    	if (array instanceof byte[]) {
    		byte[] data = (byte[]) array;
    		list = new ArrayList<Byte>();
    		for (byte val : data) {
    			list.add(val);
    		}
    	} else if (array instanceof short[]) {
    		short[] data = (short[]) array;
    		list = new ArrayList<Short>();
    		for (short val : data) {
    			list.add(val);
    		}
    	} else if (array instanceof int[]) {
    		int[] data = (int[]) array;
    		list = new ArrayList<Integer>();
    		for (int val : data) {
    			list.add(val);
    		}
    	} else if (array instanceof long[]) {
    		long[] data = (long[]) array;
    		list = new ArrayList<Long>();
    		for (long val : data) {
    			list.add(val);
    		}
    	} else if (array instanceof float[]) {
    		float[] data = (float[]) array;
    		list = new ArrayList<Float>();
    		for (float val : data) {
    			list.add(val);
    		}
    	} else if (array instanceof double[]) {
    		double[] data = (double[]) array;
    		list = new ArrayList<Double>();
    		for (double val : data) {
    			list.add(val);
    		}
    	} else if (array instanceof char[]) {
    		char[] data = (char[]) array;
    		list = new ArrayList<Character>();
    		for (char val : data) {
    			list.add(val);
    		}
    	} else if (array instanceof boolean[]) {
    		boolean[] data = (boolean[]) array;
    		list = new ArrayList<Boolean>();
    		
    		for (boolean val : data) {
    			list.add(val);
    		}
    	} else if (array instanceof String[]) {
    		String[] data = (String[]) array;
    		list = new ArrayList<String>();
    		for (String val : data) {
    			list.add(val);
    		}
    	}
    	
    	return list;
    }
    
    /**
     * Converts list elements one by one. Only HashMap and ArrayList elements are turned into JSON
     * containers. A primitive array inside a list is not boxed here and goes to JSONArray.put as
     * it is.
     */
    @SuppressWarnings("unchecked")
    private JSONArray toJsonArray(ArrayList<Object> array) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Object val : array) {
            Object jsonValue = val;
            if (val instanceof HashMap) {
                jsonValue = toJsonObject((HashMap<String, Object>) val);
            } else if(val instanceof ArrayList) {
                jsonValue = toJsonArray((ArrayList<Object>) val);
            }
            jsonArray.put(jsonValue);
        }
        return jsonArray;
    }

    /**
     * Each entry is converted and then put under its key. A map that contains itself would recurse
     * until StackOverflowError, which toJsonString catches as a Throwable.
     */
    @SuppressWarnings("unchecked")
    private JSONObject toJsonObject(HashMap<String, Object> data) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> ent : data.entrySet()) {
            Object value = ent.getValue();
            if (value instanceof HashMap) {
                HashMap<String, Object> val = (HashMap<String, Object>) value;
                value = toJsonObject(val);
            } else if(value instanceof ArrayList) {
                ArrayList<Object> val = (ArrayList<Object>) value;
                value = toJsonArray(val);
        	} else {
        		// These are the same nine types that toArrayList boxes, so for these values list
        		// is never null.
        		boolean isArray = value instanceof byte[]
        			|| value instanceof short[]
        			|| value instanceof int[]
    				|| value instanceof long[]
    				|| value instanceof float[]
    				|| value instanceof double[]
    				|| value instanceof char[]
    				|| value instanceof boolean[]
    				|| value instanceof String[];
        		if (isArray) {
        			ArrayList<?> list = toArrayList(value);
        			if (list != null) {
        				value = toJsonArray((ArrayList<Object>) list);
        			}
        		}
        	}
            // JSONObject.put removes the key when the value is null, so null entries are left out.
            // A null key, or a NaN or infinite number, throws JSONException and aborts the whole
            // conversion.
            json.put(ent.getKey(), value);
        }
        return json;
    }
    
	/**
	 * 将哈希表数据转换为JSON字符串，失败时返回空字符串
	 * @param data 哈希表数据
	 */
	public final String toJsonString(HashMap<String, Object> data) {
		// Stays empty when conversion throws, for example when data is null, has a null key or
		// holds a NaN double.
		String rs = "";
		try {
			JSONObject json = toJsonObject(data);
			rs = json == null ? "" : json.toString();
		} catch (Throwable t) {
			ToolsLog.getInstance().printThrowable(t);
		}
		return rs;
	}
    
}
