/*
 * Click handler for the host activity's share button, built by ShareDetailLoadListener with the
 * final title, text, image URL, link and Sina text. Each click hands these to SocialShareManager
 * for WeChat, WeChat Moments, QQ, Qzone and Sina, then opens the share popup; the user's own share
 * gets a popup with publish/edit and delete actions wired to PublishShareClickListener and
 * DeleteHintClickListener.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.view.View;

import com.dorraro.dajia.SocialShareManager;

class ShareButtonClickListener implements View.OnClickListener {
    /**
     * parent.fragment is read on each click, so the fragment's current shareDetail decides between
     * the two popups.
     */
    final ShareDetailLoadListener parent;

    final String title;
    final String content;
    final String imageUrl;
    final String linkUrl;
    final String shareText;

    ShareButtonClickListener(ShareDetailLoadListener parent, String title, String content, String imageUrl, String linkUrl, String shareText) {
        this.parent = parent;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        String title = this.title;
        String content = this.content;
        String imageUrl = this.imageUrl;
        String shareLink = this.linkUrl;
        String sinaContent = this.shareText;
        SocialShareManager.init((Context) parent.fragment.getActivity()).shareWeixin(parent.fragment.getActivity(), title,
                content, imageUrl, shareLink);
        // Moments gets no title, only content, image and link.
        SocialShareManager.init((Context) parent.fragment.getActivity()).shareWeixinCircle(parent.fragment.getActivity(),
                content, imageUrl, shareLink);
        SocialShareManager.init((Context) parent.fragment.getActivity()).shareQq(parent.fragment.getActivity(), title, content,
                imageUrl, shareLink);
        SocialShareManager.init((Context) parent.fragment.getActivity()).shareQzone(parent.fragment.getActivity(), title, content,
                imageUrl, shareLink);
        // Sina gets the prebuilt sinaContent, which already contains the link, plus the image.
        SocialShareManager.init((Context) parent.fragment.getActivity()).shareSina(parent.fragment.getActivity(), sinaContent,
                imageUrl);
        if (parent.fragment.shareDetail.isOwnShare()) {
            SocialShareManager.init((Context) parent.fragment.getActivity()).showPopupWithActions(
                    parent.fragment.getActivity(), shareLink, true, new PublishShareClickListener(this), new DeleteHintClickListener(this));
        } else {
            SocialShareManager.init((Context) parent.fragment.getActivity()).showPopup(
                    parent.fragment.getActivity(), shareLink);

        }

    }
}
