/*
 * Runs the checkout for either a fixed package or a custom order of chats and images, applies
 * promo codes, takes payment through the PayPal SDK and reports the transaction to the server.
 * onCreate binds the views first, then reads the intent, which sets isPackage and fills one of the
 * two layouts. It then loads the user id and starts PayPalService. The charged amount is read back
 * from the "$" text of the total labels, so those labels are the source of truth for payment and
 * for the server report. A zero total skips PayPal. When the server report succeeds, a
 * "custom-event-name" local broadcast is sent and the activity finishes.
 */
package com.calvavel.carmadate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.calvavel.carmadate.asynctask.AsyncApplyPromo;
import com.calvavel.carmadate.asynctask.AsyncSendPaymentInfo;
import com.calvavel.carmadate.listeners.ListenerPromoCodeApply;
import com.calvavel.carmadate.listeners.ListenerPurchaseItemChange;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.listeners.ListenerSuccessPayment;
import com.calvavel.carmadate.modal.ModalPackage;
import com.calvavel.carmadate.modal.ModalPaymentInfo;
import com.calvavel.carmadate.modal.ModalPuchaseItem;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private ArrayList<ModalPuchaseItem> listItems;
	private ModalPackage modalPackage;
	/**
	 * Set from the intent extra KEY_IS_PACKAGE; every later step uses it to choose the package
	 * labels and fields or the custom ones.
	 */
	private boolean isPackage;
	private TextView txtApply, txtPackageAmount, txtDiscountedAmount,
			txtSingleChatPrice, txtSingleImagePrice, txtCustomChat,
			txtCustomImage, packageTotalImage, packageTotalChat,
			txtPackageTitle, txtPackageDesc, txtPackageDiscount, txtChatCount,
			txtImageCount, txtTotalAmount, txtTotalChatAmount,
			txtTotalImageAmount;
	private ImageView imgChatMinus, imgChatPlus, imgImageMinus, imgImagePlus;
	private EditText edtPromo, edtChat, edtImage;
	private LinearLayout llProceed, llCustom, llPackage;
	/**
	 * discountedValue holds the server's discount string from the last accepted promo. packageId
	 * stays "" in custom mode and is sent as it is.
	 */
	private String discountedValue, userId,packageId="";
	/**
	 * Holds the total before any discount. In custom mode it is rebuilt from the line totals on
	 * every promo attempt, so discounts never stack on an already discounted figure.
	 */
	private double  totalAmount;
	private String appliedCode;
	/**
	 * Reset to false at each apply attempt and set true only in the success callback; it decides
	 * whether the server report marks a promo as used.
	 */
	private boolean isValidPromo;
	/**
	 * Stays 0 when no promo was accepted, so the report then sends "0".
	 */
	private int promoId;
	private static final String TAG = "paymentExample";
	private ListenerSuccess listener;
	/**
	 * Raw quantity strings from the intent, used only for the initial custom totals.
	 */
	String edtChatValue;
	String edtImageValue;
	/**
	 * Set the PayPal environment to Live/production.
	 */
	private static PayPalConfiguration config = new PayPalConfiguration()
			.environment(PayPalConfiguration.ENVIRONMENT_LIVE)
			.clientId("YOUR_PAYPAL_CLIENT_ID").merchantName("Example Merchant")
			.merchantPrivacyPolicyUri(Uri.parse("https://www.example.com/privacy"))
			.merchantUserAgreementUri(Uri.parse("https://www.example.com/legal"));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		Utils.setTitleColor(this);
		mContext = this;
		findViews();
		getIntentData();
		getUserProfile();
		initPaypalConfiguraion();
	}

	/**
	 * The id is stored as an int under "user_id" and turned into a string; a missing value becomes
	 * "0".
	 */
	public void getUserProfile() {
		SharedManager manager = SharedManager.getInstance(this);
		userId = manager.getInt("user_id", 0) + "";

	}

	/**
	 * Must run after findViews, because both branches write straight into the bound views.
	 */
	public void getIntentData() {
		isPackage = getIntent()
				.getBooleanExtra("KEY_IS_PACKAGE", false);
		if (isPackage) {
			modalPackage = (ModalPackage) getIntent().getSerializableExtra(
					"MODAL_PACKAGE");
			llPackage.setVisibility(View.VISIBLE);
			llCustom.setVisibility(View.GONE);
			txtPackageAmount.setText("$"
					+ String.format(Locale.US, "%.2f", Double.parseDouble(modalPackage.getAmount().toString())));
			txtPackageDesc.setText(modalPackage.getOfferDesc().toString());
			txtPackageTitle.setText(modalPackage.getOfferName().toString());
			packageTotalImage.setText(modalPackage.getTotalImg().toString()
					+ " " + getResources().getString(R.string.images));
			packageTotalChat.setText(modalPackage.getTotalDays() + " "
					+ getResources().getString(R.string.days));
			// Only package mode sets a package id for the server report.
			packageId=modalPackage.getId();
			totalAmount = Double.parseDouble(modalPackage.getAmount()
					.toString());
		} else {
			llPackage.setVisibility(View.GONE);
			llCustom.setVisibility(View.VISIBLE);
			// The code treats item 0 as the image item and item 1 as the chat item throughout this
			// branch.
			listItems = getIntent().getParcelableArrayListExtra(
					"LIST_ITEM");
			edtChatValue = getIntent().getStringExtra("VALUE_CHAT");
			edtImageValue = getIntent().getStringExtra("VALUE_IMAGE");
			// Empty quantities become "0" so the parseDouble calls below do not throw
			// NumberFormatException.
			if(edtChatValue.equals(""))
				edtChatValue="0";
			if(edtImageValue.equals(""))
				edtImageValue="0";			
			edtChat.setText("" + edtChatValue);
			edtImage.setText("" + edtImageValue);
			// Base prices are rounded to two decimals as strings and then parsed again, so every
			// total below uses the rounded prices.
			String chatBasePrice = String.format(Locale.US, "%.2f",Double.parseDouble(listItems.get(1).getBasePrice()));
			String imageBasePrice = String.format(Locale.US, "%.2f",Double.parseDouble(listItems.get(0).getBasePrice()));
			txtCustomChat.setText("$" + chatBasePrice + " "
					+ listItems.get(1).getTitle());
			txtCustomImage.setText("$" + imageBasePrice + " "
					+ listItems.get(0).getTitle());
			txtSingleChatPrice.setText("$" + chatBasePrice + " ");
			// The single-image price is the image item's base price divided by 5 and is not
			// formatted; e.g. a base of 10.00 is shown as "$2.0 ".
			txtSingleImagePrice.setText("$"
					+ Double.parseDouble(imageBasePrice)
					/ 5.0 + " ");
			txtTotalChatAmount
					.setText("$"
							+ String.format(Locale.US, "%.2f",
									Double.parseDouble(edtChatValue)
											* Double.parseDouble(chatBasePrice)));
			txtTotalImageAmount
					.setText("$"
							+ String.format(Locale.US, "%.2f",
									Double.parseDouble(edtImageValue)
											* (Double
													.parseDouble(imageBasePrice) / 5.0)));
			txtTotalAmount
					.setText("$"
							+ String.format(
									Locale.US, "%.2f",
									(Double.parseDouble(edtChatValue)
											* Double.parseDouble(chatBasePrice) + Double
											.parseDouble(edtImageValue)
											* (Double
													.parseDouble(imageBasePrice) / 5.0))));
			// The total is chats × chat price + images × (image price / 5); e.g. 3 chats at 1.50
			// and 10 images from a base of 5.00 give 4.50 + 10.00 = 14.50.
			totalAmount = Double.parseDouble(edtChatValue)
					* Double.parseDouble(chatBasePrice)
					+ Double.parseDouble(edtImageValue)
					* (Double.parseDouble(imageBasePrice) / 5.0);
			txtChatCount.setText(edtChatValue);
			txtImageCount.setText(edtImageValue);
		}

	}

	/**
	 * The service gets the same config that goPayment later passes to PaymentActivity; onDestroy
	 * stops it.
	 */
	public void initPaypalConfiguraion() {
		// Start paypal service
		Intent intent = new Intent(this, PayPalService.class);
		intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
		startService(intent);
	}

	private void findViews() {
		txtDiscountedAmount = (TextView) findViewById(R.id.txt_discount);
		txtSingleChatPrice = (TextView) findViewById(R.id.single_chat_price);
		txtSingleImagePrice = (TextView) findViewById(R.id.single_img_price);
		txtCustomChat = (TextView) findViewById(R.id.custom_chat_desc);
		txtCustomImage = (TextView) findViewById(R.id.custom_img_desc);
		packageTotalChat = (TextView) findViewById(R.id.pakage_total_chat);
		packageTotalImage = (TextView) findViewById(R.id.package_total_img);
		txtPackageTitle = (TextView) findViewById(R.id.txt_package_name);
		txtPackageDesc = (TextView) findViewById(R.id.txt_package_desc);
		txtPackageAmount = (TextView) findViewById(R.id.txt_amount);
		txtPackageDiscount = (TextView) findViewById(R.id.txt_discount_package);
		txtChatCount = (TextView) findViewById(R.id.txt_chat_count_total);
		txtImageCount = (TextView) findViewById(R.id.txt_image_count_total);
		txtTotalAmount = (TextView) findViewById(R.id.txt_total);
		txtTotalChatAmount = (TextView) findViewById(R.id.txt_chat_total);
		txtTotalImageAmount = (TextView) findViewById(R.id.txt_image_total);
		imgChatMinus = (ImageView) findViewById(R.id.chat_minus);
		imgChatPlus = (ImageView) findViewById(R.id.chat_plus);
		imgImageMinus = (ImageView) findViewById(R.id.img_minus);
		imgImagePlus = (ImageView) findViewById(R.id.img_plus);
		edtChat = (EditText) findViewById(R.id.edt_chat);
		edtImage = (EditText) findViewById(R.id.edt_image);
		llProceed = (LinearLayout) findViewById(R.id.ll_proceed);
		llCustom = (LinearLayout) findViewById(R.id.ll_custom);
		llPackage = (LinearLayout) findViewById(R.id.ll_package);
		edtPromo = (EditText) findViewById(R.id.edt_code);
		llProceed.setOnClickListener(this);
		txtApply = (TextView) findViewById(R.id.txt_apply);
		txtApply.setOnClickListener(this);
		// All four +/- buttons share one listener type. Each is bound to its quantity field, its
		// count label, its line total and the grand total, with the same trailing arguments.
		imgChatMinus.setOnClickListener(new ListenerPurchaseItemChange(this,
				edtChat, false, txtChatCount, txtTotalChatAmount,
				txtTotalAmount, 2, 5));
		imgChatPlus.setOnClickListener(new ListenerPurchaseItemChange(this,
				edtChat, true, txtChatCount, txtTotalChatAmount,
				txtTotalAmount, 2, 5));
		imgImageMinus.setOnClickListener(new ListenerPurchaseItemChange(this,
				edtImage, false, txtImageCount, txtTotalImageAmount,
				txtTotalAmount, 2, 5));
		imgImagePlus.setOnClickListener(new ListenerPurchaseItemChange(this,
				edtImage, true, txtImageCount, txtTotalImageAmount,
				txtTotalAmount, 2, 5));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The price is parsed from the shown label after stripping "$", so any promo discount
		// already displayed is what gets charged.
		case R.id.ll_proceed:
			double price;
			if (isPackage)
				price = Double.parseDouble(txtPackageAmount.getText().toString().replace("$", ""));
			else
				price = Double.parseDouble(txtTotalAmount.getText().toString().replace("$", ""));
			// A zero total bypasses PayPal and reports straight to the server. It sends the
			// current time, "not applicable" as the transaction id and "0.0" as the final amount.
			if(price>0.0)                 
			goforPayment();
			else
				sendPaymentRequestToServer(Utils.getDateFromTimeStamp(System.currentTimeMillis()),"not applicable","Image and Chat Subscription","0.0");
			break;
		case R.id.txt_apply:
			// An empty code does nothing; the previous promo state stays as it was.
			if (!edtPromo.getText().toString().equals("")) {
				isValidPromo = false;
				Utils.hideSoftKeyboard(this);
				// Custom mode rebuilds the base from the two undiscounted line totals; e.g. 4.50 +
				// 10.00 = 14.50, and a discount of "2" then shows 12.50. Package mode keeps the
				// amount from getIntentData, so a new promo replaces the old one rather than
				// adding to it.
				if (!isPackage)
					totalAmount = Double.parseDouble(txtTotalChatAmount.getText().toString().replace("$", ""))
							+ Double.parseDouble(txtTotalImageAmount.getText().toString().replace("$", ""));
				new AsyncApplyPromo(this, userId, edtPromo.getText().toString(),
						new ListenerPromoCodeApply() {
							@Override
							public void onPromoCodeSuccess(String message,
									String discountValue, String isValid,
									int promo) {
								// Runs when the server accepts the code. It updates the shown
								// discount and total for the active mode, keeps the code, and
								// clears the input.
								discountedValue = discountValue;
								isValidPromo = true;
								promoId = promo;
								if (isPackage) {
									txtPackageDiscount.setText("$"
											+ discountedValue);
									txtPackageAmount
											.setText("$"
													+ String.format(
															Locale.US, "%.2f",
															totalAmount
																	- Double.parseDouble(discountedValue)));
								} else {
									txtDiscountedAmount.setText("$"
											+ discountedValue);
									txtTotalAmount
											.setText("$"
													+ String.format(
															Locale.US, "%.2f",
															totalAmount
																	- Double.parseDouble(discountedValue)));
								}
								appliedCode = edtPromo.getText().toString();
								Utils.showToast(CartActivity.this, message);
								edtPromo.setText("");
							}
						}).execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the sale from the shown total and opens PayPal's PaymentActivity. The result comes
	 * back in onActivityResult.
	 */
	public void goforPayment() {
		PayPalPayment thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE);

		/*
		 * See
		 * getThingToBuy(..) for what this is.
		 */
		Intent intent = new Intent(this, PaymentActivity.class);

		intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);

		intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);

		// Request code 1 is the only one onActivityResult handles.
		startActivityForResult(intent, 1);
	}

	/**
	 * The amount comes from the same label that onClick checked, in USD, with the same description
	 * the zero-price path sends.
	 */
	private PayPalPayment getThingToBuy(String paymentIntent) {
		
		double price;
		if (isPackage)
			price = Double.parseDouble(txtPackageAmount.getText().toString().replace("$", ""));
		else
			price = Double.parseDouble(txtTotalAmount.getText().toString().replace("$", ""));
		
		// BigDecimal.valueOf uses the double's shortest decimal string; e.g. 12.5 becomes 12.5
		// rather than a long binary expansion.
		return new PayPalPayment(BigDecimal.valueOf(price), "USD",
				"Image and Chat Subscription", paymentIntent);
	}

	/*
	 * Handles the result returned by the PayPal PaymentActivity.
	 * 
	 * @param requestCode corresponds to activity
	 * @param  resultCode description about payment status
	 * RESULT_OK payment confirmed
	 * 0 canceled
	 * 2 invalid payment or configuration
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				// A null confirmation means nothing is reported.
				PaymentConfirmation confirm = data
						.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
				if (confirm != null) {
					try {
						Log.i(TAG, confirm.toJSONObject().toString(4));
						Log.i(TAG,
								confirm.getPayment().toJSONObject().toString(4));

						// The confirmation is serialized to JSON text and parsed again to pull out
						// the id, the create time, the description and the amount.
						String response1 = confirm.toJSONObject().toString(4);
						String response2 = confirm.getPayment().toJSONObject()
								.toString(4);
						String payPalId = "", createtime = "", shortDesc = "", finalAmount = "";
						// If any key is missing, the fields read before the failure keep their
						// values and the rest stay "". The report below is still sent.
						try {
							JSONObject jObj = new JSONObject(response1)
									.getJSONObject("response");
							JSONObject jObjpayment = new JSONObject(response2);

							payPalId = jObj.getString("id");
							createtime = jObj.getString("create_time");
							shortDesc = jObjpayment.getString("short_description");
							finalAmount = jObjpayment.getString("amount");
						} catch (Exception e) {
							e.printStackTrace();
						}

						sendPaymentRequestToServer(createtime, payPalId,
								shortDesc, finalAmount);
					} catch (JSONException e) {
						Log.e(TAG,
								"an extremely unlikely failure occurred: ", e);
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Log.i(TAG, "The user canceled.");
			} else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
				Log.i(TAG,
						"An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
			}
		}
	}

	/*
	 * calculate amount and make call to server(asyncSendPaymentInfo.java)
	 * @param createtime create date
	 * @param payPalId transaction id
	 * @param shortDesc description
	 * @param finalAmount amount paid by user
	 */

	public void sendPaymentRequestToServer(String createtime, String payPalId,
			String shortDesc, String finalAmount) {
		// The paid amount normally comes from the custom total label, which already includes any
		// discount. discountedAmount stays "" without a promo.
		String isPromoApplied, discountedAmount = "", paidAmount;
		if (isValidPromo) {
			isPromoApplied = "1";
			discountedAmount = discountedValue;
			paidAmount = txtTotalAmount.getText().toString().replace("$", "");
			String promoCode = appliedCode;
		} else {
			isPromoApplied = "0";
			paidAmount = txtTotalAmount.getText().toString().replace("$", "");
		}
		String transactionType, totalImage = "", totalDays = "";
		if (isPackage) {
			transactionType = "package";
			totalImage = modalPackage.getTotalImg().toString();
			totalDays = modalPackage.getTotalDays().toString();
			// Package mode overrides the paid amount with the package label, which also holds the
			// discounted figure after a promo.
			paidAmount = txtPackageAmount.getText().toString().replace("$", "");
		} else {
			transactionType = "custom";
			// Custom mode sends the current field values, which include +/- changes. The chat
			// count is sent in the days slot.
			totalImage =  edtImage.getText().toString();
			totalDays =  edtChat.getText().toString();
		}

		// The request name "savetransection", the platform "Android" and the status "Success" are
		// fixed for every report, including the zero-price path.
		ModalPaymentInfo modalPaymentInfo = new ModalPaymentInfo(isPromoApplied, userId,
				"savetransection", promoId + "", packageId, "Android",
				"Success", createtime, payPalId, shortDesc,
				finalAmount, paidAmount, discountedAmount, totalDays,
				totalImage, transactionType);

		new AsyncSendPaymentInfo(mContext, modalPaymentInfo,
				new ListenerSuccessPayment() {

					@Override
					public void onSucessPayment(String msg) {
					    // Listeners registered for "custom-event-name", such as
					    // CustomPackageActivity's receiver, get the server message. The cart then
					    // closes.
					    Intent intent = new Intent("custom-event-name");
					    // add data
					    intent.putExtra("message", msg);
					    LocalBroadcastManager.getInstance(CartActivity.this).sendBroadcast(intent);
					    finish();
					}
				}).execute();
	}

	@Override
	public void onDestroy() {
		// Stops the service that initPaypalConfiguraion started, before the base teardown.
		stopService(new Intent(this, PayPalService.class));
		super.onDestroy();
	}
}
