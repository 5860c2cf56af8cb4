/*
 * Syncs one conversation's messages from the chat server into the local database, then notifies a
 * listener. It reads the conversation's last stored sync time and asks the server for messages
 * after it. It then deletes local messages keyed on that old time, saves the parsed batch and
 * records a new sync time. The wait dialog shown in onPreExecute is dismissed in onPostExecute
 * before the listener is called, whether or not a response arrived.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.daocontroller.ChatDetailsDAOImpl;
import com.calvavel.carmadate.daocontroller.LastSyncDAOImpl;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.modal.ModalChatMsg;
import com.calvavel.carmadate.parsers.LastSyncMessagesParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class AsyncGetLastSyncMessages extends AsyncTask<Void, Void, Void> {
	private String response, conversionId;
	private List<ModalChatMsg> listChatMessages = new ArrayList<ModalChatMsg>();
	private ProgressDialog pDialog;
	private Context context;
	private ListenerSuccess listener;

	public AsyncGetLastSyncMessages(Context context, String conversionId,
			ListenerSuccess listener) {
		this.context = context;
		this.listener = listener;
		this.conversionId = conversionId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = Utils.getWaitDialog(context);
		pDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {

		LastSyncDAOImpl lastSyncDao = new LastSyncDAOImpl();

		ChatDetailsDAOImpl chatDetails = new ChatDetailsDAOImpl();

		// An empty id becomes "0" before it is used as the key for both the sync-time lookup and
		// the request.
		if (conversionId.equals("")) {
			conversionId = "0";
		}

		// The stored sync time is read before the request because both the "time" field and the
		// later delete depend on it.
		long timeStamp = lastSyncDao.getLastSyncTime(conversionId);

		// The "time" field is the stored time plus 1, so only messages after that time are asked
		// for; a stored time of 1000 sends "1001".
		RequestBody param = new FormEncodingBuilder()
		.add("conversation_id", conversionId)
		.add("time", "" + (timeStamp + 1))
		.add("method", "myconversation")
		.build();
		response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL_CHAT, param);
		if (response != null) {
			Log.e("RESPONSE_LAST_SYNC", response);
			List<ModalChatMsg> listmsg = new ArrayList<ModalChatMsg>();
			listmsg.addAll(LastSyncMessagesParser.parseLastMessages(response));
			// The delete, keyed on the previous sync time and this conversation, runs before the
			// save, so the parsed batch is what remains stored afterwards.
			chatDetails.deleteMultipleMessage(timeStamp, conversionId);
			chatDetails.saveMultipleMessage(listmsg);

			// Save the sync time in local database. if items size is > 0 then
			// save otherwise make time as existing time
			if (listmsg.size() > 0) {
				// The time of the last parsed element becomes the new sync point, so messages
				// timed 1001 and 1050 store 1050; Long.parseLong throws NumberFormatException if
				// that time string is not numeric.
				lastSyncDao.saveLastSyncTime(conversionId,
						Long.parseLong(listmsg.get(listmsg.size() - 1).getTime()));
			} 
			else {
				// With no messages returned, the previous time is written back unchanged.
				lastSyncDao.saveLastSyncTime(conversionId, timeStamp);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Utils.dismissProgressDialog(pDialog);
		if (listener != null)
			listener.onSuccess();
	}

}
