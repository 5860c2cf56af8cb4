// Stand-in for the two-way-gridview library's TwoWayGridView: one horizontal row of a ListAdapter's views,
// each rowHeight square, rebuilt when the adapter's data changes.
package com.jess.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {
	private final LinearLayout row;
	private ListAdapter adapter;
	private int rowHeight;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setRowHeight(int height) {
		rowHeight = height;
		rebuild();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		rebuild();
	}

	private void rebuild() {
		View[] old = new View[row.getChildCount()];
		for (int i = 0; i < old.length; i++)
			old[i] = row.getChildAt(i);
		row.removeAllViews();
		final ListAdapter a = adapter;
		int count = a == null ? 0 : a.getCount();
		int size = rowHeight > 0 ? rowHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
		for (int i = 0; i < count; i++) {
			final int position = i;
			final View item = a.getView(i, i < old.length ? old[i] : null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(item, position, a.getItemId(position));
				}
			});
			row.addView(item, new LinearLayout.LayoutParams(size, size));
		}
	}
}
