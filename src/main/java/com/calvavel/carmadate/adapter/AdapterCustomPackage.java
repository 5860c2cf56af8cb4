/*
 * Binds package offers to rows of the item_package_list layout, and reuses inflated rows through a
 * holder kept in each row's tag. Each row shows the offer name, the description and the amount,
 * formatted as currency. The context must be an Activity, since rows are inflated through its
 * layout inflater.
 */
package com.calvavel.carmadate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.modal.ModalPackage;

import java.util.ArrayList;
import java.util.List;

public class AdapterCustomPackage extends ArrayAdapter<ModalPackage> {

    private List<ModalPackage> listUser = new ArrayList<>();
    private Context context;

    public AdapterCustomPackage(Context context, int layout_view, int resourceId,
                                List<ModalPackage> objects) {
        super(context, layout_view, resourceId, objects);
        this.context = context;
        this.listUser = objects;

    }

    /**
     * ViewHolder class
     */
    public class ViewHolder {
        ImageView img;
        private TextView txtName, txtDesc, txtAmount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // With no recycled row, the layout is inflated and its three text views are cached in the
        // holder. Otherwise the cached holder is taken back from the tag.
        if (convertView == null) {

            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.item_package_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_package_name);
            viewHolder.txtDesc = (TextView) convertView.findViewById(R.id.txt_package_desc);
            viewHolder.txtAmount = (TextView) convertView.findViewById(R.id.txt_amount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.txtName.setText(listUser.get(position).getOfferName());
        viewHolder.txtDesc.setText(listUser.get(position).getOfferDesc());
        // The amount arrives as a string, is parsed as a double and is shown with two decimals
        // after a dollar sign, for example "12.5" becomes "$12.50". The decimal separator follows
        // the default locale.
        viewHolder.txtAmount.setText("$" + String.format("%.2f", Double.parseDouble(listUser.get(position).getAmount())));
        return convertView;
    }

}
