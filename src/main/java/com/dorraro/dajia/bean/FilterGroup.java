package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A recommended user with a few of their pictures. The people list reads the id as getTitle,
 * the nickname as getSubtitle, the avatar as getIcon, the profile as getHint, the pictures as
 * getOptions, the followed flag as getExpanded, the "is me" flag as getSelected, the member flag
 * as getVisible and the verified flag as getEnabled.
 */
public class FilterGroup {
    private String id;
    private String nickname;
    private String avatar;
    private String profile;
    private boolean member;
    private boolean verified;
    private boolean me;
    private boolean followed;
    private List<LookbookImage> images = new ArrayList<LookbookImage>();

    /**
     * getTitle returns the user id, not the nickname, so a title view bound to it shows the id.
     */
    public String getTitle() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubtitle() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHint() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * getVisible is the member flag and getEnabled the verified flag. Neither says whether a view
     * is shown or enabled.
     */
    public boolean getVisible() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public boolean getEnabled() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean getSelected() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public boolean getExpanded() {
        return followed;
    }

    /**
     * setExpanded and setFollowed both write followed, so the last call wins.
     */
    public void setExpanded(boolean followed) {
        this.followed = followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public List<LookbookImage> getImages() {
        return images;
    }

    /**
     * getOptions returns the same list as getImages. It is empty by default, never null.
     */
    public List<LookbookImage> getOptions() {
        return images;
    }
}
