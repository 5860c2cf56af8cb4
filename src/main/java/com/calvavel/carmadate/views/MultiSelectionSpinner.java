package com.calvavel.carmadate.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that lets several items be chosen in a multi-choice dialog and
 * shows the chosen ones, comma separated.
 */
public class MultiSelectionSpinner extends Spinner implements
		DialogInterface.OnMultiChoiceClickListener {

	public interface OnMultipleItemsSelectedListener {
		void selectedIndices(List<Integer> indices);

		void selectedStrings(List<String> strings);
	}

	private String[] items = new String[0];
	private boolean[] selection = new boolean[0];
	private final ArrayAdapter<String> adapter;
	private OnMultipleItemsSelectedListener listener;

	public MultiSelectionSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		super.setAdapter(adapter);
	}

	public void setListener(OnMultipleItemsSelectedListener listener) {
		this.listener = listener;
	}

	public void setItems(String[] items) {
		this.items = items;
		selection = new boolean[items.length];
		showSelection();
	}

	public void setSelection(int[] indices) {
		for (int i = 0; i < selection.length; i++)
			selection[i] = false;
		for (int index : indices) {
			if (index >= 0 && index < selection.length)
				selection[index] = true;
		}
		showSelection();
	}

	@Override
	public boolean performClick() {
		new AlertDialog.Builder(getContext())
				.setMultiChoiceItems(items, selection, this)
				.setPositiveButton(android.R.string.ok, null)
				.show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selection[which] = isChecked;
		showSelection();
		if (listener != null) {
			listener.selectedIndices(getSelectedIndices());
			listener.selectedStrings(getSelectedStrings());
		}
	}

	private List<Integer> getSelectedIndices() {
		List<Integer> indices = new ArrayList<Integer>();
		for (int i = 0; i < items.length; i++) {
			if (selection[i])
				indices.add(i);
		}
		return indices;
	}

	private List<String> getSelectedStrings() {
		List<String> strings = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			if (selection[i])
				strings.add(items[i]);
		}
		return strings;
	}

	private void showSelection() {
		StringBuilder text = new StringBuilder();
		for (String item : getSelectedStrings()) {
			if (text.length() > 0)
				text.append(", ");
			text.append(item);
		}
		adapter.clear();
		adapter.add(text.toString());
	}
}
