// Stands in for the xylibrary toolkit: shared callback interfaces.
package com.xycode.xylibrary.interfaces;

public interface Interfaces {
    interface OnStringData<T> {
        String getDataString(T data);
    }
}
