/*
 * Builds a header bar by inflating the header_view layout into this LinearLayout and routing taps
 * on its icons through a single onClick switch on view id. Callers set which icons show through
 * the show and is setters, and hand in the side menu, user profile, result receiver and fragment
 * listeners, which onClick and the text watcher read later. Typing in the search field is
 * forwarded character by character to the search listener. The map and list icons toggle each
 * other and report the choice to the third-fragment listener. Opening or closing search plays a
 * slide animation on llSearch, then adjusts keyboard, focus and the search icon after a 200 ms
 * delay.
 */
package com.calvavel.carmadate.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenu;
import com.calvavel.carmadate.EditProfileActivity;
import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.NotificationActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.dialog.SearchCarDialog;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.listeners.SecondFagmentListener;
import com.calvavel.carmadate.listeners.ThirdFragmentListener;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.Utils;

public class HeaderView extends LinearLayout implements OnClickListener {
	private Context context;
	private LinearLayout llMain, llSearch;
	private ImageView imgMenu, imgEditProfile, imgNotification, imgSearch,
			imgMap, imgListFlirts, imgCross, imgCar;
	private TextView txtTitle, txtNoti;
	private EditText edtSearch;
	private RelativeLayout relNoti;
	/**
	 * isBack makes the menu icon finish the host activity instead of opening the side menu;
	 * isMapShowing blocks the edit-profile launch while the flirts view is active.
	 */
	private boolean isBack = false, isMapShowing = false;
	private ResideMenu resideMenu;
	private HomeActivity homeActivity;
	private ModalUserProfile modalUser;
	private ListenerGetUserProfileSuccess listener;
	private ThirdFragmentListener thirdFragmentListener;
	private SecondFagmentListener secondListener;
	private ResultReceiver receiver;

	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Every constructor inflates straight away, so all child views exist before any setter is
		// called.
		inflateView();
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateView();
	}

	public HeaderView(Context context) {
		super(context);
		this.context = context;
		inflateView();
	}

	void inflateView() {
		// Inflates with this view as the parent, which is what lets findViews look the children up
		// through this view's own findViewById.
		ViewStub.inflate(context, R.layout.header_view, this);
		findViews();
	}

	public void setResideMneu(ResideMenu reside) {
		this.resideMenu = reside;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Besides swapping the icon, sets isBack, which onClick reads when the menu icon is tapped.
	 */
	public void isBackVisible(boolean isVisible) {
		isBack = isVisible;
		if (isVisible) {
			imgMenu.setImageResource(R.drawable.icon_dropdown);
		} else {
			imgMenu.setImageResource(R.drawable.menu);
		}
	}

	public void shoMenu(boolean isVisibility) {
		imgMenu.setVisibility(isVisibility ? View.VISIBLE : View.GONE);

	}

	/**
	 * Showing the edit icon also hides both map and list icons; hiding it leaves those two as they
	 * are.
	 */
	public void isEditProfileVisible(boolean isVisible) {
		if (isVisible) {
			imgEditProfile.setVisibility(View.VISIBLE);
			imgListFlirts.setVisibility(GONE);
			imgMap.setVisibility(GONE);
		} else {
			imgEditProfile.setVisibility(View.GONE);
		}
	}

	private void findViews() {
		imgMenu = (ImageView) findViewById(R.id.img_menu);
		txtTitle = (TextView) findViewById(R.id.txt_title);
		llMain = (LinearLayout) findViewById(R.id.ll_main);
		imgEditProfile = (ImageView) findViewById(R.id.img_edit);
		imgNotification = (ImageView) findViewById(R.id.img_notification);
		imgSearch = (ImageView) findViewById(R.id.img_search);
		imgCross = (ImageView) findViewById(R.id.img_cross);
		edtSearch = (EditText) findViewById(R.id.edt_search);
		imgCar = (ImageView) findViewById(R.id.img_car);
		
		// Every clickable icon shares this view as its listener; onClick tells them apart by id.
		imgCar.setOnClickListener(this);

		imgCross.setOnClickListener(this);
		imgSearch.setOnClickListener(this);
		imgMap = (ImageView) findViewById(R.id.img_map);

		imgListFlirts = (ImageView) findViewById(R.id.img_list);
		llSearch = (LinearLayout) findViewById(R.id.ll_search);
		relNoti = (RelativeLayout) findViewById(R.id.rel_notification);
		txtNoti = (TextView) findViewById(R.id.txt_noti);
		imgMenu.setOnClickListener(this);
		imgEditProfile.setOnClickListener(this);
		imgMap.setOnClickListener(this);
		imgListFlirts.setOnClickListener(this);
		imgNotification.setOnClickListener(this);

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires on every change, including the setText("") calls when search closes, so
				// the listener also receives an empty query; with no listener set, the text is
				// simply not passed on.
				if (secondListener != null) {
					secondListener.onSecondFragmentCall(s.toString());
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	public void setTitle(String text) {
		txtTitle.setText(text);
		// Setting the title always clears any orange background set earlier by setTitleBackground
		// or getLinearLayout.
		llMain.setBackgroundResource(0);
	}

	public void setTitleBackground(boolean isBackground) {
		if (isBackground) {
			llMain.setBackgroundResource(R.color.orange);
		} else {
			llMain.setBackgroundResource(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_menu:
			// Hides the keyboard before either action; context is cast to Activity here and in the
			// other keyboard calls, so the header must be created with an Activity context.
			Utils.hideSoftKeyboard((Activity) context);
			if (!isBack) {
				// When isBack is false, setResideMneu must already have supplied the menu.
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			} else {
				((Activity) context).finish();
			}
			break;
		case R.id.img_car:
			SearchCarDialog search = new SearchCarDialog(context);
			search.show();

			break;
		case R.id.img_search:
			// The panel is made visible before the animation starts so the slide can be seen; the
			// search icon is hidden only after the animation ends plus 200 ms, together with
			// showing the keyboard and focusing the field.
			Animation RightSwipe = AnimationUtils.loadAnimation(context,
					R.anim.left_slide);
			llSearch.setVisibility(View.VISIBLE);
			RightSwipe.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							Utils.showSoftKeyBorad((Activity) context);
							edtSearch.requestFocus();
							imgSearch.setVisibility(GONE);

						}
					}, 200);

				}
			});
			llSearch.startAnimation(RightSwipe);

			break;
		case R.id.img_edit:
			// While isFlirtsView(true) is in effect the tap does nothing; otherwise the receiver
			// and profile given earlier through setReceiver and setUserData go along as extras.
			if (!isMapShowing) {
				Intent i = new Intent(context, EditProfileActivity.class);
				i.putExtra("ABC", receiver);
				i.putExtra("user_profile", modalUser);
				context.startActivity(i);
			}
			break;
		case R.id.img_list:
			// The tapped icon hides and the other shows, so only one of the pair is visible; list
			// passes false and map passes true to the listener.
			imgListFlirts.setVisibility(GONE);
			imgMap.setVisibility(View.VISIBLE);
			if (thirdFragmentListener != null) {
				thirdFragmentListener.onThirdFragmentCall(false);
			}
			break;
		case R.id.img_map:
			imgMap.setVisibility(GONE);
			imgListFlirts.setVisibility(View.VISIBLE);
			if (thirdFragmentListener != null) {
				thirdFragmentListener.onThirdFragmentCall(true);
			}

			break;

		case R.id.img_cross:
			Animation lefSwipe = AnimationUtils.loadAnimation(context,
					R.anim.right_slide);

			// The search icon reappears at once; after the slide the keyboard is hidden and the
			// panel gone, and 200 ms later the text is cleared, which also sends an empty string
			// to the search listener.
			imgSearch.setVisibility(View.VISIBLE);
			lefSwipe.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Utils.hideSoftKeyboard((Activity) context);
					llSearch.setVisibility(GONE);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							edtSearch.setText("");
							imgSearch.setVisibility(View.VISIBLE);

						}
					}, 200);

				}
			});
			llSearch.startAnimation(lefSwipe);
			break;
		case R.id.img_notification:
			Intent intent = new Intent(context, NotificationActivity.class);
			intent.putExtra("key_from_notification", "0");
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void setTitleTextColor(int color) {
		txtTitle.setTextColor(color);
	}

	public void setTitleText(String text) {
		txtTitle.setText(text);
	}

	/**
	 * With b false the whole notification area is hidden whatever the count; with b true only the
	 * badge depends on count, e.g. 0 hides it and 5 shows "5".
	 */
	public void showNotification(boolean b, int count) {
		if (b) {
			if (count == 0) {
				txtNoti.setVisibility(GONE);
			} else {
				txtNoti.setVisibility(View.VISIBLE);
				txtNoti.setText("" + count);
			}

		} else {
			imgNotification.setVisibility(GONE);
			relNoti.setVisibility(GONE);
		}
	}

	public void setNoificationCount(String count) {
		// A null, empty or "0" string hides the badge; any other string is shown as given, e.g.
		// "12".
		if (count == null || count.equals("") || count.equals("0")) {
			txtNoti.setVisibility(GONE);
		} else {
			txtNoti.setVisibility(View.VISIBLE);
			txtNoti.setText(count);
		}

	}

	/**
	 * Both branches close the search panel and clear its text; hiding the icon also hides the
	 * keyboard after 500 ms.
	 */
	public void showSearch(boolean b) {
		if (b) {
			imgSearch.setVisibility(View.VISIBLE);
		} else {
			imgSearch.setVisibility(GONE);
			
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
			    Utils.hideSoftKeyboard((Activity) context);
					
				}
			}, 500);
		}
		llSearch.setVisibility(GONE);
		edtSearch.setText("");
	}
	
	/**
	 * Works like showSearch but toggles the car icon, and likewise closes and clears the search
	 * panel.
	 */
	public void showCar(boolean b) {
		if (b) {
			imgCar.setVisibility(View.VISIBLE);
		} else {
			imgCar.setVisibility(GONE);
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
			    Utils.hideSoftKeyboard((Activity) context);
					
				}
			}, 500);
		}
		llSearch.setVisibility(GONE);
		edtSearch.setText("");
	}

	public LinearLayout getLinearLayout() {
		// Besides returning the layout, turns its background orange.
		llMain.setBackgroundResource(R.color.orange);
		return llMain;
	}

	public void setUserData(ModalUserProfile modal) {
		this.modalUser = modal;
	}

	public void setListener(ListenerGetUserProfileSuccess listener) {
		this.listener = listener;
	}

	public void setReceiver(ResultReceiver receiver) {
		this.receiver = receiver;
	}

	public void isFlirtsView(boolean b) {
		isMapShowing = b;
		// Flirts mode shows the map and car icons and hides edit and list; leaving it hides map,
		// list and car but does not bring the edit icon back.
		if (isMapShowing) {
			imgEditProfile.setVisibility(GONE);
			imgMap.setVisibility(View.VISIBLE);
			imgListFlirts.setVisibility(GONE);
			imgCar.setVisibility(View.VISIBLE);
		} else {
			imgMap.setVisibility(GONE);
			imgListFlirts.setVisibility(GONE);
			imgCar.setVisibility(View.GONE);

		}

	}

	public void isFlirtMap(boolean b) {
		// true shows the list icon, false the map icon; the car icon is shown either way.
		if (b) {
			imgMap.setVisibility(GONE);
			imgListFlirts.setVisibility(View.VISIBLE);
			imgCar.setVisibility(View.VISIBLE);
		} else {
			imgMap.setVisibility(View.VISIBLE);
			imgListFlirts.setVisibility(GONE);
			imgCar.setVisibility(View.VISIBLE);
		}
	}

	public void setListener(ThirdFragmentListener thirdFragment) {
		thirdFragmentListener = thirdFragment;
	}

	public void setSearchListener(SecondFagmentListener secondFragment) {
		this.secondListener = secondFragment;

	}
}
