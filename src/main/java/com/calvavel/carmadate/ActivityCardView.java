/*
 * Shows a stack of four sample cards and reports swipes and taps with toasts. onCreate inflates
 * the layout, builds the card models, and adds each model to both the stack adapter and a local
 * list. It then gives every model a dismissal listener and a click listener, and only after that
 * hands the adapter to the container. Each listener reads its card's title back from the adapter
 * by index, so the adapter and the list must receive the cards in the same order.
 */
package com.calvavel.carmadate;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.andtinder.model.CardModel;
import com.andtinder.model.Orientations;
import com.andtinder.view.CardContainer;
import com.andtinder.view.SimpleCardStackAdapter;
import com.calvavel.carmadate.utility.Utils;

import java.util.ArrayList;

public class ActivityCardView extends Activity {
	private CardContainer mCardContainer;
	ArrayList<CardModel> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_card);
		mCardContainer = (CardContainer) findViewById(R.id.layoutview);
		mCardContainer.setOrientation(Orientations.Orientation.Ordered);
		Resources r = getResources();
		list = new ArrayList<CardModel>();
		// Declared final so the anonymous listeners below can reach it.
		final SimpleCardStackAdapter adapter = new SimpleCardStackAdapter(this);
		CardModel cardModel = new CardModel("Title1", "Description goes here",
				r.getDrawable(R.drawable.ic_launcher));
		CardModel cardModel1 = new CardModel("Title2",
				"Description goes here", r.getDrawable(R.drawable.ic_launcher));
		CardModel cardModel2 = new CardModel("Title3",
				"Description goes here", r.getDrawable(R.drawable.ic_launcher));
		CardModel cardModel3 = new CardModel("Title4",
				"Description goes here", r.getDrawable(R.drawable.ic_launcher));
		adapter.add(cardModel);
		adapter.add(cardModel1);
		adapter.add(cardModel2);
		adapter.add(cardModel3);
		// The list mirrors the adapter's order, so index 2 in the list is also the third card in
		// the adapter.
		list.add(cardModel);
		list.add(cardModel1);
		list.add(cardModel2);
		list.add(cardModel3);

		for (int i = 0; i < list.size(); i++) {
			// Each listener keeps its own copy of the loop index because the loop variable itself
			// cannot be captured; for example, the listener for i = 1 always looks up the card
			// titled Title2.
			final int currentpos = i;
			list.get(i).setOnCardDismissedListener(
					new CardModel.OnCardDismissedListener() {
						@Override
						public void onLike() {
							Log.i("Swipeable Cards", "I like the card");
							Utils.showToast(ActivityCardView.this,
									adapter.getCardModel(currentpos).getTitle()
											+ "Like");
						}

						@Override
						public void onDislike() {
							Log.i("Swipeable Cards", "I dislike the card");
							Utils.showToast(ActivityCardView.this,
									adapter.getCardModel(currentpos).getTitle()
											+ "DisLike");
						}
					});
		}

		for (int i = 0; i < list.size(); i++) {
			final int currentpos = i;
			list.get(i).setOnClickListener(new CardModel.OnClickListener() {
				@Override
				public void OnClickListener() {
					Utils.showToast(ActivityCardView.this,
							adapter.getCardModel(currentpos).getTitle()
									+ "click");
				}
			});
		}
		// The adapter is attached last, so the container receives cards that already have their
		// listeners.
		mCardContainer.setAdapter(adapter);

	}

}
