/*
 * Lets the user choose how many chat and image credits to buy, in steps of five, and forwards the
 * choice to CartActivity. The prices come from the item list given to the constructor, and the
 * same list is passed on to the cart. The plus and minus buttons rewrite the text fields directly,
 * so the field text is the only state. Send reads that text back when it builds the intent.
 */
package com.calvavel.carmadate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvavel.carmadate.CartActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.modal.ModalPuchaseItem;
import com.calvavel.carmadate.utility.ListsUtility;
import com.calvavel.carmadate.utility.Utils;

import java.util.ArrayList;

public class DialogInAppPurchase extends Dialog implements
		android.view.View.OnClickListener {

	private Context context;

	private EditText edtChat, edtImage;

	/**
	 * The price labels read the image item at index 0 and the chat item at index 1.
	 */
	private ArrayList<ModalPuchaseItem> listItem;
	
	private ImageView imgChatMinus, imgChatPlus, imgImageMinus, imgImagePlus;

	private TextView txtChatPrice, txtImgPrice;

	private TextView txtCancel, txtSend;
	
	public DialogInAppPurchase(Context context,
			ArrayList<ModalPuchaseItem> listItem) {
		super(context);
		this.context = context;
		this.listItem = listItem;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		setContentView(R.layout.dialog_inapp);

		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setCancelable(false);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		findViews();

	}

	private void findViews() {
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		txtSend = (TextView) findViewById(R.id.txt_send);
		txtChatPrice = (TextView) findViewById(R.id.txt_chat_price);
		txtImgPrice = (TextView) findViewById(R.id.txt_img_price);
		imgChatMinus = (ImageView) findViewById(R.id.img_chat_minus);
		imgChatPlus = (ImageView) findViewById(R.id.img_chat_plus);
		imgImageMinus = (ImageView) findViewById(R.id.img_image_minus);
		imgImagePlus = (ImageView) findViewById(R.id.img_image_plus);
		edtChat = (EditText) findViewById(R.id.edt_chat);
		edtImage = (EditText) findViewById(R.id.edt_img);

		// Each label shows a dollar sign, the base price to two decimals and the title, so a base
		// price of "4.5" titled "Chats" becomes "$4.50 Chats". Base prices must parse as doubles.
		if (listItem.size() > 0) {

			txtChatPrice.setText("$"
					+ String.format("%.2f",
							Double.parseDouble(listItem.get(1).getBasePrice()))
					+ " " + listItem.get(1).getTitle());
			txtImgPrice.setText("$"
					+ String.format("%.2f",
							Double.parseDouble(listItem.get(0).getBasePrice()))
					+ " " + listItem.get(0).getTitle());

		}

		txtCancel.setOnClickListener(this);
		txtSend.setOnClickListener(this);

		imgChatMinus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int chatText = ListsUtility
						.getTextInt(edtChat.getText().toString());

				// Subtracts five but never goes below zero: 12 gives 7, while 5 or 3 give 0.
				if (chatText > 5) {

					edtChat.setText("" + (chatText - 5));
				} else {

					edtChat.setText(0 + "");
				}

			}
		});

		imgChatPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int chatText = ListsUtility
						.getTextInt(edtChat.getText().toString());

				// Adds five, with no upper limit.
				edtChat.setText("" + (chatText + 5));

			}
		});

		imgImageMinus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int imageText = ListsUtility.getTextInt(edtImage.getText()
						.toString());

				// The image field has the same floor at zero as the chat field, so 8 gives 3 and 4
				// gives 0.
				if (imageText > 5) {

					edtImage.setText("" + (imageText - 5));
				} else {

					edtImage.setText(0 + "");
				}

			}
		});

		imgImagePlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int imageText = ListsUtility.getTextInt(edtImage.getText()
						.toString());

				edtImage.setText("" + (imageText + 5));

			}
		});

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_send:

			// The purchase is refused only when both fields are empty or exactly "0". Any other
			// text, such as "5" in either field, goes through to the cart.
			if ((edtImage.getText().toString().equals("0") ||
					edtImage.getText().toString().equals(""))
					&& (edtChat.getText().toString().equals("") || edtChat
							.getText().toString().equals("0"))) {

				Utils.showToast(context, "Invalid package");

			} else {
				Intent i = new Intent(context, CartActivity.class);
				// The cart receives false for KEY_IS_PACKAGE, both counts as the raw field text,
				// and the item list under LIST_ITEM.
				i.putExtra("KEY_IS_PACKAGE", false);
				i.putExtra("VALUE_CHAT", edtChat.getText().toString());
				i.putExtra("VALUE_IMAGE", edtImage.getText().toString());
				i.putParcelableArrayListExtra("LIST_ITEM", listItem);

				context.startActivity(i);
			}
			break;

		case R.id.txt_cancel:

			dismiss();
			break;
		}
	}
}
