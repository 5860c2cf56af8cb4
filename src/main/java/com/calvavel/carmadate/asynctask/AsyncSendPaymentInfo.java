/*
 * Reports a completed purchase to the transaction endpoint and passes the server's message back to
 * the caller. The caller fills a ModalPaymentInfo whose getters supply the amounts, package, promo
 * code, payment transaction id, status, platform and user id. doInBackground posts them and keeps
 * only error_string from the JSON reply. onPostExecute dismisses the wait dialog and calls
 * onSucessPayment with that text.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerSuccessPayment;
import com.calvavel.carmadate.modal.ModalPaymentInfo;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.Utils;

import org.json.JSONObject;

public class AsyncSendPaymentInfo extends AsyncTask<Void, Void, Void> {

    private Context context;

    private ProgressDialog pDialog;
    private String response;
    private ModalPaymentInfo modalPaymentInfo;
    private ListenerSuccessPayment listener;
    private String errorMsg;

    public AsyncSendPaymentInfo(Context context, ModalPaymentInfo modalPaymentInfo, ListenerSuccessPayment listener) {
        this.context = context;
        this.modalPaymentInfo = modalPaymentInfo;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = Utils.getWaitDialog(context);
        pDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        RequestBody formBody = null;

        // The form is built only for a non-null model; otherwise formBody stays null and is still
        // posted.
        if (modalPaymentInfo != null) {
            Log.e("ModalPayment", modalPaymentInfo.toString());
            formBody = new FormEncodingBuilder()
                    .add("promoApplied", modalPaymentInfo.getPromoApplied())
                    .add("transection_type", modalPaymentInfo.getTransectionType())
                    .add("imagesCount", modalPaymentInfo.getImagesCount())
                    .add(" chatDays", modalPaymentInfo.getChatDays())
                    .add("discounted_amount", modalPaymentInfo.getDiscountedAmount())
                    .add("amount", modalPaymentInfo.getAmount())
                    .add(" final_amount", modalPaymentInfo.getFinalAmount())
                    .add("short_description", modalPaymentInfo.getShortDescription())
                    .add(" paypal_transection_id", modalPaymentInfo.getPaypalTransectionId())
                    .add("create_time", modalPaymentInfo.getCreateTime())
                    .add("status", modalPaymentInfo.getStatus())
                    .add(" platform", modalPaymentInfo.getPlatform())
                    .add("packege_id", modalPaymentInfo.getPackegeId())
                    .add("applied_promo_code_id", modalPaymentInfo.getAppliedPromoCodeId())
                    .add(" user_id", modalPaymentInfo.getUserId())
                    .add("method", "savetransection")
                    .build();
        }
        response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_TRANSACTION, formBody);
        if (response != null) {
            Log.e("RESPONSE", response);
            try {
                JSONObject jObj = new JSONObject(response);
                // Only error_string is taken from the reply; the listener gets no status code, so
                // success has to be judged from the message text.
                errorMsg = jObj.getString("error_string");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Utils.dismissProgressDialog(pDialog);
        if (listener != null) {
            // Runs whether or not the post worked; errorMsg is null when there was no reply or the
            // key was missing.
            listener.onSucessPayment(errorMsg);
        }
    }
}
