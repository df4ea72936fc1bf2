// Stand-in for AMap search's input-tips query (InputtipsQuery): the typed keyword and the city.
package com.amap.api.services.help;

public class InputtipsQuery {

    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /** Whether the tips stay in the city. */
    public void setCityLimit(boolean cityLimit) {
    }
}
