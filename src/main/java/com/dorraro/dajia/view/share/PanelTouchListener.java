/*
 * Turns vertical drags on the picture grid into panel slides. A drag of more than 20 pixels upward
 * opens the album list, and a downward one closes it only when the grid shows its first item. flag
 * is armed on down and cleared on up, and pending blocks a new slide while one animates.
 */
package com.dorraro.dajia.view.share;

import android.view.MotionEvent;
import android.view.View;

/**
 * 图片列表滑动时的动画效果处理
 */
class PanelTouchListener implements View.OnTouchListener {

    final ChooseSharePicActivity activity;

    PanelTouchListener(ChooseSharePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final float OFFSET = 20.0f;
        int[] listLoc = new int[2];
        activity.gridView.getChildAt(0).getLocationOnScreen(listLoc);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.offset = event.getY();
                activity.flag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if ( (Math.abs(y - activity.offset) > OFFSET) ) {
                    if ( (y < activity.offset) && !activity.albumListShown && !activity.pending && activity.flag ) {
                        activity.showAlbumList();
                        // Returning true consumes the move, so the grid's own touch handling does
                        // not also act on it.
                        return true;
                    } else if ( (y > activity.offset) && activity.albumListShown && !activity.pending && activity.flag &&
                                (activity.gridView.getFirstVisiblePosition() == 0) ) { //list 滑动到最上面
                        activity.hideAlbumList();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                activity.flag = false;
                break;
            default:
                break;
        }
        return false;
    }
}
