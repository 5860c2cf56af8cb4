/*
 * Renders a conversation with two row layouts: messages whose sender id matches the stored user_id
 * use item_my_message, and all others use item_other_message. Text messages show their text, while
 * image messages (type "1") show a picture that opens DialogFullImage when tapped. For image
 * messages whose notification flag is "1", a 400x400 preview is shown, and the full image is also
 * fetched and written as JPEG under the local storage path on a background thread. Other image
 * messages are decoded from that local file when it exists inside the directory, or loaded from
 * the server otherwise. The time is the message's timestamp in seconds, shown as a relative
 * difference.
 */
package com.calvavel.carmadate.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.dialog.DialogFullImage;
import com.calvavel.carmadate.modal.ModalChatMsg;
import com.calvavel.carmadate.utility.DateTimeUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public class AdapterMessageList extends BaseAdapter {
    /**
     * The caller's list; count, items and view types all read it by position.
     */
    private List<ModalChatMsg> listMsg;
    private Context mContext;

    public AdapterMessageList(Context context, List<ModalChatMsg> list) {
        mContext = context;
        listMsg = list;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot and not the message when the
        // list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the ListView hand back only a row of the same layout as convertView,
        // so a recycled row always matches the message direction.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ModalChatMsg model = (ModalChatMsg) getItem(position);
        // Compares the sender id with the saved user_id as text. If no id is saved, the default 0
        // becomes "0".
        if (model.getFromUserId().equals(String.valueOf(SharedManager.getInstance(mContext).getInt("user_id",
                0))))
            return 0;
        else
            return 1;
    }

    @Override
    public Object getItem(int position) {
        return listMsg.get(position);
    }

    @Override
    public int getCount() {
        return listMsg.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // The type is worked out before the null check because it chooses which layout to inflate.
        int type = getItemViewType(position);
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            if (type == 0) {
                row = inflater.inflate(R.layout.item_my_message, parent, false);
            } else
                row = inflater.inflate(R.layout.item_other_message, parent, false);
            holder = new ViewHolder();
            holder.txtTime = (TextView) row.findViewById(R.id.txt_time);
            holder.imgUser = (ImageView) row.findViewById(R.id.img);
            holder.imgMsg = (ImageView) row.findViewById(R.id.img_msg);
            holder.txtMesssage = (TextView) row.findViewById(R.id.msg);
            holder.relImage = (RelativeLayout) row.findViewById(R.id.rel_img);

            row.setTag(holder);

        } else
            holder = (ViewHolder) row.getTag();

        final ModalChatMsg model = (ModalChatMsg) getItem(position);
        // The listener is replaced on each bind so that tapping opens the file of the message this
        // row now shows.
        holder.imgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFullImage dialog = new DialogFullImage(mContext, model.getFile());
                dialog.show();
            }
        });
        if (model.getMessageType().equals("1")) {
            if (model.getNotification().equals("1")) {
                // Preview scaled to 400x400 for the list; the separate load below fetches the
                // unscaled image for saving.
                Picasso.with(mContext).load(ServerUtils.BASE_CHAT_IMAGE_URL + model.getFile()).resize(400, 400).into(holder.imgMsg);

                // Also download the full image and cache it in local storage
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        // Compression and file writing run on a new thread, so onBitmapLoaded,
                        // which Picasso calls on the main thread, does not block the UI.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String dir = ServerUtils.LOCAL_STORAGE_PATH;
                                String fileName = model.getFile();
                                File file = new File(dir, fileName);
                                // A file name that resolves outside the storage directory, such as
                                // one containing "../", makes the thread return without writing
                                // anything.
                                if (!isInsideDir(dir, file)) {
                                    return;
                                }

                                // JPEG at quality 80. The stream is closed even if compression
                                // throws, and on any exception the partly written file is deleted.
                                try {
                                    file.createNewFile();
                                    FileOutputStream ostream = new FileOutputStream(file);
                                    try {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                                    } finally {
                                        ostream.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    file.delete();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                // Picasso keeps the target only weakly, so the view holds on to it
                holder.imgMsg.setTag(target);
                Picasso.with(mContext).load(ServerUtils.BASE_CHAT_IMAGE_URL + model.getFile()).into(target);

            } else {
                String dir = ServerUtils.LOCAL_STORAGE_PATH;
                String fileName = model.getFile();
                File file = new File(dir, fileName);
                // The cached copy is decoded down for a 400x400 target only when it resolves
                // inside the storage directory and exists. Otherwise the image comes from the
                // server at its loaded size.
                if (isInsideDir(dir, file) && file.exists()) {
                    holder.imgMsg.setImageBitmap(decodeFile(file, 400, 400));
                } else {
                    Picasso.with(mContext).load(ServerUtils.BASE_CHAT_IMAGE_URL + model.getFile()).into(holder.imgMsg);
                }
            }
            // Image rows show the image container and hide the text, and text rows do the reverse.
            // Both branches set every view's visibility, because recycled rows keep their earlier
            // state.
            holder.imgMsg.setVisibility(View.VISIBLE);
            holder.txtMesssage.setVisibility(View.GONE);
            holder.relImage.setVisibility(View.VISIBLE);

        } else {
            holder.txtMesssage.setText(model.getMessage());
            holder.imgMsg.setVisibility(View.GONE);
            holder.relImage.setVisibility(View.GONE);
            holder.txtMesssage.setVisibility(View.VISIBLE);
        }

        Log.e("TIME", model.getTime());

        // The timestamp is parsed as whole seconds and multiplied by 1000 to give milliseconds,
        // for example "1500" becomes 1500000.
        holder.txtTime.setText(DateTimeUtils.getInstance(mContext).getTimeDiffString(Long.parseLong(model.getTime()) * 1000));
        return row;
    }


    /**
     * Static, so holders keep no reference to the adapter; one is stored in each row's tag.
     */
    static class ViewHolder {
        private ImageView imgUser, imgMsg;
        private TextView txtTime, txtMesssage;
        private RelativeLayout relImage;
    }

    private static boolean isInsideDir(String dir, File file) {
        try {
            String base = new File(dir).getCanonicalPath();
            String path = file.getCanonicalPath();
            // Canonical paths resolve ".." segments and symlinks before the compare. A separator
            // is appended to the base so that a sibling such as "/x/chat2" is not taken to be
            // inside "/x/chat". An IOException during resolution counts as outside.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * Two passes: the first reads only the image bounds, and the second decodes with the chosen
     * sample size. It returns null if the file cannot be opened or read.
     */
    private Bitmap decodeFile(File f, int requiredHeight, int requiredWidth) {
        Bitmap b = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            // Largest power of two that keeps both dimensions at or above the requested size
            int scale = 1;
            while (true) {
                // For example, with a 1600x1200 file and a 400x400 request, scale 1 gives 800 and
                // 600, both at least 400, so scale becomes 2. At scale 2 the height gives 300,
                // below 400, so the loop stops and the decode is 800x600.
                if ((o.outWidth / scale / 2 >= requiredWidth)
                        && (o.outHeight / scale / 2 >= requiredHeight)) {
                    scale *= 2;
                } else {
                    break;
                }
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (FileNotFoundException e) {
        } catch (java.io.IOException e) {
        }
        return b;
    }
}
