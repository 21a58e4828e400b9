// Stand-in for LitePal's model base class (LitePal is not served; nothing calls its members).
package org.litepal.crud;

public class DataSupport {
}
