// Stands in for the xylibrary toolkit: one image address of a MultiImageView.
package com.xycode.xylibrary.unit;

public class UrlData {
    private final String url;

    public UrlData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
