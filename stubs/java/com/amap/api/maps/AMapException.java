// Stand-in for the exception AMap's map and navigation SDK declares when it cannot start.
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
