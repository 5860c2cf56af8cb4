/*
 * Shows the profile of the user whose id is stored under "user_id": a photo carousel that pages
 * itself, plus text rows for personal details. It also sets up the activity's shared header
 * whenever the page becomes visible. On view creation it finds the views, links the circle
 * indicator to the pager, passes a ServiceReceiver (with this fragment as its receiver) to the
 * header, and starts an async profile load. The load's callback keeps the profile in a static
 * field, gives it to the header and calls setData. setData rebuilds the image list, installs a new
 * pager adapter sized to that list, restarts the swipe timer and fills the labels. A result code
 * of 1 arriving through the receiver repeats the load and also refreshes the side menu's avatar
 * and name.
 */
package com.calvavel.carmadate.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.ResideMenu.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.asynctask.AsyncGetUserProfile;
import com.calvavel.carmadate.dialog.DialogProfileSlideShow;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.listeners.ServiceReceiver;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.ListsUtility;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.views.CirclePageIndicator;
import com.calvavel.carmadate.views.HeaderView;
import com.calvavel.carmadate.views.PageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ProfileFragment extends Fragment implements ServiceReceiver.Receiver {

    private PageIndicator mIndicator;

    /**
     * Plain value rows filled by setData; each is assigned in findViews, so none may be touched
     * before the view exists.
     */
    private TextView txtuserName, txtDob, txtEmail, txtMobile, txtLoc,
            txtMarital, txtIntrestedIn, txtHeight, txtSexuality,
            txtEyes, txtFitness, txtSmoking, txtDrinking,
            txtEducaion, txtCar, txtAbout;

    private TextView txtOccupation, txtStarSign, txtIntrestedMeeting;

    private LinearLayout llData;
    private LinearLayout llMain;

    /**
     * The fragment keeps the running auto-swipe timer here so setData and onDestroyView can cancel
     * it before the pager's adapter is replaced or the view is torn down.
     */
    public Timer swipeTimer;

    private CirclePageIndicator indicator;

    /**
     * Static, so every ProfileFragment instance shares one header; newInstance sets it, and
     * setUserVisibleHint overwrites it with the activity's current header.
     */
    private static HeaderView header;

    /**
     * Static copy of the last loaded profile; setData reads the country code from it, so each load
     * path assigns it before calling setData.
     */
    private static ModalUserProfile modaluser = null;

    private ViewPager mPager;
    private MyPagerAdapter mAdapter;
    /**
     * Relative image names shown by the carousel. The adapter reads its size once at construction,
     * and the slideshow dialog receives this same list object.
     */
    private List<String> arrImg = new ArrayList<String>();
    private FrameLayout frameContainer;

    ServiceReceiver receiver;
    private ProgressBar progress;
    /**
     * Last value passed to setUserVisibleHint. onCreateView replays it, because the hint can
     * arrive while getActivity() is still null and the header could not yet be set up.
     */
    private boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.e("ON CREATE VIEW", "called");
        View v = inflater.inflate(R.layout.fragment_first, container, false);

        // This first adapter takes its page count from arrImg as it is now, which is empty on
        // first creation, so the pager starts with no pages until setData installs a replacement.
        mAdapter = new MyPagerAdapter(getActivity());

        findViews(v);
        // Must run after findViews, which assigns both indicator and mPager.
        initIndicator();

        receiver = new ServiceReceiver(new Handler());
        receiver.setReceiver(this);

        // The header may still be null if newInstance was never called; the receiver is handed
        // over only when a header exists, and onReceiveResult is invoked through it.
        if (header != null) header.setReceiver(receiver);

        /**
         * Getting user profile Details
         */

        new AsyncGetUserProfile(getActivity(), ""
                + SharedManager.getInstance(getActivity()).getInt(
                "user_id", 0), "", false,
                new ListenerGetUserProfileSuccess() {
                    @Override
                    public void onuserProfileSuccess(
                            final ModalUserProfile modal) {
                        // The response can arrive after the fragment has been detached; returning
                        // here stops getActivity() and the views being used without a host.
                        if (!isAdded())
                            return;
                        modaluser = modal;
                        header.setUserData(modal);

                        setData(modal);

                    }

                    @Override
                    public void onuserProfileListSuccess(
                            List<ModalUserProfile> listModal) {

                    }
                }).execute();

        // Replays a visible hint that was received before the activity was attached, so the header
        // gets set up now.
        if (isVisible)
            setUserVisibleHint(true);
        return v;
    }

    private void initIndicator() {

        mIndicator = indicator;
        indicator.setViewPager(mPager);
        // Radius scales with screen density: at density 2.0 the dot radius is 10 px.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);
        indicator.setFillColor(getResources().getColor(R.color.orange));

    }

    @Override
    public void onDestroyView() {
        // Stops the TimerTask from posting page changes to a pager whose view is being destroyed.
        if (swipeTimer != null)
            swipeTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setData(final ModalUserProfile localModal) {
        Log.e("SET DATA", "called");
        if (localModal != null) {

            arrImg.clear();
            // The first image passes unless it is null or empty; images 2 to 6 also skip the
            // literal text "null" and the default picture name, so a placeholder appears only in
            // slot 1.
            if (localModal.getUrlImage1() != null && !localModal.getUrlImage1().equals("")) {
                arrImg.add(localModal.getUrlImage1());
            }

            if (localModal.getUrlImage2() != null && !localModal.getUrlImage2().equals("")
                    && !localModal.getUrlImage2().equals("null")
                    && !localModal.getUrlImage2().equals(" carmadate-default-user-pic.jpg")) {
                arrImg.add(localModal.getUrlImage2());
            }

            if (localModal.getUrlImage3() != null && !localModal.getUrlImage3().equals("")
                    && !localModal.getUrlImage3().equals("null")
                    && !localModal.getUrlImage3().equals(" carmadate-default-user-pic.jpg")) {
                arrImg.add(localModal.getUrlImage3());
            }

            if (localModal.getUrlImage4() != null && !localModal.getUrlImage4().equals("")
                    && !localModal.getUrlImage4().equals("null")
                    && !localModal.getUrlImage4().equals(" carmadate-default-user-pic.jpg")) {
                arrImg.add(localModal.getUrlImage4());
            }

            if (localModal.getUrlImage5() != null && !localModal.getUrlImage5().equals("")
                    && !localModal.getUrlImage5().equals("null")
                    && !localModal.getUrlImage5().equals(" carmadate-default-user-pic.jpg")) {
                arrImg.add(localModal.getUrlImage5());
            }

            if (localModal.getUrlImage6() != null && !localModal.getUrlImage6().equals("")
                    && !localModal.getUrlImage6().equals("null")
                    && !localModal.getUrlImage6().equals(" carmadate-default-user-pic.jpg")) {
                arrImg.add(localModal.getUrlImage6());
            }

            // The old timer's Runnable holds the old page count, so it is stopped before the
            // adapter is replaced.
            if (swipeTimer != null)
                swipeTimer.cancel();
            // Built after arrImg is filled, because the adapter fixes numberOfPages at
            // construction; if it were built earlier, the pager would show the previous image
            // count.
            mAdapter = new MyPagerAdapter(getActivity());

            // The first tick comes one second later, by which time setAdapter below has run; after
            // that it ticks every 5 seconds.
            mAdapter.setTimer(mPager, 5);

            mPager.setAdapter(mAdapter);

            // Only shown for two or more images; instantiateItem hides it again when exactly one
            // image exists.
            if (arrImg.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
            }

            txtuserName.setText(localModal.getName());
            txtDob.setText(Utils.setText(localModal.getDob()));
            txtEmail.setText(Utils.setText(localModal.getEmail()));
            txtMobile.setText("+" + Utils.setText(modaluser.getCountryCode())
                    + " " + Utils.setText(localModal.getMobile()));
            txtLoc.setText(Utils.setText(localModal.getLocation()));
            txtAbout.setText(Utils.setText(localModal.getAboutMe()));

            // Store the opposite of the user's own gender
            if ((localModal.getGender()).equals("F")) {
                SharedManager.getInstance(getActivity()).saveString(
                        "user_gender", "M");
            } else if ((localModal.getGender()).equals("M")) {
                SharedManager.getInstance(getActivity()).saveString(
                        "user_gender", "F");
            }

            int maritalStatus = localModal.getMaritalStatus();
            int intrestedIn = localModal.getIntrestedIn();

            int occupation = localModal.getOccupation();

            // The codes are 1-based indexes into the ListsUtility lists: marital status 3 reads
            // entry 2. A code of 0 or below leaves the row's previous text in place.
            if (maritalStatus > 0) {
                txtMarital.setText(Utils.setText(""
                        + ListsUtility.getMaritalStatus().get(maritalStatus - 1)));
            }

            if (occupation > 0) {
                txtOccupation.setText(Utils.setText(""
                        + ListsUtility.getOccupation().get(occupation - 1)));
            }

            if (intrestedIn > 0) {
                txtIntrestedIn.setText(Utils.setText(""
                        + ListsUtility.getIntrestedIn().get(intrestedIn - 1)));
            }

            // Height is also a 1-based index, into the feet list; code 1 gives its first entry.
            if (localModal.getHeight() > 0) {
                txtHeight.setText(ListsUtility.getFeet().get(
                        localModal.getHeight() - 1));
            }

            txtSexuality.setText(Utils.setText(localModal.getSexuality()));
            txtEyes.setText(Utils.setText(localModal.getEye()));

            txtIntrestedMeeting.setText(Utils.setText(localModal
                    .getIntrestedMeeting()));
            txtStarSign.setText(Utils.setText(localModal.getStarSign()));

            txtFitness.setText(Utils.setText(localModal.getFitness()));
            txtSmoking.setText(Utils.setText(localModal.getSmoking()));
            txtDrinking.setText(Utils.setText(localModal.getDrink()));

            txtEducaion.setText(Utils.setText(localModal.getEducation()));
            txtCar.setText(Utils.setText(localModal.getCarNumber()));

            // The drawable's alpha is set to 0 after it is attached, so the header bar starts
            // fully transparent while it keeps this orange drawable as its background.
            llMain = header.getLinearLayout();
            ColorDrawable cd = new ColorDrawable(Color.rgb(238, 108, 0));
            llMain.setBackgroundDrawable(cd);

            Log.e("DRAWABLE", cd.toString());

            cd.setAlpha(0);

        }

    }

    private void findViews(View v) {

        progress = (ProgressBar) v.findViewById(R.id.progress);
        mPager = (ViewPager) v.findViewById(R.id.pager);

        frameContainer = (FrameLayout) v.findViewById(R.id.frame_image);

        // The image frame takes 60% of the second screen dimension from Utils.getScreenSpec: a
        // value of 1920 gives 1152 px.
        frameContainer.getLayoutParams().height = (int) (Utils
                .getScreenSpec(getActivity())[1] * 0.60);

        txtuserName = (TextView) v.findViewById(R.id.txt_username);
        txtDob = (TextView) v.findViewById(R.id.txt_dob);
        txtEmail = (TextView) v.findViewById(R.id.txt_email);
        txtMobile = (TextView) v.findViewById(R.id.txt_mob);
        txtLoc = (TextView) v.findViewById(R.id.txt_loc);
        txtMarital = (TextView) v.findViewById(R.id.txt_marital);
        txtIntrestedIn = (TextView) v.findViewById(R.id.txt_intrestedin);
        txtHeight = (TextView) v.findViewById(R.id.txt_height);
        txtSexuality = (TextView) v.findViewById(R.id.txt_sexuality);
        txtEyes = (TextView) v.findViewById(R.id.txt_eyes);

        txtFitness = (TextView) v.findViewById(R.id.fitness);
        txtSmoking = (TextView) v.findViewById(R.id.smoking);
        txtDrinking = (TextView) v.findViewById(R.id.txt_drinking);

        txtEducaion = (TextView) v.findViewById(R.id.txt_education);
        txtCar = (TextView) v.findViewById(R.id.txt_car);

        txtAbout = (TextView) v.findViewById(R.id.txt_about);

        txtOccupation = (TextView) v.findViewById(R.id.txt_occupation);
        txtStarSign = (TextView) v.findViewById(R.id.txt_starsign);
        txtIntrestedMeeting = (TextView) v
                .findViewById(R.id.txt_intrested_meeting);

        indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        llData = (LinearLayout) v.findViewById(R.id.ll_data);

        mPager.setCurrentItem(0);

        mPager.setAdapter(mAdapter);

    }

    /**
     * Stores the header in the static field shared by all instances; only the header argument is
     * used.
     */
    public static ProfileFragment newInstance(final HeaderView headerView,
                                              Context context, String title) {

        ProfileFragment f = new ProfileFragment();

        header = headerView;

        return f;
    }

    public class MyPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        final Handler handler = new Handler();
        /**
         * Fixed when the adapter is created; later changes to arrImg do not change getCount, so a
         * new adapter is needed for each new list.
         */
        int numberOfPages = arrImg.size();

        public MyPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return numberOfPages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page root is cast to RelativeLayout, both here and in destroyItem, so
            // pager_item's root must be a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View itemView = mLayoutInflater.inflate(R.layout.pager_item,
                    container, false);

            final ImageView imageView = (ImageView) itemView
                    .findViewById(R.id.imageView);

            if (arrImg.size() == 1) {
                indicator.setVisibility(View.GONE);
            }

            // The placeholder is a background, so it stays visible behind the image until Picasso
            // fills the foreground, and it remains if the load fails.
            imageView.setBackgroundResource(R.drawable.noimagefound);

            // arrImg holds names relative to the image base URL; the position must be below
            // arrImg's current size.
            Picasso.with(getActivity()).load(ServerUtils.BASE_URL_IMAGES + arrImg.get(position)).into(imageView, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog opens at the tapped page and receives the whole list.
                    new DialogProfileSlideShow(getActivity(), arrImg, position)
                            .show();

                }
            });

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        /**
         * Sets up auto-paging: a java.util.Timer thread ticks, and each tick is posted through the
         * adapter's Handler so the pager is changed on the thread that built the adapter.
         */
        public void setTimer(final ViewPager myPager, int time) {

            // Cycles through the pages, jumping back to the first without animation
            Runnable Update = new Runnable() {
                int NUM_PAGES = numberOfPages;
                int currentPage = 0;
                int prevPage = 0;

                public void run() {

                    // Worked trace for 3 pages: runs 1 to 3 show pages 0, 1 and 2 with animation.
                    // Run 4 finds currentPage at 3, marks the wrap and resets to 0. It then jumps
                    // to page 0 without animation and clears the mark, so the cycle repeats.
                    if (currentPage == NUM_PAGES) {
                        prevPage = NUM_PAGES;
                        currentPage = 0;
                    }
                    if (prevPage == NUM_PAGES) {
                        myPager.setCurrentItem(currentPage++, false);
                        prevPage = 0;
                    } else {
                        myPager.setCurrentItem(currentPage++, true);
                    }
                }
            };
            // The field is replaced without cancelling any earlier timer here, so callers cancel
            // the old one first, as setData does.
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 1000, time * 1000);
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        // Only result code 1 triggers a reload; other codes are ignored.
        if (resultCode == 1) {
            Log.e("SUCCCESS", "SUCCESS");

            new AsyncGetUserProfile(getActivity(), "1", "", true, new ListenerGetUserProfileSuccess() {
                @Override
                public void onuserProfileSuccess(final ModalUserProfile modal) {

                    try {
                        // The header receives a clone, so it holds a separate object from the one
                        // passed to setData below.
                        modaluser = modal.clone();

                        header.setUserData(ProfileFragment.modaluser);

                        // Reaches the side menu through HomeActivity's static field to show the
                        // new first image and name there as well.
                        RoundedImageView img = HomeActivity.resideMenu.getImageView();
                        TextView txt = HomeActivity.resideMenu.getTextView();

                        Picasso.with(getActivity()).load(ServerUtils.BASE_URL_IMAGES + ( modal.getUrlImage1())).into(img);
                        txt.setText(modal.getName());

                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    // Runs even if cloning fails, so the fragment's own views still refresh.
                    setData(modal);
                }

                @Override
                public void onuserProfileListSuccess(List<ModalUserProfile> listModal) {

                }
            }).execute();


        }
    }

    @Override
    public void setUserVisibleHint (boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // When not attached, only isVisible is recorded, and onCreateView replays it later. The
        // cast requires the host to be a HomeActivity.
        if (isVisibleToUser && getActivity() != null) {
            Log.e("VISIBLE", "called");

            // Replaces the static header with the activity's current one before setting up its
            // title, background, flirts mode and search button for this page.
            header = ((HomeActivity) getActivity()).getHeader();
            header.setTitleText("");
            header.setTitleBackground(true);
            header.isFlirtsView(false);
            header.showSearch(false);
            Utils.hideSoftKeyboard((HomeActivity)getActivity());

            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) {
            }

        }
        else {
            Log.e("INVISIBLE", "called");

        }
    }
}
