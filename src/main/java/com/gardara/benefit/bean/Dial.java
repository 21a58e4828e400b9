/*
 * Holds a single result string from a reply.
 */
package com.gardara.benefit.bean;

public class Dial {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
