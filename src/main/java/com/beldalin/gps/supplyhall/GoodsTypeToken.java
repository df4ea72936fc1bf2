package com.beldalin.gps.supplyhall;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 货源列表（缓存与应答中的 da）的类型
 */
class GoodsTypeToken extends TypeReference<List<Map<String, String>>> {
}
