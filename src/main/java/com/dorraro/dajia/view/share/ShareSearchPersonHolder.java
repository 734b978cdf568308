/*
 * Shows one recommended user in a share search list: name, avatar, hint, up to three sample
 * pictures, member and vip badges and a follow button. fillView copies a FilterGroup into the
 * inflated views and keeps it in item. The follow and unfollow listeners read and update it
 * through the package-visible fields context, itemView, item, followText and followLayout. A click
 * on the button sends a follow or unfollow request chosen by item.getExpanded, and a click on the
 * row opens the user's center.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.FilterGroup;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.CircleImageView;
import com.dorraro.dajia.common.view.ViewBinder;

public class ShareSearchPersonHolder implements View.OnClickListener, ViewBinder {

    Context context;
    View itemView;
    /**
     * Holds the last bound group. onClick and the response listeners use its title as the user id
     * and its expanded flag as the followed state, so bind must run before any click.
     */
    FilterGroup item;

    private TextView nameView;
    private TextView infoView;
    TextView followText;
    private CircleImageView avatarView;
    View followLayout;

    private View memberBadge;
    private View vipBadge;

    private NetworkImageView firstPicView;
    private NetworkImageView secondPicView;
    private NetworkImageView thirdPicView;

    @SuppressLint("InflateParams")
    public ShareSearchPersonHolder(Context context) {
        this.context = context;
        // Inflated without a parent, which is why the InflateParams lint warning is suppressed.
        itemView = LayoutInflater.from(context).inflate(
                R.layout.list_item_share_search_rcd_person, null);
        nameView = (TextView) itemView.findViewById(R.id.uname);
        infoView = (TextView) itemView.findViewById(R.id.info);
        followText = (TextView) itemView.findViewById(R.id.follow);
        avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
        followLayout = itemView.findViewById(R.id.follow_layout);
        memberBadge = itemView.findViewById(R.id.image_member);
        vipBadge = itemView.findViewById(R.id.image_vip);

        firstPicView = (NetworkImageView) itemView.findViewById(R.id.pic);
        secondPicView = (NetworkImageView) itemView.findViewById(R.id.pic1);
        thirdPicView = (NetworkImageView) itemView.findViewById(R.id.pic2);

        // The row and the follow layout both report to onClick, which tells them apart by view id.
        itemView.setOnClickListener(this);
        followLayout.setOnClickListener(this);
    }

    @Override
    public void bind(Object item) {
        fillView((FilterGroup) item);
    }

    public void fillView(FilterGroup item) {
        this.item = item;
        nameView.setText(item.getSubtitle());
        // The avatar url gets a fixed size suffix of 100 by 100.
        avatarView.setImageUrl(item.getIcon()
                + String.format("?imageView2/0/w/%d/h/%d", 100, 100));
        infoView.setText(TextUtils.isEmpty(item.getHint()) ? "你可能感兴趣的用户" : item
                .getHint());

        // Each picture slot gets a third of the screen width left after three small margins. For
        // example, a width of 1080 px with 10 px margins gives (1080 - 30) / 3 = 350.
        int iconSize = (ScreenUtils.getScreenWidth() - context.getResources()
                .getDimensionPixelSize(R.dimen.element_margin_small)
                * 3) / 3;

        int count = item.getOptions().size();
        ImageLoader imageLoader = DjService.getImageLoader();
        // Pictures are requested at four fifths of the slot size in integer math, e.g. 350 * 4 / 5
        // = 280.
        String postfix = String.format("?imageView2/0/w/%d/h/%d", iconSize * 4
                / 5, iconSize * 4 / 5);

        firstPicView.getLayoutParams().height = iconSize;
        secondPicView.getLayoutParams().height = iconSize;
        thirdPicView.getLayoutParams().height = iconSize;

        // Only as many pictures as there are options get loaded. Slots beyond the count are
        // cleared.
        if (count > 0) {
            // Each option's name is used as a picture url.
            firstPicView.setImageUrl(item.getOptions().get(0)
                    .getName() + postfix, imageLoader);
        } else {
            // Passing null clears a picture left over from an item bound earlier to this reused
            // view.
            firstPicView.setImageUrl(null, imageLoader);
        }

        if (count > 1) {
            secondPicView
                    .setImageUrl(item.getOptions().get(1).getName() + postfix, imageLoader);
        } else {
            secondPicView.setImageUrl(null, imageLoader);
        }

        if (count > 2) {
            thirdPicView.setImageUrl(item.getOptions().get(2).getName() + postfix, imageLoader);
        } else {
            thirdPicView.setImageUrl(null, imageLoader);
        }

        // Expanded stands for already followed. Both branches make the button visible, undoing a
        // GONE set while a selected item was bound earlier.
        if(item.getExpanded()) {
            followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
            followLayout.setVisibility(View.VISIBLE);
            followText.setTextColor(context.getResources().getColor(R.color.des_text));
            followText.setText(context.getString(R.string.followed));

        } else {
            followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
            followLayout.setVisibility(View.VISIBLE);
            followText.setTextColor(context.getResources().getColor(R.color.circle_red));
            followText.setText(context.getString(R.string.add_follow));
        }

        // This check runs after the follow branch, so a selected item hides the button even if the
        // follow branch just made it visible.
        if(item.getSelected()) {
            followLayout.setVisibility(View.GONE);
        }

        // The visible flag drives the member badge, and the enabled flag drives the vip badge.
        memberBadge.setVisibility(item.getVisible() ? View.VISIBLE : View.GONE);
        vipBadge.setVisibility(item.getEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View createView() {
        return itemView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A row click opens the user center with the item's title as the user id.
            case R.id.container:
                Intent intent = new Intent(
                        "com.dorraro.dajia.action.user_center");
                intent.putExtra(
                        "EXTRA_ATTENTION_USERID",
                        item.getTitle());
                view.getContext().startActivity(intent);
                break;

            case R.id.follow_layout:
                String userId = UserSession.getInstance().getUserId();
                String token = UserSession.getInstance().getToken();
                // Without a logged-in user id, the login screen opens and no request is sent.
                if (TextUtils.isEmpty(userId)) {
                    view.getContext().startActivity(
                            new Intent("com.dorraro.dajia.action.login"));
                } else {
                    // The current expanded flag decides the request: a followed user gets
                    // unfollowed and any other user followed. The response listeners then flip the
                    // flag and restyle the button.
                    if (item.getExpanded()) {
                        DjService.getInstance().deleteFollow(userId, token, "", item.getTitle(),
                                new UnfollowSuccessListener(this), new UnfollowErrorListener3(this));
                    } else {
                        DjService.getInstance().addFollow(userId, token, "", item.getTitle(),
                                new FollowSuccessListener(this), new FollowErrorListener3(this));
                    }
                }
                break;
        }
    }
}
