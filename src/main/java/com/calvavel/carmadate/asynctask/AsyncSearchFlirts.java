/*
 * Sends search filters to the server and hands back a list of parsed profiles. The caller fills a
 * ModalSearchFlirts whose getters supply each form field. doInBackground posts them to the base
 * URL and parses the reply with UserprofileParser into listUserProfile, and onPostExecute passes
 * that same list to the listener on the UI thread. No progress dialog is shown, and the listener
 * is called even when the request failed.
 */
package com.calvavel.carmadate.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.modal.ModalSearchFlirts;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.parsers.UserprofileParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;

import java.util.ArrayList;
import java.util.List;

public class AsyncSearchFlirts extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String response;
    private ModalSearchFlirts modal;
    private ListenerGetUserProfileSuccess listener;
    /**
     * The list is created with the task and only refilled in place, so the listener always
     * receives a non-null list.
     */
    private List<ModalUserProfile> listUserProfile=new ArrayList<>();
    public AsyncSearchFlirts(Context context, ModalSearchFlirts modal, ListenerGetUserProfileSuccess listener) {
        this.context = context;
        this.modal = modal;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        RequestBody formBody = null;

        // formBody stays null when no filter model is given; the post still runs with it.
        if (modal != null) {
            formBody = new FormEncodingBuilder()
                    .add("age_min", modal.getAgeMon())
                    .add("age_max", modal.getAgeMax())
                    .add("looking_for", modal.getLookingFor())
                    .add("in_range", modal.getRange())
                    .add("marital_status", modal.getMaritalStatus())
                    .add("photo_required", modal.getPhotoRequired())
                    .add("user_id", modal.getUserId())
                    .add("current_longitude", modal.getLng())
                    .add("current_latitude", modal.getLat())
                    .add("is_car", modal.isCar() + "")
                    .add("car_string", modal.getCarSearchStr())
                    .add(" interested_in", modal.getIntrested())
                    .add(" star_sign", modal.getStarSign())
                    .add(" interested_in_meeting", modal.getIntrestedMeeting())
                    .add(" eyes", modal.getEyes())
                    .add(" sexuality", modal.getSexuality())
                    .add(" fitness", modal.getFitness())
                    .add(" smoking", modal.getSmoke())
                    .add(" drinking", modal.getDrink())
                    .add("method", "searchflirt")
                    .build();
        }
        response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, formBody);
        // Only a non-null reply is parsed; without one the list stays empty.
        if (response != null) {
            Log.e("RESPONSE_SEARCH", response);
            listUserProfile.clear();
            listUserProfile.addAll(UserprofileParser.parserUserProfileList(response));

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if(listener!=null)
        {
            // An empty list covers both a search with no matches and a request that got no reply.
            listener.onuserProfileListSuccess(listUserProfile);
        }
        super.onPostExecute(result);

    }
}
