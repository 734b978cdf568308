/*
 * Click handler for a comment's like control. It either sends a like request for the comment or
 * sends a logged-out user to the login screen.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.bean.Comment;

class FavoriteClickListener implements View.OnClickListener{

    final Comment item;
    final TextView countView;
    final CommentsResponseListener owner;

    FavoriteClickListener(CommentsResponseListener owner, Comment item, TextView countView){
        this.owner = owner;
        this.item = item;
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
        // Both values are read from app settings on each click, so a login or logout since the row
        // was built is seen.
        String loginId = AppSettings.getString("SETTING_USER_ID");
        String loginToken = AppSettings.getString("SETTING_USER_TOKEN");
        // An empty or null user id counts as logged out, and no request is sent.
        if(TextUtils.isEmpty(loginId)){
            Intent intent = new Intent("com.dorraro.dajia.action.login");
            view.getContext().startActivity(intent);
        }else if(!loginId.equals(item.getUser().getId())){
            // users cannot like their own comment
            DjService.getInstance().likeComment(loginId, loginToken, item,
                    new FavoriteSuccessListener(this),
                    new FavoriteErrorListener(this));
        }
    }
}
