// Stand-in for AMap's reverse-geocoded address; empty when nothing is known about the point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private String formatAddress = "";

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress == null ? "" : formatAddress;
    }
}
