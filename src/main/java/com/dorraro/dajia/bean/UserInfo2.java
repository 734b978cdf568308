/*
 * Stores a serializable user whose getters and setters come in aliases, each alias reading or
 * writing one of six private fields. No value is checked or converted, so unset fields stay null
 * or false.
 */
package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * A user as attached to shares, comments, replies and messages: id, nickname, avatar, profile
 * and the member / verified (VIP) flags. setName stores the id and getName reads the nickname.
 */
public class UserInfo2 implements Serializable {

    /**
     * Written by setId, setUserId and setName, and read by getId and getUserId.
     */
    private String id;
    private String nickname;
    private String avatar;
    private String profile;
    private boolean member;
    private boolean verified;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String id) {
        this.id = id;
    }

    /**
     * Stores into id, not nickname, so a value set here is not what getName returns.
     */
    public void setName(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarUrl(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns profile, the field set by setProfile.
     */
    public String getIntroduction() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    /**
     * Reads verified, set by setVerified; member is kept apart and read by isMember.
     */
    public boolean isVip() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
