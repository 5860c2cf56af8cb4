// Stand-in for the PayPal SDK's PayPalPayment: what the buyer is asked to pay.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class PayPalPayment implements Parcelable {
	public static final String PAYMENT_INTENT_SALE = "sale";

	private final BigDecimal amount;
	private final String currencyCode;
	private final String shortDescription;
	private final String paymentIntent;

	public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
		this.amount = amount;
		this.currencyCode = currencyCode;
		this.shortDescription = shortDescription;
		this.paymentIntent = paymentIntent;
	}

	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("amount", amount.toPlainString());
			json.put("currency_code", currencyCode);
			json.put("short_description", shortDescription);
			json.put("intent", paymentIntent);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(amount.toPlainString());
		dest.writeString(currencyCode);
		dest.writeString(shortDescription);
		dest.writeString(paymentIntent);
	}

	public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
		@Override
		public PayPalPayment createFromParcel(Parcel in) {
			return new PayPalPayment(new BigDecimal(in.readString()), in.readString(), in.readString(), in.readString());
		}

		@Override
		public PayPalPayment[] newArray(int size) {
			return new PayPalPayment[size];
		}
	};
}
