/*
 * Picks one of two item views for each ProductInfo by its getDisplayPrice value: "1" uses a
 * SubjectBannerHolder, while "0" and any other value use a BigPicShareView. Each view is created
 * on first need and then reused. bindItem stores the item in fragment.currentItem, and createView
 * reads that same field to return the matching view, so createView relies on bind having run for
 * the item being shown.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.ReusableView;

class ShareSearchItemHolder implements ReusableView {

    final ShareSearchResFragment fragment;

    ShareSearchItemHolder(ShareSearchResFragment fragment) {
        this.fragment = fragment;

    }

    private SubjectBannerHolder pictureHolder;
    private BigPicShareView cardHolder;

    /**
     * Asks for a new binder when the view type this item needs has not been built in this holder
     * yet. For example, a "1" item arriving after only "0" items were bound returns true.
     */
    @Override
    public boolean needsNewBinder(Object object) {
        return isViewMissing((ProductInfo) object);
    }

    @Override
    public void bind(Object object) {
        bindItem((ProductInfo) object);
    }

    @Override
    public View createView() {
        View view = null;
        // Reads the fragment's shared currentItem rather than an argument, so the result follows
        // whichever item any holder of this fragment bound last.
        switch (fragment.currentItem.getDisplayPrice()) {
            case "0":
                view = cardHolder.getView();
                break;
            case "1":
                view = pictureHolder.getView();
                break;
            default:
                view = cardHolder.getView();
                break;
        }
        return view;
    }

    public void bindItem(ProductInfo item) {
        fragment.currentItem = item;
        switch (fragment.currentItem.getDisplayPrice()) {
            case "0":
                if (cardHolder == null) {
                    cardHolder = new BigPicShareView(fragment.getActivity());
                }
                cardHolder.bindShare(item);
                break;
            case "1":
                if (pictureHolder == null) {
                    pictureHolder = new SubjectBannerHolder(fragment.getActivity());
                }
                pictureHolder.bindSubject(item);
                break;
            default:
                if (cardHolder == null) {
                    cardHolder = new BigPicShareView(fragment.getActivity());
                }
                cardHolder.bindShare(item);
                break;
        }
    }

    public boolean isViewMissing(ProductInfo item) {
        boolean res;
        switch (item.getDisplayPrice()) {
            case "0":
                res = cardHolder == null;
                break;
            case "1":
                res = pictureHolder == null;
                break;
            default:
                res = cardHolder == null;
                break;
        }
        return res;
    }

}
