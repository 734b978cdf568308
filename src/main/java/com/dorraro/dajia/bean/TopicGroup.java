package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * A share group (topic): its title, avatar, banner, detail, counts, follow state and share texts.
 * MeShareActivity reads the title as the group name, the banner as the image, the detail as the
 * content and the share count from shaibeiCount.
 */
public class TopicGroup implements Serializable {

    private String title;
    private String avatar;
    /**
     * The share count returned by getShareCount is separate from followCount, which getFollowCount
     * returns.
     */
    private int shaibeiCount;
    private int userCount;
    private String detail;
    private String banner;
    /**
     * url and shareUrl are separate: setUrl fills url, which no getter here returns, while
     * getShareUrl returns only shareUrl.
     */
    private String url;
    private int followCount;
    private String shareContent;
    private String shareImage;
    private String shareUrl;
    private String shareTitle;
    private String shareWeibo;
    /**
     * Stays false until setFollowed is called, so a group filled without follow data reads as not
     * followed.
     */
    private boolean followed;

    /**
     * getGroupName and getName return the same title.
     */
    public String getGroupName() {
        return title;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getShareCount() {
        return shaibeiCount;
    }

    public void setShaibeiCount(int shaibeiCount) {
        this.shaibeiCount = shaibeiCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * getContent and getDetail return the same detail text.
     */
    public String getContent() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Returns the banner, not the avatar given to setAvatar. A group with an avatar but no banner
     * therefore returns null here.
     */
    public String getImageUrl() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareWeibo(String shareWeibo) {
        this.shareWeibo = shareWeibo;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
