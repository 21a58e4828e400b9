// Stands in for the xylibrary toolkit: ordered request headers.
package com.xycode.xylibrary.okHttp;

import java.util.LinkedHashMap;

public class Header extends LinkedHashMap<String, String> {
}
