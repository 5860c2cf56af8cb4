package com.calvavel.carmadate.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a spinner's chosen item in the text view that stands for it (and
 * that is read back on save), with the field's label, if any, shown above.
 */
public class ListenerSpinnerItemSelected implements AdapterView.OnItemSelectedListener {
    private TextView target;
    private TextView label;
    private List<String> items;

    public ListenerSpinnerItemSelected(TextView target, TextView label, List<String> items) {
        this.target = target;
        this.label = label;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= items.size())
            return;
        target.setText(items.get(position));
        if (label != null)
            label.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
