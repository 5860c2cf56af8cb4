package com.calvavel.carmadate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.modal.ModalNotification;
import com.calvavel.carmadate.utility.DateTimeUtils;

import java.util.List;

public class AdapterNotification extends ArrayAdapter<ModalNotification> {

    private List<ModalNotification> listNotification;
    private Context context;

    public AdapterNotification(Context context, int layout_view, int resourceId,
            List<ModalNotification> objects) {
        super(context, layout_view, resourceId, objects);
        this.context = context;
        this.listNotification = objects;
    }

    public class ViewHolder {
        private TextView txtContent, txtTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.item_notification, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ModalNotification modal = listNotification.get(position);
        viewHolder.txtContent.setText(modal.getContent());
        viewHolder.txtTime.setText(DateTimeUtils.getInstance(context).getTimeDiffString(Long.parseLong(modal.getTime()) * 1000));
        return convertView;
    }
}
