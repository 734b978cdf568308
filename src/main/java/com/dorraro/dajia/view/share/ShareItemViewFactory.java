/*
 * Binds share-product rows using one of two view holders, chosen by the product's display-price
 * string. "2" selects the subject-banner holder, and every other value, "0" included, selects the
 * big-picture holder. Each holder is created on first use and rebound for later products.
 * bindProduct stores the product in the fragment's item field, and createView reads that field to
 * return the matching holder's view, so a bind must come before createView.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.ReusableView;

class ShareItemViewFactory implements ReusableView {

    final ShareListFragment4 fragment;
    
    private BigPicShareView defaultView;
    
    private SubjectBannerHolder secondView;

    ShareItemViewFactory(ShareListFragment4 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean needsNewBinder(Object item) {
        // Returns true when no view of that kind exists yet.
        return needsCreate((ProductInfo) item);
    }

    @Override
    public void bind(Object item) {
        bindProduct((ProductInfo) item);
        
    }

    @Override
    public View createView() {
        View view = null;
        switch (fragment.item.getDisplayPrice()) {
            case "0": 
                view = defaultView.getView();
                break;
            case "2":
                view = secondView.getView();
                break;
            default:
                view = defaultView.getView();
                break;
        }
        return view;
    }
    
    /**
     * For example, a product with display price "2" creates the SubjectBannerHolder the first time
     * and calls bindSubject. A product with "5" takes the default branch and reuses the
     * BigPicShareView.
     */
    public void bindProduct(ProductInfo product) {
        fragment.item = product;
        switch (fragment.item.getDisplayPrice()) {
            case "0": 
                if (defaultView == null) {
                    defaultView = new BigPicShareView(fragment.getActivity());
                }
                defaultView.bindShare(product);
                break;
            case "2":
                if (secondView == null) {
                    secondView = new SubjectBannerHolder(fragment.getActivity());
                }
                secondView.bindSubject(product);
                break;
            default:
                if (defaultView == null) {
                    defaultView = new BigPicShareView(fragment.getActivity());
                }
                defaultView.bindShare(product);
                break;
    }
        
    }

    /**
     * Uses the same three-way switch as bindProduct, so the answer matches the holder that
     * bindProduct would use for this product.
     */
    public boolean needsCreate(ProductInfo product) {
        boolean needCreate = true;
        switch (product.getDisplayPrice()) {
            case "0":
                needCreate = defaultView == null;
                break;
            case "2":
                needCreate = secondView == null;
                break;
            default:
                needCreate = defaultView == null;
                break;
        }
        return needCreate;
    }
    
}
