/*
 * Binds partner records to rows of the item_partners layout, and reuses inflated rows through a
 * holder kept in each row's tag. Each row loads the partner image from the partner image base URL
 * plus the record's image path. It then fills name, description, email, website, phone and offers.
 * The context must be an Activity, since rows are inflated through its layout inflater.
 */
package com.calvavel.carmadate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.modal.ModalPartners;
import com.calvavel.carmadate.utility.ServerUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterPartners extends ArrayAdapter<ModalPartners> {

    /**
     * Replaced in the constructor by the caller's list, which getView reads by position.
     */
    private List<ModalPartners> listUser = new ArrayList<>();
    private Context context;

    public AdapterPartners(Context context, int layout_view, int resourceId,
                           List<ModalPartners> objects) {
        super(context, layout_view, resourceId, objects);
        this.context = context;
        this.listUser = objects;

    }

    /**
     * ViewHolder class
     */
    public class ViewHolder {
        private ImageView imgPartner;
        private TextView txtName, txtDesc, txtMobile, txtEmail, txtWebsite, txtOffers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On first use the layout is inflated and its seven views are cached in the holder.
        // Recycled rows reuse the holder from their tag.
        if (convertView == null) {

            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.item_partners, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.txtDesc = (TextView) convertView.findViewById(R.id.details);
            viewHolder.txtOffers = (TextView) convertView.findViewById(R.id.offers);
            viewHolder.txtEmail = (TextView) convertView.findViewById(R.id.email);
            viewHolder.txtWebsite = (TextView) convertView.findViewById(R.id.website);
            viewHolder.txtMobile = (TextView) convertView.findViewById(R.id.mobile);
            viewHolder.imgPartner = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final ModalPartners modal = listUser.get(position);
        // A null entry skips all binding, so a recycled row keeps the values of the partner it
        // showed before.
        if (modal != null) {
            Picasso.with(context).load(ServerUtils.BASE_PARTNER_IMAGE_URL + modal.getPartnerImage()).into(viewHolder.imgPartner);

            viewHolder.txtName.setText(modal.getPartnerName());
            viewHolder.txtDesc.setText(modal.getPartnerDesc());
            viewHolder.txtEmail.setText(modal.getPartnerEmail());
            viewHolder.txtWebsite.setText(modal.getPartnerWebsite());

            // With a non-empty telephone number, both numbers are joined: mobile code "91" with
            // mobile "98765", and telephone code "91" with "22334", give "+9198765 / +9122334".
            // Otherwise only "+", the mobile code and the mobile number are shown.
            if (!modal.getTeleNumber().equals(""))
                viewHolder.txtMobile.setText("+" + modal.getMobileCode() + modal.getPartnerMobile() + " / +" + modal.getTeleCode() + modal.getTeleNumber());
            else
                viewHolder.txtMobile.setText("+" + modal.getMobileCode() + modal.getPartnerMobile());
            viewHolder.txtOffers.setText(modal.getOffers());
        }
        return convertView;
    }

}
