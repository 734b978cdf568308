/*
 * Volley success listener that refreshes comment rows already in the detail activity's
 * commentsContainer with newly fetched comment data. It relies on the layout
 * CommentsResponseListener builds, where each comment item sits at an even child index and is
 * followed by a divider. A code of 10000 means success; any other code shows the server's msg in a
 * short toast. It never adds or removes rows, so the number of rows shown stays as first built.
 */
package com.dorraro.dajia.view.hot;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class CommentsLoadListener implements Response.Listener<JSONObject> {

    final PicTextArticleDetailActivity activity;

    CommentsLoadListener(PicTextArticleDetailActivity activity) {
        this.activity = activity;
    }

    // updates the comment items already shown; the container alternates comment items and dividers
    @Override
    public void onResponse(JSONObject jsonObject) {
        int code = JsonUtils.getInt(jsonObject,
                "code");
        if (code == 10000) {
            JSONObject data = JsonUtils.getJsonObject(jsonObject,"data");
            CommentPage commentPage = ResponseParser.parseComments(data);
            if (commentPage != null) {
                // Pairs are counted as childCount/2, and only the first comments.size() pairs are
                // updated. For example, with 10 children (5 pairs) and 3 comments, the items at
                // children 0, 2 and 4 change, while those at 6 and 8 keep their old text.
                for (int i = 0; i < activity.commentsContainer.getChildCount()/2; i++) {
                    if(i<commentPage.getComments().size()){
                        // Index i*2 skips the divider that follows each item.
                        View commentItem = activity.commentsContainer.getChildAt(i*2);
                        NetworkImageView authorAvatar = (NetworkImageView) commentItem.findViewById(R.id.author_avatar);
                        TextView authorName = (TextView) commentItem.findViewById(R.id.author_name);
                        TextView timeView = (TextView) commentItem.findViewById(R.id.time);
                        TextView commentView = (TextView) commentItem.findViewById(R.id.comment);
                        TextView favorite = (TextView) commentItem.findViewById(R.id.up);
                        Comment comment = (Comment)commentPage.getComments().get(i);
                        UserInfo2 authorInfo = comment.getUser();
                        // An empty avatar or nickname leaves the row's earlier image or name in
                        // place rather than clearing it.
                        if (!TextUtils.isEmpty(authorInfo.getAvatar())) {
                            authorAvatar.setImageUrl(
                                    authorInfo.getAvatar(),DjService.getImageLoader());
                        }
                        if (!TextUtils.isEmpty(authorInfo.getNickname())) {
                            authorName.setText(authorInfo.getNickname());
                        }
                        favorite.setSelected(comment.isLiked());
                        favorite.setText("" + comment.getLikeCount());
                        commentView.setText(comment.getContent());
                        favorite.setText( "" + comment.getLikeCount());
                        favorite.setSelected(comment.isLiked());
                        // The next line replaces this relative time, so the row ends up showing
                        // formatDateTime's absolute form.
                        timeView.setText(TimeFormatter.formatRelativeDateTime(
                                activity.getApplicationContext(), comment.getTime()));
                        timeView.setText(TimeFormatter.formatDateTime(comment.getTime()));

                    }
                }
            }
        } else {
            String msg = JsonUtils.getString(jsonObject,"msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }
}
