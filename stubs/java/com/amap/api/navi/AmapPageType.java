// Stand-in for the page AMap's navigation component opens on.
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE,
    NAVI
}
