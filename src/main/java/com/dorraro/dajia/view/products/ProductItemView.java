/*
 * A BrandCommentHolder under another name that adds no behavior.
 */
package com.dorraro.dajia.view.products;

import android.content.Context;

public class ProductItemView extends BrandCommentHolder {
    public ProductItemView(Context context) {
        super(context);
    }
}
