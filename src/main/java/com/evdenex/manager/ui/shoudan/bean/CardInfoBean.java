/*
 * Carries a card product being published between screens as a Parcelable. The six constructor
 * values are final, while photos, userId, isBracetlet, cardcount and usedays can be set
 * afterwards. writeToParcel and the Parcel constructor move all ten strings in the same order, and
 * CREATOR rebuilds the bean from a parcel.
 */
package com.evdenex.manager.ui.shoudan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张待发布的卡类产品
 */
public class CardInfoBean implements Parcelable {
	private final String venueId;
	private final String productName;
	private final String price;
	/**
	 * Not final, unlike the other constructor values, because setPhotos can replace it.
	 */
	private String photos;
	private final String description;
	private final String sportId;
	private String userId;
	private String isBracetlet;
	private String cardcount;
	private String usedays;

	public CardInfoBean(String venueId, String productName, String price, String photos, String description, String sportId) {
		this.venueId = venueId;
		this.productName = productName;
		this.price = price;
		this.photos = photos;
		this.description = description;
		this.sportId = sportId;
	}

	/**
	 * Must read exactly in the order writeToParcel writes. A new field has to be added at the same
	 * position in both, or every later value shifts into the wrong field.
	 */
	protected CardInfoBean(Parcel in) {
		venueId = in.readString();
		productName = in.readString();
		price = in.readString();
		photos = in.readString();
		description = in.readString();
		sportId = in.readString();
		userId = in.readString();
		isBracetlet = in.readString();
		cardcount = in.readString();
		usedays = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(venueId);
		dest.writeString(productName);
		dest.writeString(price);
		dest.writeString(photos);
		dest.writeString(description);
		dest.writeString(sportId);
		dest.writeString(userId);
		dest.writeString(isBracetlet);
		dest.writeString(cardcount);
		dest.writeString(usedays);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	public static final Creator<CardInfoBean> CREATOR = new Creator<CardInfoBean>() {
		@Override
		public CardInfoBean createFromParcel(Parcel in) {
			return new CardInfoBean(in);
		}

		@Override
		public CardInfoBean[] newArray(int size) {
			return new CardInfoBean[size];
		}
	};

	public String getVenueId() {
		return venueId;
	}

	public String getProductName() {
		return productName;
	}

	public String getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}

	public String getSportId() {
		return sportId;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIsBracetlet() {
		return isBracetlet;
	}

	public void setIsBracetlet(String isBracetlet) {
		this.isBracetlet = isBracetlet;
	}

	public String getCardcount() {
		return cardcount;
	}

	public void setCardcount(String cardcount) {
		this.cardcount = cardcount;
	}

	public String getUsedays() {
		return usedays;
	}

	public void setUsedays(String usedays) {
		this.usedays = usedays;
	}
}
