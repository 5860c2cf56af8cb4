package com.calvavel.carmadate.listeners;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.carmadate.CalculatorActivity;
import com.calvavel.carmadate.SplashActivity;
import com.calvavel.carmadate.utility.SharedManager;

/**
 * Unlocks the app hidden behind the calculator when the secret code (pref
 * key_calc_pass, "0099" by default) is typed on the display.
 */
public class ListenerCalculatorTextChange implements TextWatcher {
    private CalculatorActivity activity;
    private EditText display;
    private TextView result;
    private boolean isFromBackground;

    public ListenerCalculatorTextChange(CalculatorActivity activity, EditText display, TextView result,
            boolean isFromBackground) {
        this.activity = activity;
        this.display = display;
        this.result = result;
        this.isFromBackground = isFromBackground;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = SharedManager.getInstance(activity).getString("key_calc_pass", "0099");
        // a key press changes the display twice (append, then setText): unlock once
        if (activity.isFinishing() || !display.getText().toString().equals(code))
            return;
        result.setText("");
        if (!isFromBackground) {
            // started as the launcher: open the app
            Intent intent = new Intent(activity, SplashActivity.class);
            activity.startActivity(intent);
        }
        // else the app lies below the calculator
        activity.finish();
    }
}
