package com.beldalin.gps.dictionaries;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaProvinceCityUtil {

	// Maps a comma-separated list of province ids to their names, each followed by a comma.
	// An empty, "0" or "null" id list stands for the whole country.
	public static String getPronviceNamesByIds(String toAreaIds) {
		
		String ret = "";
		
		// The literal comes first in each equals call, so a null id list reaches the null check
		// without throwing.
		if("0".equals(toAreaIds)||"".equals(toAreaIds)||toAreaIds==null||"null".equals(toAreaIds)){
			ret = "全国";
		}else{
			
			
			try {
				String t = "";
				// org.json accepts the single-quoted keys and values, so the table parses as
				// written.
				JSONArray arr = new JSONArray("[{'provinceid':'3211520','provinceName':'上海'},"
						+ "{'provinceid':'1114368','provinceName':'北京'},"
						+ "{'provinceid':'4456448','provinceName':'广东省'},"
						+ "{'provinceid':'3276800','provinceName':'江苏省'},"
						+ "{'provinceid':'3342336','provinceName':'浙江省'},"
						+ "{'provinceid':'3407872','provinceName':'安徽省'},"
						+ "{'provinceid':'3604480','provinceName':'山东省'},"
						+ "{'provinceid':'3538944','provinceName':'江西省'},"
						+ "{'provinceid':'4521984','provinceName':'广西省'},"
						+ "{'provinceid':'3473408','provinceName':'福建省'},"
						+ "{'provinceid':'4587520','provinceName':'海南省'},"
						+ "{'provinceid':'1179904','provinceName':'天津'},"
						+ "{'provinceid':'1245184','provinceName':'河北省'},"
						+ "{'provinceid':'1376256','provinceName':'内蒙古'},"
						+ "{'provinceid':'1310720','provinceName':'山西省'},"
						+ "{'provinceid':'4259840','provinceName':'河南省'},"
						+ "{'provinceid':'4325376','provinceName':'湖北省'},"
						+ "{'provinceid':'4390912','provinceName':'湖南省'},"
						+ "{'provinceid':'5308416','provinceName':'四川省'},"
						+ "{'provinceid':'5243136','provinceName':'重庆'},"
						+ "{'provinceid':'5373952','provinceName':'贵州省'},"
						+ "{'provinceid':'5439488','provinceName':'云南省'},"
						+ "{'provinceid':'5505024','provinceName':'西藏'},"
						+ "{'provinceid':'2293760','provinceName':'黑龙江省'},"
						+ "{'provinceid':'2228224','provinceName':'吉林省'},"
						+ "{'provinceid':'2162688','provinceName':'辽宁省'},"
						+ "{'provinceid':'6356992','provinceName':'陕西省'},"
						+ "{'provinceid':'6422528','provinceName':'甘肃省'},"
						+ "{'provinceid':'6553600','provinceName':'宁夏'},"
						+ "{'provinceid':'6488064','provinceName':'青海省'},"
						+ "{'provinceid':'6619136','provinceName':'新疆'}]");
				int len = arr.length();
				// Ids are matched as exact strings with no trimming, so a token with a space
				// around it is not found.
				String[] areaId = toAreaIds.split(",");
				// Output follows input order: "1114368,3211520" gives "北京,上海,". Duplicates repeat
				// and unknown ids are dropped.
				for (int i = 0; i < areaId.length; i++) {
					for (int j = 0; j < len; j++) {
						JSONObject o = arr.getJSONObject(j);
							String provinceId = o.getString("provinceid");
							if(provinceId.equals(areaId[i])){
								t += o.getString("provinceName") + ",";
							}
					}
				}
				// If no id matches, the result is "" rather than the whole-country name.
				ret = t;
			} catch (JSONException e) {
				// On a parse failure ret keeps its initial "".
				e.printStackTrace();
			}
			
			
		}
		
		
		
		
		return ret;
		
	}
	
	
	
	
}
