// Stand-in for AMap's forward-geocoding result (the stand-in search never produces one).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
