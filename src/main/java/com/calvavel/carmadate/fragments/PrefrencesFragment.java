/*
 * Shows a sortable, searchable list of people built from the server's "preferenceslist" data.
 * onCreateView sets up the fragment: it creates the result receiver, takes the activity's header,
 * finds the views and builds the adapter over listFriend. Each time the page becomes visible,
 * setUserVisibleHint sets up the header, registers this fragment as its search listener and
 * fetches the data again. The fetch callback rebuilds and sorts listFriend and hands it to the
 * adapter. The adapter gets the receiver, and a result with code 1 removes one row and reapplies
 * the current search text.
 */
package com.calvavel.carmadate.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.adapter.AdapterPrefrenceGridView;
import com.calvavel.carmadate.asynctask.AsyncGetLikesData;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.listeners.SecondFagmentListener;
import com.calvavel.carmadate.listeners.ServiceReceiver;
import com.calvavel.carmadate.modal.Friend;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.views.HeaderView;
import com.calvavel.carmadate.widget.IndexableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrefrencesFragment extends Fragment implements ServiceReceiver.Receiver ,SecondFagmentListener{

    AdapterPrefrenceGridView adapter;
    private IndexableListView grid;
    private Context context;
    /**
     * Backing list for the adapter, rebuilt from scratch on every successful fetch.
     */
    public ArrayList<Friend> listFriend = new ArrayList<Friend>();
    TextView txtEmpty;
    private HeaderView header;
    ServiceReceiver receiver;


    public PrefrencesFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_prefrences, container, false);
        context=getActivity();
        // The Handler is created on the thread running onCreateView, so onReceiveResult runs on
        // that thread.
        receiver = new ServiceReceiver(new Handler());
        receiver.setReceiver(this);
        header= ((HomeActivity)getActivity()).getHeader();
        findViews(v);

         // The adapter takes its context from the parent fragment's activity, so this fragment
         // must be nested inside another fragment. It also gets txtEmpty and the receiver so it
         // can report row actions back here.
         adapter = new AdapterPrefrenceGridView(getParentFragment().getActivity(), 0,listFriend,receiver,txtEmpty);
            grid.setSmoothScrollbarEnabled(true);
            grid.setAdapter(adapter);

        return v;
    }

    public void findViews(View v) {
        grid= (IndexableListView) v.findViewById(R.id.gridView);
        grid.setFastScrollEnabled(true);
        txtEmpty= (TextView) v.findViewById(R.id.empty_result);


    }

    public void onViewCreated(View  view,
                              Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        Log.e("ONVIEWCREATED","called");
    }

    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        Log.e("ON Activity created","called");
    }

    public static PrefrencesFragment newInstance(String text) {

        PrefrencesFragment f = new PrefrencesFragment();


        return f;
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The header is set up and the data fetched again on every change to visible. This relies
        // on header and context having been set by onCreateView.
        if (isVisibleToUser) {
            Log.e("VISIBLE","called");
            header.setTitleText(context.getResources().getString(R.string.prefrences));
            header.setTitleBackground(true);
            header.isFlirtsView(false);
            header.showSearch(true);
            header.isEditProfileVisible(false);
            Utils.hideSoftKeyboard((Activity) context);
            // Text typed in the header search box reaches this fragment through
            // onSecondFragmentCall.
            header.setSearchListener(this);

            getPrefrenceData();
        }else{
            Log.e("INVISIBLE","called");
        }
    }

    public void getPrefrenceData(){
        if (Utils.isNetworkAvailable(context)) {
            new AsyncGetLikesData(context, "preferenceslist", new ListenerGetUserProfileSuccess() {
                @Override
                public void onuserProfileSuccess(ModalUserProfile modal) {

                }

                @Override
                public void onuserProfileListSuccess(List<ModalUserProfile> listModal) {
                    // The list is cleared first so that repeated fetches replace the rows instead
                    // of appending duplicates.
                    listFriend.clear();


                    // An empty result shows the empty message and turns fast scroll off; any rows
                    // turn it back on.
                    if(listModal.size()==0)
                    {
                        txtEmpty.setVisibility(View.VISIBLE);
                        grid.setFastScrollEnabled(false);

                    }else
                    {
                        txtEmpty.setVisibility(View.GONE);
                        grid.setFastScrollEnabled(true);
                    }


                    for (int i = 0; i <listModal.size() ; i++) {
                        listFriend.add(new Friend(listModal.get(i).getUrlImage1(),listModal.get(i).getName(),listModal.get(i).getUserId()));
                    }
                    // The order comes from Friend's own compareTo.
                    Collections.sort(listFriend);
                    adapter.setGridData(listFriend);

                }
            }).execute();
        } else
        {
            Utils.showToast(context, getResources().getString(R.string.no_network_avail));
        }


    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Only result code 1 is acted on; every other code is ignored.
        if(resultCode==1)
        {
            Log.e("SUCCCESS","SUCCESS");
            int pos=resultData.getInt("POS");
            // POS is the row shown, which the header's name filter may narrow
            listFriend.remove(adapter.getItem(pos));
            // The search text is read from the header's edit field and applied again, so the
            // filtered view is rebuilt without the removed entry.
            adapter.getFilter().filter(((EditText) header.findViewById(R.id.edt_search)).getText());
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onSecondFragmentCall(String txt) {
        // Filtering goes through the adapter's Filter, which applies the text to the rows
        // asynchronously.
        adapter.getFilter().filter(txt);
    }

}
