package com.andtinder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvavel.carmadate.R;
import com.andtinder.model.CardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards with a picture, a title and a description, first card on top.
 */
public class SimpleCardStackAdapter extends BaseCardStackAdapter {
	private final Context context;
	private final List<CardModel> cards = new ArrayList<CardModel>();

	public SimpleCardStackAdapter(Context context) {
		this.context = context;
	}

	public void add(CardModel card) {
		cards.add(card);
		notifyDataSetChanged();
	}

	public CardModel getCardModel(int position) {
		return cards.get(position);
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public CardModel getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.std_card_inner, parent, false);
		CardModel card = cards.get(position);
		((TextView) view.findViewById(R.id.title)).setText(card.getTitle());
		((TextView) view.findViewById(R.id.description)).setText(card.getDescription());
		((ImageView) view.findViewById(R.id.image)).setImageDrawable(card.getCardImageDrawable());
		return view;
	}
}
