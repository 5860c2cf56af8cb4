// Stand-in for the PayPal SDK's PaymentConfirmation: PayPal's answer to an approved payment.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {
	private final PayPalPayment payment;
	private final String paymentId;
	private final String createTime;

	public PaymentConfirmation(PayPalPayment payment, String paymentId, String createTime) {
		this.payment = payment;
		this.paymentId = paymentId;
		this.createTime = createTime;
	}

	public PayPalPayment getPayment() {
		return payment;
	}

	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			JSONObject response = new JSONObject();
			response.put("id", paymentId);
			response.put("create_time", createTime);
			json.put("response", response);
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
		dest.writeParcelable(payment, flags);
		dest.writeString(paymentId);
		dest.writeString(createTime);
	}

	public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
		@Override
		public PaymentConfirmation createFromParcel(Parcel in) {
			PayPalPayment payment = in.readParcelable(PayPalPayment.class.getClassLoader());
			return new PaymentConfirmation(payment, in.readString(), in.readString());
		}

		@Override
		public PaymentConfirmation[] newArray(int size) {
			return new PaymentConfirmation[size];
		}
	};
}
