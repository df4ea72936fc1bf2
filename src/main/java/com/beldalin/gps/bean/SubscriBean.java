/*
 * Holds an id, a start and end city each given by id and name, and a long count, and can be passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must keep the same field
 * order, since a parcel is read back in sequence.
 */
package com.beldalin.gps.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscriBean implements Parcelable {
	private String id = "";
	private String sCityId = "";
	private String eCityId = "";
	private String sCityName = "";
	private String eCityName = "";
	private long count = 0;

	/**
	 * CREATOR builds each copy through this no-argument constructor and then fills it with
	 * setters.
	 */
	public SubscriBean() {

	}

	/**
	 * Zero says the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SubscriBean> CREATOR = new Creator<SubscriBean>() {

		@Override
		public SubscriBean createFromParcel(Parcel source) {
			SubscriBean bean = new SubscriBean();
			bean.setId(source.readString());
			bean.setsCityId(source.readString());
			bean.seteCityId(source.readString());
			bean.setsCityName(source.readString());
			bean.seteCityName(source.readString());
			// The long is read last because writeToParcel writes it last, after the five strings.
			bean.setCount(source.readLong());
			return bean;
		}

		@Override
		public SubscriBean[] newArray(int size) {
			return new SubscriBean[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(sCityId);
		dest.writeString(eCityId);
		dest.writeString(sCityName);
		dest.writeString(eCityName);
		dest.writeLong(count);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getsCityId() {
		return sCityId;
	}

	public void setsCityId(String sCityId) {
		this.sCityId = sCityId;
	}

	public String geteCityId() {
		return eCityId;
	}

	public void seteCityId(String eCityId) {
		this.eCityId = eCityId;
	}

	public String getsCityName() {
		return sCityName;
	}

	public void setsCityName(String sCityName) {
		this.sCityName = sCityName;
	}

	public String geteCityName() {
		return eCityName;
	}

	public void seteCityName(String eCityName) {
		this.eCityName = eCityName;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

}
