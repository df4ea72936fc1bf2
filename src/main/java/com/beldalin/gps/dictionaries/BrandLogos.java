/*
 * Maps a numeric brand id to a mipmap drawable resource id through one static switch, so callers
 * can show a brand logo without keeping their own table.
 */
package com.beldalin.gps.dictionaries;

import com.beldalin.gps.R;

public class BrandLogos {
	/**
	 * Returns 0 for any id without a case, such as 5, 6, 8, 22, 24 or 28; 0 is not a valid Android
	 * resource id, so callers must check for it before setting an image.
	 */
	public  static int getBrandLogo(int id){
		int imgId = 0;
		switch (id){
			case 1:imgId = R.mipmap.brand_meisaibengchi;
				break;
			case 2:imgId = R.mipmap.brand_sikanniya;
				break;
			case 3:imgId = R.mipmap.brand_woerwo;
				break;
			case 4:imgId = R.mipmap.brand_leinuo;
				break;
			case 7:imgId = R.mipmap.brand_dafu;
				break;
			case 9:imgId = R.mipmap.brand_riye;
				break;
			case 10:imgId = R.mipmap.brand_wushiling;
				break;
			case 11:imgId = R.mipmap.brand_lingmu;
				break;
			case 12:imgId = R.mipmap.brand_zhongqi;
				break;
			case 13:imgId = R.mipmap.brand_zhongka;
				break;
			case 14:imgId = R.mipmap.brand_futian;
				break;
			case 15:imgId = R.mipmap.brand_yiqijiefang;
				break;
			case 16:imgId = R.mipmap.brand_xinlongma;
				break;
			case 17:imgId = R.mipmap.brand_beifangbengchi;
				break;
			case 18:imgId = R.mipmap.brand_jianghuai;
				break;
			case 19:imgId = R.mipmap.brand_dongfeng;
				break;
			case 20:imgId = R.mipmap.brand_yiweike;
				break;
			case 21:imgId = R.mipmap.brand_hualing;
				break;
			// Ids 26 and 27 reuse the images of ids 14 and 12, so several ids can map to the same
			// logo.
			case 26:imgId = R.mipmap.brand_futian;
				break;
			case 27:imgId = R.mipmap.brand_zhongqi;
				break;
			case 23:imgId = R.mipmap.brand_sanling;
				break;
			case 25:imgId = R.mipmap.brand_hongyan;
				break;
			case 31:imgId = R.mipmap.brand_jiangling;
				break;
		}
		return imgId;
	}
}
