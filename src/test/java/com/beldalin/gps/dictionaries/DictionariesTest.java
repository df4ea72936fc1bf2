package com.beldalin.gps.dictionaries;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictionariesTest {

    @Test
    public void cityIdIsFoundWithOrWithoutShi() {
        assertEquals("4457216", AreaProvinceCityUtil.getCityIdByCityName("深圳市"));
        assertEquals("4457216", AreaProvinceCityUtil.getCityIdByCityName("深圳"));
        assertEquals("1114368", AreaProvinceCityUtil.getCityIdByCityName("北京市"));
        assertEquals("0", AreaProvinceCityUtil.getCityIdByCityName("不存在"));
    }
}
