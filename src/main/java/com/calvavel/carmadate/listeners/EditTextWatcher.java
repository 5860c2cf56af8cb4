package com.calvavel.carmadate.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Floating label of a field: the label above it shows while the field holds
 * text and hides while it is empty (the field's hint shows then). Added to an
 * empty field, so the label starts hidden.
 */
public class EditTextWatcher implements TextWatcher {
    private TextView label;

    public EditTextWatcher(TextView label) {
        this.label = label;
        label.setVisibility(View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        label.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
