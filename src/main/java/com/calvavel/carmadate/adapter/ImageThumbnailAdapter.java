package com.calvavel.carmadate.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.ServerUtils;

import java.util.List;

public class ImageThumbnailAdapter extends ArrayAdapter<ModalUserProfile> {

    private List<ModalUserProfile> listUser;
    private FragmentActivity activity;

    public ImageThumbnailAdapter(FragmentActivity activity, int layout_view, int resourceId,
            List<ModalUserProfile> objects) {
        super(activity, layout_view, resourceId, objects);
        this.activity = activity;
        this.listUser = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_thumbnail, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img_thumb);
        Picasso.with(activity)
                .load(ServerUtils.BASE_URL_IMAGES + listUser.get(position).getUrlImage1())
                .resize(200, 200).centerCrop().error(R.drawable.noimagefound).into(img);
        return convertView;
    }
}
