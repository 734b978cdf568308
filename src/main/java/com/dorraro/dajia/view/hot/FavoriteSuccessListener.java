/*
 * Handles the reply to a comment like request by toggling the like both on screen and in the
 * Comment.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class FavoriteSuccessListener implements Response.Listener<JSONObject>{

    FavoriteSuccessListener(FavoriteClickListener click){
        this.click = click;
    }

    final FavoriteClickListener click;

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if(code == 10000){
            int favoriteNum = click.item.getFavoriteNum();
            // The count view's selected state stands for liked. Selected means this reply undoes a
            // like, so the count drops.
            if(click.countView.isSelected()){
                favoriteNum--;
            }else{
                favoriteNum++;
            }
            // The count is floored at zero. For example, a stale count of 0 with the view selected
            // would give -1 and is shown as 0.
            if(favoriteNum < 0) favoriteNum = 0;
            click.item.setFavoriteNum(favoriteNum);
            click.countView.setText(favoriteNum + "");

            // The selection flips only after it was read above to choose the direction.
            click.countView.setSelected(!click.countView.isSelected());
            click.item.setFavorited(!click.item.isFavorited());
        }else{
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }

}
