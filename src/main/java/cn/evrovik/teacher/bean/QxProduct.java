/*
 * Product id and name that travel through an Android Parcel: writeToParcel writes both strings,
 * and CREATOR rebuilds an instance with the protected Parcel constructor.
 */
package cn.evrovik.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QxProduct implements Parcelable {
	private String productId;
	private String productName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.productId);
		dest.writeString(this.productName);
	}

	public QxProduct() {
	}

	/**
	 * Reads the strings in the same order writeToParcel writes them; changing either order swaps
	 * id and name.
	 */
	protected QxProduct(Parcel in) {
		this.productId = in.readString();
		this.productName = in.readString();
	}

	public static final Parcelable.Creator<QxProduct> CREATOR = new Parcelable.Creator<QxProduct>() {
		@Override
		public QxProduct createFromParcel(Parcel source) {
			return new QxProduct(source);
		}

		@Override
		public QxProduct[] newArray(int size) {
			return new QxProduct[size];
		}
	};
}
