// Stand-in for the PayPal SDK's PaymentActivity, i.e. billing: nobody pays here, so it answers RESULT_CANCELED unless
// a test's own call to approveNextPayment() armed it; then it finishes RESULT_OK once, with a PaymentConfirmation.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class PaymentActivity extends Activity {
	public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
	public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
	public static final int RESULT_EXTRAS_INVALID = 2;

	private static boolean approveNext;

	/** Test hook: the next payment is approved. */
	public static void approveNextPayment() {
		approveNext = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayPalPayment payment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
		PayPalConfiguration config = getIntent().getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION);
		if (payment == null || config == null) {
			setResult(RESULT_EXTRAS_INVALID);
		} else if (approveNext) {
			approveNext = false;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			String id = "PAY-" + UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.US);
			Intent data = new Intent();
			data.putExtra(EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation(payment, id, format.format(new Date())));
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
