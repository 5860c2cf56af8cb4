package com.syvazo.view;

import android.widget.BaseAdapter;

public abstract class BaseCardStackAdapter extends BaseAdapter {

	public BaseCardStackAdapter() {

	}
}
