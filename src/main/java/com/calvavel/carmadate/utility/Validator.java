/*
 * Checks form input fields and, when a check fails, marks the field in place. It swaps in the
 * error underline drawable, resets left and bottom padding, shows a message in a separate error
 * label, focuses the field and attaches a text watcher. Each check returns true when the input
 * passes and false otherwise, so callers can chain them and stop at the first failure. The
 * watchers undo the error look on the next edit, reading the shared static padding that the
 * failing check stored. A failing check never removes earlier watchers, so repeated failures stack
 * watchers that all run on each later edit.
 */
package com.calvavel.carmadate.utility;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.carmadate.R;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * A validator that provides multiple way of validations, Empty, Length, Equal
 * and Custom Validation.
 * 
 */

public class Validator {

	/**
	 * Padding in pixels from the space_ten dimension, written by each failing check that styles a
	 * label and read later by the watchers. Until such a check has run it holds zero, so a watcher
	 * from the auto-complete check alone resets padding to zero.
	 */
	static int size;

	public static boolean isValid(Context cntr, EditText editText, String msg,
			TextView txtError) {
		boolean result = false;
		// Trimming first means input of only spaces counts as empty and fails.
		if (editText.getText().toString().trim().equals("")) {
			editText.setBackgroundResource(R.drawable.bg_edit_line_error);
			// getDimension returns a float in pixels; the cast drops any fraction.
			size = (int) cntr.getResources().getDimension(R.dimen.space_ten);
			editText.setPadding(size, 0, 0, size);
			txtError.setText(msg);
			txtError.setVisibility(View.VISIBLE);
			// Attached only on failure, after the styling, so the first later edit restores the
			// normal look.
			editText.addTextChangedListener(new RemoveError(editText, txtError));
			editText.requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	public static boolean isValidPassword(Context cntr, EditText editText,
			String msg, TextView txtError) {
		boolean result = false;
		// Length is counted after trimming, so "  abc12  " has five characters and fails; six or
		// more pass.
		if (editText.getText().toString().trim().length() < 6) {
			editText.setBackgroundResource(R.drawable.bg_edit_line_error);
			size = (int) cntr.getResources().getDimension(R.dimen.space_ten);
			editText.setPadding(size, 0, 0, size);
			txtError.setText(msg);
			txtError.setVisibility(View.VISIBLE);
			editText.addTextChangedListener(new RemoveError(editText, txtError));
			editText.requestFocus();
		} else {
			result = true;
		}
		return result;
	}
	
	/**
	 * Applies the same error look as a failed check without testing the text, and always returns
	 * false, so the caller alone decides the password is wrong.
	 */
	public static boolean inValidPass(Context cntr, EditText editText,
			String msg, TextView txtError) {
		
			editText.setBackgroundResource(R.drawable.bg_edit_line_error);
			size = (int) cntr.getResources().getDimension(R.dimen.space_ten);
			editText.setPadding(size, 0, 0, size);
			txtError.setText(msg);
			txtError.setVisibility(View.VISIBLE);
			editText.addTextChangedListener(new RemoveError(editText, txtError));
			editText.requestFocus();
		
		return false;
	}
	
	public static boolean isValidMobile(Context cntr, EditText editText,
			String msg, TextView txtError) {
		boolean result = false;
		if (editText.getText().toString().trim().equals("")) {
			editText.setBackgroundResource(R.drawable.bg_edit_line_error);
			// Unlike the other checks this one does not reset padding, and it pairs with
			// RemoveErrorMobile, which also leaves padding alone; size is still refreshed here for
			// the other watchers.
			size = (int) cntr.getResources().getDimension(R.dimen.space_ten);
			txtError.setText(msg);
			txtError.setVisibility(View.VISIBLE);
			editText.addTextChangedListener(new RemoveErrorMobile(editText, txtError));
			editText.requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	public static boolean isValid(Context cntr, EditText editText,
			EditText editText2, String msg,TextView txtError) {
		boolean result = false;
		// Compares trimmed texts, so "abc " matches "abc"; on a mismatch only the second field is
		// marked and watched.
		if (!editText.getText().toString().trim()
				.equals(editText2.getText().toString().trim())) {
			editText2.setBackgroundResource(R.drawable.bg_edit_line_error);
			size = (int) cntr.getResources().getDimension(R.dimen.space_ten);
			editText2.setPadding(size, 0, 0, size);
			txtError.setText(msg);
			txtError.setVisibility(View.VISIBLE);
			editText2.addTextChangedListener(new RemoveError(editText2, txtError));
			editText2.requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Variant for a plain TextView, using RemoveErrorText because RemoveError needs an EditText.
	 */
	public static boolean isValid(Context cntr, TextView editText, String msg,TextView txtError) {
		boolean result = false;
		if (editText.getText().toString().trim().equals("")) {
			editText.setBackgroundResource(R.drawable.bg_edit_line_error);
			size = (int) cntr.getResources().getDimension(R.dimen.space_ten);
			editText.setPadding(size, 0, 0, size);
			txtError.setText(msg);
			txtError.setVisibility(View.VISIBLE);
			editText.addTextChangedListener(new RemoveErrorText(editText, txtError));
			editText.requestFocus();
		} else {
			result = true;
		}
		return result;
	}
	
	public static boolean isEighteenPlus(Context cntr, TextView editText,String msg,TextView txtError, int year, int month,int date) {
		boolean result = false;
		// month is treated as zero-based, so 0 becomes January for Joda's one-based LocalDate; an
		// out-of-range day or month makes the LocalDate constructor throw.
		LocalDate birthdate=new LocalDate(year, month+1, date);
		LocalDate now = new LocalDate();
		// With a year-month-day period, getYears counts only completed years: a person whose
		// eighteenth birthday is tomorrow gets 17 years, 11 months and some days, and fails.
		Period period=new Period(birthdate, now, PeriodType.yearMonthDay());
		System.out.println(period.getDays());
		System.out.println(period.getMonths());
		System.out.println(period.getYears());
		if (period.getYears()>=18) {
			result=true;
		}else{
			// The field is cleared before the new watcher is attached, so the clear does not
			// remove this error. A watcher left from an earlier failure does fire here, and the
			// styling below then reapplies the error look.
			editText.setText("");
			editText.setBackgroundResource(R.drawable.bg_edit_line_error);
			size = (int) cntr.getResources().getDimension(R.dimen.space_ten);
			editText.setPadding(size, 0, 0, size);
			txtError.setText(msg);
			txtError.setVisibility(View.VISIBLE);
			editText.addTextChangedListener(new RemoveErrorText(editText, txtError));
			editText.requestFocus();

		}
		return result;
	}

	/**
	 * Uses the platform error popup instead of a label; RemoveError's one-argument form leaves
	 * txtError null, which its null check allows.
	 */
	public static boolean isValid(AutoCompleteTextView autoCompTxt, String msg) {
		boolean result = false;
		if (autoCompTxt.getText().toString().trim().equals("")) {
			autoCompTxt.setError(msg);
			autoCompTxt.addTextChangedListener(new RemoveError(autoCompTxt));
			autoCompTxt.requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	public static boolean isValidEmail(Context cntr, EditText editText,
			String msg, TextView txtError) {
		boolean result = false;
		// Format rules live in Utils.isEmailValid; this method only applies the error look when
		// that check rejects the trimmed text.
		if (!Utils.isEmailValid(editText.getText().toString().trim())) {
			editText.setBackgroundResource(R.drawable.bg_edit_line_error);
			size = (int) cntr.getResources().getDimension(R.dimen.space_ten);
			editText.setPadding(size, 0, 0, size);
			txtError.setText(msg);
			txtError.setVisibility(View.VISIBLE);
			editText.addTextChangedListener(new RemoveError(editText, txtError));
			editText.requestFocus();
		} else {
			result = true;
		}
		return result;
	}
	
	public static boolean isValidUserId(Context cntr, EditText editText,
			String msg, TextView txtError) {
		boolean result = false;
		// Same pattern as the email check, with the rules held in Utils.isValidUserId.
		if (!Utils.isValidUserId(editText.getText().toString().trim())) {
			editText.setBackgroundResource(R.drawable.bg_edit_line_error);
			size = (int) cntr.getResources().getDimension(R.dimen.space_ten);
			editText.setPadding(size, 0, 0, size);
			txtError.setText(msg);
			txtError.setVisibility(View.VISIBLE);
			editText.addTextChangedListener(new RemoveError(editText, txtError));
			editText.requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Undoes the error look on a TextView after its text changes; only afterTextChanged acts.
	 */
	public static class RemoveErrorText implements TextWatcher {
		private TextView editText;
		private TextView txtError;

		public RemoveErrorText(TextView edittext, TextView txtError) {
			this.editText = edittext;
			this.txtError = txtError;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editText.setBackgroundResource(R.drawable.bg_edit_line);
			// Reads the shared size at edit time, so it uses whatever the latest failing check
			// stored.
			editText.setPadding(size, 0, 0, size);
			if (txtError != null) {
				txtError.setVisibility(View.INVISIBLE);
			}
			// Also clears any platform error popup, such as the one the auto-complete check sets.
			editText.setError(null);
		}
	}

	/**
	 * EditText counterpart of RemoveErrorText; the one-argument constructor serves the
	 * auto-complete check, which has no label.
	 */
	public static class RemoveError implements TextWatcher {
		private EditText editText;
		private TextView txtError;

		public RemoveError(EditText edittext, TextView txtError) {
			this.editText = edittext;
			this.txtError = txtError;
		}

		public RemoveError(EditText edittext) {
			this.editText = edittext;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editText.setBackgroundResource(R.drawable.bg_edit_line);
			editText.setPadding(size, 0, 0, size);
			if (txtError != null) {
				txtError.setVisibility(View.INVISIBLE);
			}
			editText.setError(null);
		}
	}
	
	public static class RemoveErrorMobile implements TextWatcher {
		private EditText editText;
		private TextView txtError;

		public RemoveErrorMobile(EditText edittext, TextView txtError) {
			this.editText = edittext;
			this.txtError = txtError;
		}

		public RemoveErrorMobile(EditText edittext) {
			this.editText = edittext;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Restores only the background, not padding, matching isValidMobile.
			editText.setBackgroundResource(R.drawable.bg_edit_line);
			if (txtError != null) {
				txtError.setVisibility(View.INVISIBLE);
			}
			editText.setError(null);
		}
	}

}
