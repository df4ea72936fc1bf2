// Stand-in for AMap's input-tips query (InputtipsQuery) under the release build's obfuscated name: the
// typed keyword and the city.
package com.amap.api.services.c;

public class b_2 {

    final String keyword;
    final String city;

    public b_2(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /** Whether the tips stay in the city. */
    public void a(boolean cityLimit) {
    }
}
