package com.beldalin.gps.util;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.bean.ApnLocationBean;
import com.beldalin.gps.bean.UpdateResultBean;

import java.math.BigDecimal;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class ClearData {
	private Context context;

	public ClearData(Context context) {
		this.context = context;
	}

	/**
	 * The Glide cache is cleared first. The return value reflects only the database clear.
	 */
	public boolean clearAll() {
		boolean delete = true;

		clearGlideCache();
		delete = clearFinalDbs();

		return delete;
	}

	private void clearGlideCache() {
		Glide.get(PubParamsApplication.getAppContext()).clearMemory();
	}

	/**
	 * Deletes rows one at a time by id. Any exception stops the loop and returns false, and rows
	 * already deleted stay deleted.
	 */
	public boolean clearFinalDbs() {
		boolean delete = true;
		try {
			FinalDb db = FinalDb.create(PubParamsApplication.getAppContext(), "location_mark_db");
			FinalDb db1 = FinalDb.create(PubParamsApplication.getAppContext(), "HDC_APN_LAC");

			List<UpdateResultBean> datas2 = db.findAll(UpdateResultBean.class);
			for(int i =datas2.size()-1;i >= 0; i--) {
				db.deleteById(UpdateResultBean.class,datas2.get(i).getId());
			}

			List<ApnLocationBean> datas3 = db1.findAll(ApnLocationBean.class);
			for(int i =datas3.size()-1;i >= 0; i--) {
				db1.deleteById(ApnLocationBean.class,datas3.get(i).getId());
			}

		} catch (Exception e) {
			e.printStackTrace();
			delete = false;
		}

		return delete;
	}

	/**
	 * 获取文件夹大小
	 *
	 * @param file File实例
	 * @return long 单位为字节
	 * @throws Exception
	 */
	public static long getFolderSize(java.io.File file) throws Exception {
		// Sums file lengths recursively. An error at any level is caught and logged, and the sum
		// so far is kept. A path that is not a readable directory gives 0.
		long size = 0;
		try {
			java.io.File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++)
			{
				if (fileList[i].isDirectory())
				{
					size = size + getFolderSize(fileList[i]);

				} else
				{
					size = size + fileList[i].length();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public String getDatabaseCacheSize() throws Exception {
		// Measures the app's databases folder under /data/data/<package>.
		long catchSize = getFolderSize(new java.io.File("/data/data/"+context.getPackageName()+"/databases"));
		Log.d("cachelog", "cache0-----------------" + catchSize);
		return formatSize(catchSize);
	}

	/**
	 * Rounds half-up to two places in the largest unit below 1024. Example: 1536 bytes gives
	 * "1.50KB", and 3145728 gives "3.00MB".
	 */
	public String formatSize(double size) {
		double kiloByte = size / 1024;
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		}

		return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}
}
