/*
 * Builds and fills one draft row. The constructor inflates list_item_draft once and keeps its four
 * child views. createView hands back that same root every time. bind casts the item to Draft and
 * fills the action, date and content text. The action line is a format string chosen by draft type
 * and rendered as HTML. The avatar is filled separately, through bindAvatar, from a UserSession.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.Draft;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.ViewBinder;

public class DraftItemView implements ViewBinder {
    private Context context;
    private TextView actionView;
    private TextView contentView;
    private NetworkImageView avatarView;
    private TextView dateView;

    private View rootView;

    public DraftItemView(Context context) {
        this.context = context;
        // Inflated with a null parent, so the layout params of the XML root are not applied
        // against any parent.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.list_item_draft, null);
        avatarView = (NetworkImageView) rootView.findViewById(R.id.avatar);
        actionView = (TextView) rootView.findViewById(R.id.action);
        dateView = (TextView) rootView.findViewById(R.id.date);
        contentView = (TextView) rootView.findViewById(R.id.content);

        // bindAvatar never sets a URL when the avatar is empty, so the view then keeps this
        // default or whatever image it showed before.
        avatarView.setDefaultImageResId(R.drawable.avatar_default);
    }

    @Override
    public View createView() {
        return rootView;
    }

    @Override
    public void bind(Object data) {
        // Throws ClassCastException if the item is not a Draft.
        bindDraft((Draft) data);
    }

    public void bindDraft(Draft draft) {
        String actionText = "";
        // Every type puts the title into a format string. The default case reuses the
        // article-comment text for any other type.
        switch (draft.getType()) {
            case ARTICLE_COMMENT:
                actionText = context.getString(R.string.action_comment_article, draft.getTitle());
                break;
            case PRODUCT_COMMENT:
                actionText = context.getString(R.string.action_rate_product, draft.getTitle());
                break;
            case BRAND_COMMENT:
                actionText = context.getString(R.string.action_rate_brand, draft.getTitle());
                break;
            default:
                actionText = context.getString(R.string.action_comment_article, draft.getTitle());
        }

        // Parsed as HTML so that markup in the string resource is rendered. Any markup in the
        // title is parsed as well.
        actionView.setText(Html.fromHtml(actionText));
        // The date is shown relative to now, formatted from the draft's time.
        dateView.setText(TimeFormatter.formatRelativeTime(context, draft.getTime()));
        contentView.setText(draft.getContent());
    }

    public void bindAvatar(UserSession userSession) {
        if (!TextUtils.isEmpty(userSession.getAvatar())) {
            avatarView.setImageUrl(userSession.getAvatar(), DjService.getImageLoader());
        }
    }

}
