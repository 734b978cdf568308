/*
 * Reusable grid cell that builds a single square network image view on first bind. It points that
 * view at the product's first spec image, sized through URL query parameters to the owner's item
 * width.
 */
package com.dorraro.dajia.view.me;

import android.view.View;
import android.widget.AbsListView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.SpecItem;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.ReusableView;

class ProductImageReusable implements ReusableView {

	ProductImageReusable(UserCenterActivity owner){
		this.owner = owner;
	}

	private final UserCenterActivity owner;

	private DjNetworkImageView imageView;

	/**
	 * A new binder is needed only until a first bind has created the image view.
	 */
	@Override
	public boolean needsNewBinder(Object item) {
		return needsImage((ProductInfo) item);
	}

	@Override
	public void bind(Object item) {
		bindImage((ProductInfo) item);
	}

	@Override
	public View createView() {
		return imageView;
	}

	public void bindImage(ProductInfo info) {
		if (imageView == null) {
			imageView = new DjNetworkImageView(owner);
			imageView.setBackgroundResource(R.drawable.article_default_pic_middle);
			imageView.setLayoutParams(new AbsListView.LayoutParams(owner.itemWidth, owner.itemWidth));
		}
		// Products without specs keep whatever image the view already had.
		if (info.getSpecList().size() > 0) {
			SpecItem item = (SpecItem) info.getSpecList().get(0);
			// The first spec's label is used as the image URL. With an item width of 300, the
			// suffix is ?imageView2/0/w/300/h/300.
			String url = item.getLabel() + String.format("?imageView2/0/w/%d/h/%d", owner.itemWidth, owner.itemWidth);
			imageView.setImageUrl(url);
		}
	}

	public boolean needsImage(ProductInfo info) {
		return imageView == null;
	}
}
