/*
 * Volley success listener that builds the comment preview of a picture-text article detail screen.
 * On code 10000 it parses the comment page and hides commentsLayout when there are no comments,
 * showing it otherwise. It then appends an inflated comment row and a one-pixel divider for each
 * of the first five comments. Each row opens the all-comments screen on click, and each like
 * counter gets its own FavoriteClickListener. Any other code shows the server's msg in a short
 * toast. The item-then-divider order appended here is what CommentsLoadListener relies on when it
 * later updates these rows in place.
 */
package com.dorraro.dajia.view.hot;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

class CommentsResponseListener implements Response.Listener<JSONObject> {
        final PicTextArticleDetailActivity activity;

        CommentsResponseListener(PicTextArticleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            int code = JsonUtils.getInt(jsonObject,
                    "code");
            if (code == 10000) {
                JSONObject data = JsonUtils.getJsonObject(jsonObject,"data");
                CommentPage commentPage = ResponseParser.parseComments(data);
                // A null page leaves the section's visibility and rows as they were.
                if (commentPage != null) {
                    if (commentPage.getComments().size() == 0) {
                        activity.commentsLayout.setVisibility(View.GONE);

                    } else {
                        activity.commentsLayout
                                .setVisibility(View.VISIBLE);
                    }
                    // shows at most five comments, each followed by a divider
                    for (int i = 0; i < commentPage.getComments()
                            .size()
                            && i < 5; i++) {
                        // A new divider is made for each comment because a view can have only one
                        // parent, so a single instance could not follow every item.
                        View visualLine = new View(activity.activityContext);
                        visualLine
                                .setBackgroundColor(
                                        activity.loadColor(R.color.divider));
                        // Full width and exactly 1 pixel high; the height is in raw pixels, not
                        // density-scaled.
                        visualLine.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 1));

                        View commentItem = activity.inflateLayout(R.layout.list_item_comment);
                        // The click listener holds this response listener, through which it
                        // reaches the activity and its article.
                        commentItem.setOnClickListener(new ViewAllCommentsClickListener(this));
                        // load comment item information
                        NetworkImageView authorAvatar = (NetworkImageView) commentItem
                                .findViewById(R.id.author_avatar);
                        TextView authorName = (TextView) commentItem
                                .findViewById(R.id.author_name);
                        TextView timeView = (TextView) commentItem
                                .findViewById(R.id.time);
                        TextView commentView = (TextView) commentItem
                                .findViewById(R.id.comment);
                        TextView favorite = (TextView) commentItem
                                .findViewById(R.id.up);
                        TextView replyTextView = (TextView) commentItem
                                .findViewById(R.id.reply);
                        // The preview hides the per-comment reply action.
                        replyTextView.setVisibility(View.GONE);

                        CommentFloorsView floorsView = (CommentFloorsView) commentItem
                                .findViewById(R.id.comment_floors);
                        floorsView.showFloors(new Comment());
                        Comment comment = (Comment) commentPage.getComments().get(i);
                        UserInfo2 authorInfo = comment.getUser();
                        // An empty avatar or nickname keeps the layout's default image or text.
                        if (!TextUtils.isEmpty(authorInfo.getAvatar())) {
                            authorAvatar.setImageUrl(
                                    authorInfo.getAvatar(),
                                    DjService.getImageLoader());
                        }
                        if (!TextUtils.isEmpty(authorInfo.getNickname())) {
                            authorName.setText(authorInfo.getNickname());
                        }
                        favorite.setSelected(comment.isLiked());
                        favorite.setText(""
                                + comment.getLikeCount());
                        commentView.setText(comment.getContent());
                        favorite.setText(""
                                + comment.getLikeCount());
                        favorite.setSelected(comment.isLiked());
                        // The next line overwrites this relative time, so the row shows
                        // formatDateTime's absolute form.
                        timeView.setText(TimeFormatter.formatRelativeDateTime(
                                activity.getApplicationContext(),
                                comment.getTime()));
                        timeView.setText(TimeFormatter.formatDateTime(comment.getTime()));

                        // The listener receives this row's own comment and its like counter view.
                        favorite.setOnClickListener(new FavoriteClickListener(this,comment,favorite));

                        // Rows are appended to whatever the container already holds; nothing here
                        // removes earlier rows, and each item is added before its divider.
                        activity.commentsContainer.addView(commentItem);
                        activity.commentsContainer.addView(visualLine);

                    }
                }
            } else {
                String msg = JsonUtils.getString(jsonObject,"msg");
                ToastUtil.getInstance().showShort(msg);
            }
        }
    }
