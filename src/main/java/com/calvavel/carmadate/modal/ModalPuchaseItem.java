package com.calvavel.carmadate.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ModalPuchaseItem implements Parcelable, Serializable {
	private String id;
	private String title;
	private String basePrice;

	public ModalPuchaseItem(String id, String title, String basePrice) {
		this.id = id;
		this.title = title;
		this.basePrice = basePrice;
	}

	private ModalPuchaseItem(Parcel in) {
		id = in.readString();
		title = in.readString();
		basePrice = in.readString();
	}

	public String getTitle() {
		return title;
	}

	public String getBasePrice() {
		return basePrice;
	}

	public static final Creator<ModalPuchaseItem> CREATOR = new Creator<ModalPuchaseItem>() {
		@Override
		public ModalPuchaseItem createFromParcel(Parcel source) {
			return new ModalPuchaseItem(source);
		}

		@Override
		public ModalPuchaseItem[] newArray(int size) {
			return new ModalPuchaseItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(title);
		parcel.writeString(basePrice);
	}
}
