// Stands in for the xylibrary toolkit: ordered form parameters.
package com.xycode.xylibrary.okHttp;

import java.util.LinkedHashMap;

public class Param extends LinkedHashMap<String, String> {
    public Param add(String key, String value) {
        put(key, value);
        return this;
    }
}
