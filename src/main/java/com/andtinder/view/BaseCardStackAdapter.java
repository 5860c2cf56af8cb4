/*
 * Abstract adapter base for card stacks; subclasses must implement BaseAdapter's abstract methods.
 */
package com.andtinder.view;

import android.widget.BaseAdapter;

public abstract class BaseCardStackAdapter extends BaseAdapter {

	public BaseCardStackAdapter() {

	}
}
