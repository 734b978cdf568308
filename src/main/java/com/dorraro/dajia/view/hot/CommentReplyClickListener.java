/*
 * Replies to one floor of a comment thread. The form keeps the thread's comment and target ids
 * from the CommentFloorsView, while parentId and userId come from the floor, so the reply goes
 * under that floor's author. Each floor gets its own listener holding its ShopBase.
 */
package com.dorraro.dajia.view.hot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.ShopBase;

/**
 * 点击楼层：回复该楼层的作者，结果以5返回；未登录则去登录
 */
class CommentReplyClickListener implements View.OnClickListener {

    final CommentFloorsView view;
    final ShopBase floor;

    CommentReplyClickListener(CommentFloorsView view, ShopBase floor) {
        this.view = view;
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        Context context = view.getContext();
        if (TextUtils.isEmpty(AppSettings.getString("SETTING_USER_ID"))) {
            context.startActivity(new Intent("com.dorraro.dajia.action.login"));
            return;
        }
        Intent intent = new Intent("com.dorraro.dajia.action.write_comment");
        CommentForm commentForm = new CommentForm();
        commentForm.setType("article");
        commentForm.setTargetId(view.comment.getTargetId());
        commentForm.setCommentId(view.comment.getId());
        // The floor's own id and author are used here, where a reply to the top comment would use
        // the comment's.
        commentForm.setParentId(floor.getId());
        commentForm.setUserId(floor.getUser().getId());
        intent.putExtra("EXTRA_COMMENT_FORM", commentForm);
        // The view's context must be an Activity for result code 5 to come back.
        intent.putExtra("EXTRA_COMMENT_TITLE", context.getString(R.string.comment_bar_input3));
        ((Activity) context).startActivityForResult(intent, 5);
        ((Activity) context).overridePendingTransition(0, 0);
    }
}
