/*
 * Binds a list of chat-partner records to rows of the item_chat_list layout, and reuses inflated
 * rows through a holder stored in each row's tag. For each row, getView loads the partner image
 * with Picasso from the image base URL plus the record's image path. It then fills name, last
 * message and time, wires the wink icon to start an AsyncWinkUser task for the record's id, and
 * colors the status indicator from the status value. ImageLoadcallBack puts in a fallback drawable
 * when an image load fails. The context must be an Activity, because rows are inflated through its
 * layout inflater.
 */
package com.calvavel.carmadate.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.asynctask.AsyncWinkUser;
import com.calvavel.carmadate.modal.ModalChatUserList;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.views.RoundedTextView;

import java.util.ArrayList;
import java.util.List;

public class AdapterChatList extends ArrayAdapter<ModalChatUserList> {

    /**
     * Replaced in the constructor by the caller's list, and getView indexes it by position.
     */
    private List<ModalChatUserList> listUser = new ArrayList<>();
    private Context context;

    public AdapterChatList(Context context, int layout_view, int resourceId,
                           List<ModalChatUserList> objects) {
        super(context, layout_view, resourceId, objects);
        this.context = context;
        this.listUser = objects;

    }

    /**
     * ViewHolder class
     */
    public class ViewHolder {
        ImageView img;
        private TextView txtName, txtLastMsg, txtTime;
        private RoundedTextView roundedTextView;
        private ImageView imgWink;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are cached in a new holder. Otherwise the holder saved in the tag is reused,
        // which avoids repeated findViewById calls.
        if (convertView == null) {

            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.item_chat_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img_user);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtLastMsg = (TextView) convertView.findViewById(R.id.txt_lastmsg);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.imgWink = (ImageView) convertView.findViewById(R.id.img_wink);
            viewHolder.roundedTextView = (RoundedTextView) convertView.findViewById(R.id.user_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Declared final so the wink click listener below can capture this row's record.
        final ModalChatUserList modalUser = listUser.get(position);

        // The image is scaled to fit inside 200x200 pixels. The callback keeps this row's
        // ImageView so that onError can replace its content.
        Picasso.with(context)
                .load(ServerUtils.BASE_URL_IMAGES + modalUser.getImgUrl()).centerInside()
                .resize(200, 200).into(viewHolder.img, new ImageLoadcallBack(viewHolder.img));
        viewHolder.txtLastMsg.setText(modalUser.getLastmsg());
        viewHolder.txtName.setText(modalUser.getName());
        viewHolder.txtTime.setText(modalUser.getTime());

        // A new listener is set on every bind and replaces the one from the record the row showed
        // before, so a recycled row winks the record it now displays.
        viewHolder.imgWink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncWinkUser(context, modalUser.getId()).execute();
            }
        });
        // Only the exact string "1" selects the first color, and any other value selects the
        // second. Both branches set a color, so a recycled row never keeps the previous record's
        // color.
        if (listUser.get(position).getStatus().equals("1"))
            viewHolder.roundedTextView.setTextViewColor(0xff6cbb3c);
        else
            viewHolder.roundedTextView.setTextViewColor(0xffc3c3c3);
        return convertView;
    }

    /**
     * Class To load Image from Picasso Library
     */

    public class ImageLoadcallBack implements Callback {
        private ImageView img;

        public ImageLoadcallBack(ImageView img) {
            this.img = img;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
            // When a load fails, the noimagefound drawable is shown in place of the image.
            // onSuccess needs no action, because Picasso has already placed the image.
            if (img != null) {
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.noimagefound);
                img.setImageDrawable(drawable);
            }

        }
    }
}
