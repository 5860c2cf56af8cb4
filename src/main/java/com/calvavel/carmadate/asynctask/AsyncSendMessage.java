/*
 * Sends one chat message, either text or an image, and reports the conversation id the server
 * assigns. doInBackground first turns an empty conversation id into "0". It then builds a
 * URL-encoded form for message type "0" or a multipart form carrying a JPEG for any other type,
 * and posts it to the chat endpoint. From the JSON reply it takes error_code, the conversation id
 * and a server time, which it saves through LastSyncDAOImpl as that conversation's last sync time.
 * onPostExecute calls the listener only when error_code was 200.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.daocontroller.LastSyncDAOImpl;
import com.calvavel.carmadate.listeners.ListenerConversationStart;
import com.calvavel.carmadate.modal.ModalChatMsg;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

import org.json.JSONObject;

public class AsyncSendMessage extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ModalChatMsg modalChatMsg;
    private ProgressDialog pDialog;
    private String response;
    private int resultCode;
    private String conversationId;
    private ListenerConversationStart listener;
    private Bitmap imgBitmap;

    public AsyncSendMessage(Context context, ModalChatMsg modalChatMsg,Bitmap imgBitmap, ListenerConversationStart listener) {
        this.context = context;
        this.imgBitmap=imgBitmap;
        this.modalChatMsg = modalChatMsg;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        RequestBody formBody;

        // An empty id marks a new conversation; the setter writes "0" into the caller's own
        // modalChatMsg object, so the change is visible outside this task as well as in the form.
        if ("".equals(modalChatMsg.getConversationId())) {
            conversationId = "0";
            modalChatMsg.setConversationId(conversationId);
        }

        // Type "0" goes as plain form fields; every other type goes as multipart so the image can
        // be attached.
        if(modalChatMsg.getMessageType().equals("0")) {
             formBody = new FormEncodingBuilder()
                    .add("from_user_id", SharedManager.getInstance(context).getInt("user_id", 0) + "")
                    .add("to_user_id", modalChatMsg.getToUserId())
                    .add("conversation_id", modalChatMsg.getConversationId())
                    .add("message", modalChatMsg.getMessage())
                    .add("message_type", modalChatMsg.getMessageType())
                    .add("time", modalChatMsg.getTime() + "")
                    .add("method", "sendmessage")
                    .build();


        }else{
            formBody =new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("from_user_id", SharedManager.getInstance(context).getInt("user_id", 0) + "")
                    .addFormDataPart("to_user_id", modalChatMsg.getToUserId())
                    .addFormDataPart("conversation_id", modalChatMsg.getConversationId())
                    .addFormDataPart("message", modalChatMsg.getMessage())
                    .addFormDataPart("message_type", modalChatMsg.getMessageType())
                    .addFormDataPart("time", modalChatMsg.getTime() + "")
                    .addFormDataPart("image", modalChatMsg.getFile(), RequestBody.create(MediaType.parse("image/jpeg"), Utils.getFile(context, modalChatMsg.getFile(), imgBitmap)))
                    .addFormDataPart("method", "sendmessage")
                    .build();

        }


        response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_CHAT, formBody);
        if (response != null) {
            Log.e("RESPONSE_TOKEN", response);
            try {

                JSONObject jObj = new JSONObject(response);
                // Keys are read in order, so a reply with error_code 200 but no result still
                // reaches the listener, with conversationId "0" for a new conversation or null
                // otherwise.
                resultCode = jObj.getInt("error_code");
                JSONObject jObjResult = jObj.getJSONObject("result");
                conversationId = jObjResult.getString("conversation_id");
                String time = jObjResult.getString("time");
                LastSyncDAOImpl lastSyncDao = new LastSyncDAOImpl();
                // The server time is parsed as a long; a non-numeric value throws, is caught
                // below, and no sync time is saved.
                lastSyncDao.saveLastSyncTime(conversationId, Long.parseLong(time));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // resultCode defaults to 0, so a missing reply or unparsable JSON never calls the
        // listener.
        if (resultCode == 200) {
            listener.onConversationStart(conversationId);
        }

    }
}
