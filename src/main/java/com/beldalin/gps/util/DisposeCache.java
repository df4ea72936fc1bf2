package com.beldalin.gps.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 把列表的行（Map）按接口字段名写回JSON数组，交给 OnSaveLinstner 保存到缓存
 */
public class DisposeCache {

	public interface OnSaveLinstner {
		void onSave(String ret);
	}

	private final List<Map<String, String>> list;
	private OnSaveLinstner saveLinstner;

	public DisposeCache(List<Map<String, String>> list) {
		this.list = list;
	}

	public void setSaveLinstner(OnSaveLinstner saveLinstner) {
		this.saveLinstner = saveLinstner;
	}

	/**
	 * @param keys 接口字段名 → 行里的键名
	 */
	public void saveCache(Map<String, String> keys) {
		JSONArray arr = new JSONArray();
		try {
			for (Map<String, String> row : list) {
				JSONObject obj = new JSONObject();
				for (Map.Entry<String, String> key : keys.entrySet()) {
					obj.put(key.getKey(), row.get(key.getValue()));
				}
				arr.put(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if (saveLinstner != null) {
			saveLinstner.onSave(arr.toString());
		}
	}
}
