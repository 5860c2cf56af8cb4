package com.andtinder.model;

import android.graphics.drawable.Drawable;

public class CardModel {

	public interface OnCardDismissedListener {
		void onLike();

		void onDislike();
	}

	public interface OnClickListener {
		void OnClickListener();
	}

	private String title;
	private String description;
	private Drawable cardImageDrawable;
	private OnCardDismissedListener onCardDismissedListener;
	private OnClickListener onClickListener;

	public CardModel(String title, String description, Drawable cardImage) {
		this.title = title;
		this.description = description;
		this.cardImageDrawable = cardImage;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public Drawable getCardImageDrawable() {
		return cardImageDrawable;
	}

	public void setOnCardDismissedListener(OnCardDismissedListener listener) {
		this.onCardDismissedListener = listener;
	}

	public OnCardDismissedListener getOnCardDismissedListener() {
		return onCardDismissedListener;
	}

	public void setOnClickListener(OnClickListener listener) {
		this.onClickListener = listener;
	}

	public OnClickListener getOnClickListener() {
		return onClickListener;
	}
}
