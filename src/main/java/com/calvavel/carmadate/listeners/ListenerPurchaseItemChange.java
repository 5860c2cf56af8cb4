package com.calvavel.carmadate.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.carmadate.CartActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.utility.ListsUtility;

import java.util.Locale;

/**
 * Plus or minus button of a custom purchase item (chat days or images): moves
 * the item's count by a step, then shows the new count, item total and grand
 * total (with the given number of decimals).
 */
public class ListenerPurchaseItemChange implements View.OnClickListener {
    private CartActivity activity;
    private EditText edtCount;
    private boolean isPlus;
    private TextView txtCount, txtItemTotal, txtGrandTotal;
    private int decimals;
    private int step;

    public ListenerPurchaseItemChange(CartActivity activity, EditText edtCount, boolean isPlus, TextView txtCount,
            TextView txtItemTotal, TextView txtGrandTotal, int decimals, int step) {
        this.activity = activity;
        this.edtCount = edtCount;
        this.isPlus = isPlus;
        this.txtCount = txtCount;
        this.txtItemTotal = txtItemTotal;
        this.txtGrandTotal = txtGrandTotal;
        this.decimals = decimals;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        int oldCount = ListsUtility.getTextInt(edtCount);
        int newCount = isPlus ? oldCount + step : Math.max(oldCount - step, 0);
        double unitPrice = getUnitPrice();

        edtCount.setText("" + newCount);
        txtCount.setText("" + newCount);
        txtItemTotal.setText(format(newCount * unitPrice));
        // the grand total keeps the other item and any discount
        double grandTotal = parsePrice(txtGrandTotal) + (newCount - oldCount) * unitPrice;
        txtGrandTotal.setText(format(Math.max(grandTotal, 0)));
    }

    // the cart shows the price of one chat day and of one image
    private double getUnitPrice() {
        int priceId = edtCount.getId() == R.id.edt_chat ? R.id.single_chat_price : R.id.single_img_price;
        return parsePrice((TextView) activity.findViewById(priceId));
    }

    private double parsePrice(TextView txtPrice) {
        String price = txtPrice.getText().toString().replace("$", "").trim();
        return price.equals("") ? 0 : Double.parseDouble(price);
    }

    private String format(double amount) {
        return "$" + String.format(Locale.US, "%." + decimals + "f", amount);
    }
}
