/*
 * Supplies picture-wall tiles to the header. Each item is an ArticleSlide made into a
 * ShareWallItemView and sized with the same square width that the tile uses for its image request.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.widget.LinearLayout;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ArticleSlide;

import java.util.List;

class WallItemFactory implements ShareHeaderView.ItemViewProvider {
    
    final BannerResponseListener bannerListener;
    final List items;
    
    WallItemFactory(BannerResponseListener bannerListener, List items) {
        this.bannerListener = bannerListener;
        this.items = items;
    }

    @Override
    public View createView(int position, Object item) {
        // The activity is reached through the banner listener's fragment, so that fragment must
        // still be attached when tiles are built.
        ShareWallItemView view = new ShareWallItemView(bannerListener.fragment.getActivity());
        view.bindPic((ArticleSlide) item);
        return view.getView();
    }

    @Override
    public LinearLayout.LayoutParams getItemLayoutParams(int position) {
        int width = (ScreenUtils.getScreenWidth() - bannerListener.fragment.loadDimensionSize(R.dimen.element_margin_small) * 2 -  
                bannerListener.fragment.loadDimensionSize(R.dimen.element_margin_micro2) * 4) * 2 / 9;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        // Every tile except the last gets a micro right margin, so gaps appear only between tiles;
        // with four items, three margins are added.
        if (position != items.size() - 1) {
            params.rightMargin = bannerListener.fragment.loadDimensionSize(R.dimen.element_margin_micro2);
        }
        return params;
    }

}
