/*
 * Feeds a grid of user profiles. Each cell shows the profile image, a name with a capital first
 * letter, and wink, chat, like and dislike controls. mGridData is the full list and tempList the
 * visible one; both start as the same list, and a filter publish can replace tempList with its own
 * result. methodType(...) must be called before the grid draws, because getView compares that
 * value to choose between the like control and the dislike control. Liking updates an item in
 * place, while disliking removes it from both lists.
 */
package com.calvavel.carmadate.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.SingleUserChatActivity;
import com.calvavel.carmadate.UserProfileActivity;
import com.calvavel.carmadate.asynctask.AsyncLikeUserProfile;
import com.calvavel.carmadate.asynctask.AsyncUnlikeUser;
import com.calvavel.carmadate.asynctask.AsyncWinkUser;
import com.calvavel.carmadate.dialog.DialogGeneric;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.listeners.ServiceReceiver;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.StringMatcher;
import com.calvavel.carmadate.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GridViewAdapter extends BaseAdapter implements Filterable,
        SectionIndexer {
    private Context mContext;
    /**
     * Full, unfiltered list. The filter copies it before each search, and a confirmed dislike
     * removes the user from it.
     */
    private ArrayList<ModalUserProfile> mGridData = new ArrayList<ModalUserProfile>();
    private int layoutResourceId;
    private ImageView imgLike;
    private transient FilterByName filterByName;
    private ServiceReceiver receiver;
    /**
     * The list getView, getCount and getItem read. It is the same object as mGridData until a
     * filter publishes a separate result.
     */
    private ArrayList<ModalUserProfile> tempList = new ArrayList<ModalUserProfile>();
    private TextView txtEmpty;
    /**
     * Labels for the side index: "#" for digits, then A to Z, 27 entries in all.
     */
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Set through methodType(...) and read by getView to pick the buttons. It stays null until
     * set, and getView calls equals on it.
     */
    private String methodType;

    public GridViewAdapter(Context mContext, int layoutResourceId,
                           ArrayList<ModalUserProfile> mGridData, ServiceReceiver receiver, TextView txtEmpty) {
        super();
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
        // Both fields share one list, so until a filter runs, removing from one also removes from
        // the other.
        this.tempList = mGridData;
        this.receiver = receiver;
        this.txtEmpty = txtEmpty;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ModalUserProfile getItem(int position) {
        return tempList.get(position);
    }

    @Override
    public int getCount() {
        return tempList.size();
    }

    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(ArrayList<ModalUserProfile> mGridData) {
        // Replacing both references discards any filtered view; the grid shows the whole new list
        // until the filter runs again.
        this.mGridData = mGridData;
        this.tempList = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        ViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(R.layout.grid_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.first);
            holder.imgWink = (ImageView) row.findViewById(R.id.img_wink);
            holder.txtChat = (ImageView) row.findViewById(R.id.txt_chat);
            holder.imgBlock = (ImageView) row.findViewById(R.id.img_block);
            holder.llMain = (LinearLayout) row.findViewById(R.id.ll_item);
            holder.txtUname = (TextView) row.findViewById(R.id.txt_uname);
            holder.imgLike = (ImageView) row.findViewById(R.id.img_like);
            holder.txtLike = (TextView) row.findViewById(R.id.txt_like);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Height and margin are rebuilt on every call, not only for new rows, so a recycled row
        // always gets the margin for its current position.
        int paramHeight = Utils
                .getScreenSpec((Activity) mContext)[0] / 2;

        Log.e("HEIGHT", "" + paramHeight);
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, paramHeight);
        // Odd positions get a right margin of space_five: position 5 gives 5 % 2 = 1 and gets it,
        // position 6 does not.
        if (position % 2 != 0) {
            params.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.space_five), 0);
        }
        holder.llMain.setLayoutParams(params);


        // In the METHOD_FETCH_LIKE_YOU mode the like icon and label show and the dislike button
        // hides; any other mode does the reverse.
        if (methodType.equals(ServerUtils.METHOD_FETCH_LIKE_YOU)) {
            holder.imgLike.setVisibility(View.VISIBLE);
            holder.txtLike.setVisibility(View.VISIBLE);
            holder.imgBlock.setVisibility(View.GONE);
        } else {
            holder.imgLike.setVisibility(View.GONE);
            holder.txtLike.setVisibility(View.GONE);
            holder.imgBlock.setVisibility(View.VISIBLE);
        }
        final ModalUserProfile item = tempList.get(position);
        // getLiked is a string. Exactly "false" shows the dislike icon with the Like label; any
        // other value, such as "true", shows the liked icon and label.
        if (item.getLiked().equals("false")) {
            holder.imgLike.setImageResource(R.drawable.dislike);
            holder.txtLike.setText(R.string.like);
        } else {
            holder.imgLike.setImageResource(R.drawable.like);
            holder.txtLike.setText(R.string.liked);
        }
        holder.imgLike.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click acts only while the profile is not yet liked; on a liked cell it does
                // nothing.
                if (item.getLiked().equals("false")) {
                    new AsyncLikeUserProfile(mContext, item
                            .getUserId(), new ListenerSuccess() {

                        @Override
                        public void onSuccess() {
                            new DialogGeneric(
                                    mContext,
                                    mContext.getResources()
                                            .getString(
                                                    R.string.like_successfull),
                                    new ListenerSuccess() {

                                        @Override
                                        public void onSuccess() {
                                            // The item stays in the grid; marking it "true" and
                                            // redrawing switches its icon and label to the liked
                                            // state.
                                            item.setLiked("true");

                                            // Checks the full list rather than tempList, so after
                                            // a like the message appears only if mGridData is
                                            // already empty.
                                            if (mGridData.size() == 0) {
                                                txtEmpty.setVisibility(View.VISIBLE);
                                            }

                                            notifyDataSetChanged();
                                        }
                                    }).show();
                        }
                    }).execute();
                }
            }
        });
        holder.imgWink.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new AsyncWinkUser(mContext, item.getUserId()).execute();
            }
        });
        holder.txtChat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext,
                        SingleUserChatActivity.class);
                i.putExtra("key_chat_user_name", item.getName());
                i.putExtra("key_chat_user_image", item.getUrlImage1());
                i.putExtra("key_from_notification", "0");
                i.putExtra(
                        "key_chat_user_id",
                        "" + item.getUserId());
                mContext.startActivity(i);
            }
        });

        holder.imgBlock.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disliking needs confirmation. The unlike request is sent from the dialog's
                // success callback, and the user leaves both lists only when that request
                // succeeds.
                DialogGeneric dialog = new DialogGeneric(mContext,
                        "Are you sure? Want to dislike user",
                        new ListenerSuccess() {

                            @Override
                            public void onSuccess() {
                                new AsyncUnlikeUser(mContext, ""
                                        + item
                                        .getUserId(),
                                        new ListenerSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                mGridData.remove(item);
                                                tempList.remove(item);
                                                if (tempList.size() == 0) {
                                                    txtEmpty.setVisibility(View.VISIBLE);
                                                }

                                                notifyDataSetChanged();
                                            }
                                        }).execute();
                            }
                        });
                dialog.show();
                // The cancel button is enabled after show, so the user can close the dialog
                // without sending the unlike.
                dialog.showCancelButton(true);
            }

        });

        holder.imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyboard((Activity) mContext);

                Intent i = new Intent(mContext, UserProfileActivity.class);
                // Reads the id at click time from tempList at the captured position and parses it
                // as an int; a non-numeric id throws NumberFormatException.
                i.putExtra("user_id",
                        Integer.parseInt(tempList.get(position).getUserId()));
                i.putExtra("ABC", receiver);
                i.putExtra("POS", position);
                i.putExtra("MODE", "0");
                mContext.startActivity(i);
            }
        });

        // Capitalises only the first letter, so "maria" shows as "Maria". An empty name throws,
        // because substring(0, 1) needs one character.
        holder.txtUname.setText(item.getName().substring(0, 1).toUpperCase()
                + item.getName().substring(1));

        // Measuring with 0, 0 (unspecified size) gives the image view a measured size before
        // layout. Picasso can then resize the download to that width and height, and centerInside
        // keeps the whole image visible.
        row.measure(0, 0);
        int height = holder.imageView.getMeasuredHeight();
        int width = holder.imageView.getMeasuredWidth();
        Picasso.with(mContext)
                .load(ServerUtils.BASE_URL_IMAGES + item.getUrlImage1())
                .resize(width, height).centerInside()
                .into(holder.imageView);
        return row;
    }

    @Override
    public Filter getFilter() {
        if (filterByName == null)
            filterByName = new FilterByName();
        // The snapshot is refreshed on every call so the worker thread searches a copy that
        // matches the current full list.
        filterByName.gridData = new ArrayList<ModalUserProfile>(mGridData);
        return filterByName;
    }

    /**
     * Filter class to filter the images by name, car number or location
     */
    @SuppressLint("DefaultLocale")
    public class FilterByName extends Filter {
        // a copy of mGridData taken on the UI thread, which alone changes the list
        private List<ModalUserProfile> gridData;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Copied into a local so the worker-thread loop keeps one snapshot even if getFilter
            // assigns a new one.
            List<ModalUserProfile> gridData = this.gridData;
            if (constraint != null && constraint.length() != 0) {
                List<ModalUserProfile> filterResultsData = new ArrayList<ModalUserProfile>();
                for (int i = 0; i < gridData.size(); i++) {
                    // A profile matches when the lower-cased constraint appears in its name, car
                    // number or location. For example, "12" keeps a profile whose car number
                    // contains "12" even if its name does not.
                    if (gridData.get(i).getName().toLowerCase()
                            .contains(constraint.toString().toLowerCase())
                            || gridData.get(i).getCarNumber().toLowerCase()
                            .contains(constraint.toString().toLowerCase())
                            || gridData.get(i).getLocation().toLowerCase()
                            .contains(constraint.toString().toLowerCase())) {
                        filterResultsData.add(gridData.get(i));
                    }
                }
                results.values = filterResultsData;
                results.count = filterResultsData.size();
            } else {
                // A null or empty constraint returns mGridData itself, so tempList and mGridData
                // become the same list again.
                results.values = mGridData;
                results.count = mGridData.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread. Both branches of performFiltering store an ArrayList, so the
            // cast holds.
            tempList = (ArrayList<ModalUserProfile>) filterResults.values;
            // Sorts in place by ModalUserProfile's natural order, so after an empty constraint
            // mGridData is reordered as well.
            Collections.sort(tempList);
            if (tempList.size() == 0) {
                txtEmpty.setVisibility(View.VISIBLE);
            } else {
                txtEmpty.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Section 0 ("#") matches names starting with a digit; otherwise fall back to earlier sections.
        for (int i = section; i >= 0; i--) {
            // For section 2 ("B") the loop tries "B", then "A", then the digits 0 to 9. It returns
            // the first position whose upper-cased first name character StringMatcher.match
            // accepts, or 0 if none do. Each name must have at least one character, since
            // charAt(0) is read.
            for (int j = 0; j < getCount(); j++) {

                if (i == 0) {
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.match(String.valueOf(getItem(j).getName().charAt(0)).toUpperCase(), String.valueOf(k)))
                            return j;
                    }
                } else {

                    if (StringMatcher.match(String.valueOf(getItem(j).getName().charAt(0)).toUpperCase(), String.valueOf(mSections.charAt(i))))
                        return j;

                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Reports section 0 for every position.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Builds one single-character label per character of mSections, 27 in all.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }

    /**
     * Stores the mode that getView compares with METHOD_FETCH_LIKE_YOU. It does not call
     * notifyDataSetChanged, so the change shows on the next redraw.
     */
    public void methodType(String methodType) {
        this.methodType = methodType;
    }


    /**
     * Caches a cell's views in the row tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView imgWink;
        ImageView txtChat;
        ImageView imgBlock;
        ImageView imgLike;
        ImageView imageView;
        TextView titleTextView, txtUname;
        TextView txtLike;
        LinearLayout llMain;

    }
}
