/*
 * Shows one name and description pair in a row inflated from list_item_product_property; callers
 * bind a ContactInfo and then take the view with getView.
 */
package com.dorraro.dajia.view.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ContactInfo;

public class ProductPropertyView {
    private View itemView;
    private TextView nameView;
    private TextView desView;

    @SuppressLint("InflateParams")
    public ProductPropertyView(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.list_item_product_property, null);
        nameView = (TextView) itemView.findViewById(R.id.name);
        desView = (TextView) itemView.findViewById(R.id.des);
    }

    public void bind(ContactInfo data) {
        // The email fills the name field and the address fills the description field.
        nameView.setText(((ContactInfo) data).getEmail());
        desView.setText(((ContactInfo) data).getAddress());
    }

    public View getView() {
        return itemView;
    }

}
