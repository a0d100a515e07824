/*
 * Keeps parameters in insertion order, so a form built from map() lists fields in the order they
 * were put.
 */
package com.zenvono.fusion;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, built by chained puts.
 */
public class ParamsX {
    private final Map<String, String> map = new LinkedHashMap<>();

    public static ParamsX on() {
        return new ParamsX();
    }

    public ParamsX put(String key, String value) {
        map.put(key, value);
        return this;
    }

    /**
     * Returns the live map, not a copy, so later puts show in it.
     */
    public Map<String, String> map() {
        return map;
    }
}
