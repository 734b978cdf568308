package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A recommended user with a few of their pictures.
 */
public class RecommendedUser {

    private String id;
    private String nickname;
    private String avatar;
    private String profile;
    private boolean member;
    private boolean verified;
    private boolean me;
    private boolean followed;
    private List<LookbookImage> images = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public List<LookbookImage> getImages() {
        return images;
    }
}
