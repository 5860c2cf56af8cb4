/*
 * Turns three radio-group choices and two location labels into a ModalPrivacy and starts
 * AsyncUpdatePrivacy with it. The coordinates come from static fields on PrivacyFragment, so they
 * must hold values before the click. No field is checked and no network test is made before
 * sending.
 */
package com.calvavel.carmadate.listeners;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.asynctask.AsyncUpdatePrivacy;
import com.calvavel.carmadate.fragments.PrivacyFragment;
import com.calvavel.carmadate.modal.ModalPrivacy;

public class UpdatePrivacyListener implements View.OnClickListener {

    private RadioGroup radioGrpProfileVisibility, radioSexVisibility, radioCarNumber;
    private TextView txtLoc1, txtLoc2;
    private Context contetx;

    public UpdatePrivacyListener(Context context, RadioGroup radioSexVisibility, RadioGroup radioGrpProfileVisibility,
                                 TextView txtLoc1, TextView txtLoc2, RadioGroup radioCarNumber) {
        this.txtLoc1 = txtLoc1;
        this.txtLoc2 = txtLoc2;
        this.radioGrpProfileVisibility = radioGrpProfileVisibility;
        this.radioSexVisibility = radioSexVisibility;
        this.contetx = context;
        this.radioCarNumber = radioCarNumber;
    }

    @Override
    public void onClick(View v) {

        // The status stays empty and is sent as an empty string.
        String txtStatus = "";
        int idProfileVisibility = radioGrpProfileVisibility.getCheckedRadioButtonId();
        String txtProfileVisibility = "";
        int idSexIntrest = radioSexVisibility.getCheckedRadioButtonId();
        String txtSexIntrest = "";

        String txtCarNumber = "";
        int idCarNumber = radioCarNumber.getCheckedRadioButtonId();


        // Each group maps its checked button to the shared "show" or "hide" string. A group with
        // nothing checked returns -1 and leaves its value empty. For example, profile visibility
        // "yes" sends the show string.
        if (idProfileVisibility == R.id.radio_yes) {
            txtProfileVisibility = contetx.getResources().getString(R.string.show_small);
        } else if (idProfileVisibility == R.id.radio_no) {
            txtProfileVisibility = contetx.getResources().getString(R.string.hide_small);
        }

        if (idSexIntrest == R.id.radio_show) {
            txtSexIntrest = contetx.getResources().getString(R.string.show_small);
        } else if (idSexIntrest == R.id.radio_hide) {
            txtSexIntrest = contetx.getResources().getString(R.string.hide_small);
        }

        if (idCarNumber == R.id.radio_show_car) {
            txtCarNumber = contetx.getResources().getString(R.string.show_small);
        } else if (idCarNumber == R.id.radio_hide_car) {
            txtCarNumber = contetx.getResources().getString(R.string.hide_small);
        }

        // Location labels are sent as displayed, untrimmed. The four coordinates are read from
        // PrivacyFragment at this moment.
        ModalPrivacy modalPrivacy = new ModalPrivacy(txtProfileVisibility, txtSexIntrest, txtStatus, "",
                txtLoc1.getText().toString(), txtLoc2.getText().toString(),
                PrivacyFragment.lat1, PrivacyFragment.longi1, PrivacyFragment.lat2, PrivacyFragment.longi2, txtCarNumber);

        new AsyncUpdatePrivacy(contetx, modalPrivacy).execute();


    }
}
