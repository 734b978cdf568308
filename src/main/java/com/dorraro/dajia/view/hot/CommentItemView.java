/*
 * Builds one comment row and handles taps on it. bindRating stores the Comment and fills the
 * views; the click handler then reads the stored comment, so a row must be bound before it is
 * tapped. Like and reply need a logged-in user id from AppSettings, and reply and open-detail
 * start activities for result, with codes 5 and 6, on the row's context, which must be an
 * Activity. The same object receives the like response and on success flips the liked state and
 * count locally.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * 文章评论列表的item：头像、昵称、时间、内容、点赞、回复和楼层
 */
public class CommentItemView implements View.OnClickListener, Response.Listener<JSONObject>, Response.ErrorListener {

    private Context context;
    private View itemView;
    private NetworkImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private TextView upView;
    private TextView replyView;
    private CommentFloorsView floorsView;
    private Comment comment;

    @SuppressLint("InflateParams")
    public CommentItemView(Context context) {
        this.context = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.list_item_comment, null);
        avatarView = (NetworkImageView) itemView.findViewById(R.id.author_avatar);
        nameView = (TextView) itemView.findViewById(R.id.author_name);
        timeView = (TextView) itemView.findViewById(R.id.time);
        contentView = (TextView) itemView.findViewById(R.id.comment);
        upView = (TextView) itemView.findViewById(R.id.up);
        replyView = (TextView) itemView.findViewById(R.id.reply);
        floorsView = (CommentFloorsView) itemView.findViewById(R.id.comment_floors);

        itemView.setOnClickListener(this);
        upView.setOnClickListener(this);
        replyView.setOnClickListener(this);
    }

    /**
     * Rich mode lists every loaded floor with its author and time, and loads more in place.
     */
    public void setRichMode(boolean rich) {
        floorsView.setmIsRich(rich);
    }

    /**
     * A detail page shows the comment itself, so tapping it opens nothing.
     */
    public void setItemClickable(boolean clickable) {
        // Turning clicks off also drops the listener; turning them on again only sets the flag and
        // does not reattach this listener.
        itemView.setClickable(clickable);
        if (!clickable) {
            itemView.setOnClickListener(null);
        }
    }

    public void bindRating(Comment comment) {
        this.comment = comment;
        UserInfo2 user = comment.getUser();
        // An empty avatar URL leaves the image view as it was.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            avatarView.setImageUrl(user.getAvatar(), DjService.getImageLoader());
        }
        nameView.setText(user.getNickname());
        timeView.setText(TimeFormatter.formatDateTime(comment.getTime()));
        contentView.setText(comment.getContent());
        // Concatenating with "" makes the count a String; setText with a bare int would be taken
        // as a resource id.
        upView.setText("" + comment.getLikeCount());
        upView.setSelected(comment.isLiked());
        floorsView.showFloors(comment);
    }

    public View getView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // Both values are read on each tap, so a login done after binding is seen without
        // rebinding.
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        switch (v.getId()) {
            case R.id.up:
                // Without a user id, a like tap opens login; a tap on one's own comment does
                // nothing at all.
                if (TextUtils.isEmpty(userId)) {
                    context.startActivity(new Intent("com.dorraro.dajia.action.login"));
                } else if (!userId.equals(comment.getUser().getId())) {
                    // 不能赞自己的评论
                    DjService.getInstance().likeComment(userId, token, comment, this, this);
                }
                break;
            case R.id.reply:
                if (TextUtils.isEmpty(userId)) {
                    context.startActivity(new Intent("com.dorraro.dajia.action.login"));
                } else {
                    // 回复评论，结果以5返回给列表
                    Intent intent = new Intent("com.dorraro.dajia.action.write_comment");
                    // This reply targets the comment itself: commentId and parentId are both this
                    // comment's id, and userId is its author. A floor reply instead takes its
                    // parent and author from the floor.
                    CommentForm commentForm = new CommentForm();
                    commentForm.setType("article");
                    commentForm.setTargetId(comment.getTargetId());
                    commentForm.setCommentId(comment.getId());
                    commentForm.setParentId(comment.getId());
                    commentForm.setUserId(comment.getUser().getId());
                    intent.putExtra("EXTRA_COMMENT_FORM", commentForm);
                    // overridePendingTransition(0, 0) right after the start removes the opening
                    // animation.
                    intent.putExtra("EXTRA_COMMENT_TITLE", context.getString(R.string.comment_bar_input3));
                    ((Activity) context).startActivityForResult(intent, 5);
                    ((Activity) context).overridePendingTransition(0, 0);
                }
                break;
            default:
                // 跳到单条评论详情，结果以6返回给列表
                Intent intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
                // Only the row itself reaches this case, since the like and reply views have cases
                // of their own; the whole Comment goes in the extra.
                intent.putExtra("EXTRA_RATING_DETAIL", comment);
                ((Activity) context).startActivityForResult(intent, 6);
                break;
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        // 10000 is the only code treated as success; any other code shows the server's msg.
        if (JsonUtils.getInt(response, "code") == 10000) {
            // 服务器按当前状态点赞或取消，本地同样翻转
            int likeCount = comment.getLikeCount() + (comment.isLiked() ? -1 : 1);
            // For example, 5 liked becomes 4 not liked, and 5 not liked becomes 6; a liked comment
            // showing 0 would give -1, which is clamped to 0.
            if (likeCount < 0) {
                likeCount = 0;
            }
            comment.setLikeCount(likeCount);
            comment.setLiked(!comment.isLiked());
            upView.setText("" + likeCount);
            upView.setSelected(comment.isLiked());
        } else {
            ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network failure leaves the count and the liked state unchanged.
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
