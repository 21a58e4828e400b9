/*
 * Holds one region entry as a key and value pair of Strings.
 */
package com.gardara.benefit.bean;

/**
 * 省市区的一项：key 为编号，value 为名称。
 */
public class AreaBean {

    private String key;
    private String value;

    /**
     * This constructor leaves both fields null, so the object can be built empty and filled later
     * through the setters.
     */
    public AreaBean() {
    }

    public AreaBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
