// Stands in for the xylibrary toolkit: small helpers.
package com.xycode.xylibrary.utils;

import com.xycode.xylibrary.interfaces.Interfaces;
import com.xycode.xylibrary.unit.UrlData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Tools {
    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }

    public static <T> List<UrlData> getUrlDataList(List<T> list, Interfaces.OnStringData<T> onStringData) {
        List<UrlData> urls = new ArrayList<>();
        for (T item : list) urls.add(new UrlData(onStringData.getDataString(item)));
        return urls;
    }
}
