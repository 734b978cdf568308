/*
 * Holds one user's profile as a serializable bean. Each getter reads a single private field, but
 * several getters use a different name from the setter that fills the same field, so the pairs
 * below must be matched by field rather than by name. Nothing is parsed or checked: counts and the
 * level stay as the strings they were given, and every field is null or false until it is set.
 */
package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * A user's profile for the user center (ResponseParser.parseUserProfile), also used as the reply
 * target handed to the story / experience reply screens (EXTRA_MJ_STORY_REPLY): there avatar
 * carries the story id, email the comment id, phone the author id and gender the typed reply.
 * The counts are read as getShaibeiNum (shares), getShaibeiCount (follows) and getCouponNum
 * (fans); getLevelIconUrl gives the level index.
 */
public class UserInfo implements Serializable {

    /**
     * Read through getUserId and written through setId; there is no getId.
     */
    private String id;
    private String nickname;
    /**
     * Written by setAvatar, setAvatarUrl and setStoryId alike, so the last of these calls wins,
     * and both getAvatar and getAvatarUrl return it.
     */
    private String avatar;
    private String profile;
    private String vipDesc;
    private String level;
    /**
     * The four flags default to false when never set.
     */
    private boolean member;
    private boolean verified;
    private boolean followed;
    private boolean me;
    /**
     * Counts are kept as given strings, so a caller must parse them and allow for null.
     */
    private String shaibeiCount;
    private String followCount;
    private String fansCount;
    private String email;
    private String phone;
    private String gender;

    public String getUserId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the same nickname field as getNickname.
     */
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
     * Writes the avatar field, so a story id stored here replaces any avatar URL and comes back
     * from getAvatar and getAvatarUrl.
     */
    public void setStoryId(String avatar) {
        this.avatar = avatar;
    }

    public String getAbstract() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getVipAbstract() {
        return vipDesc;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    /**
     * Returns the level string exactly as setLevel stored it; no URL is built here.
     */
    public String getLevelIconUrl() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    /**
     * Reads verified, set by setVerified; member is a separate flag read by isMember.
     */
    public boolean isVip() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isFollowing() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isSelf() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    /**
     * Returns shaibeiCount, the field set by setShaibeiCount.
     */
    public String getShaibeiNum() {
        return shaibeiCount;
    }

    public void setShaibeiCount(String shaibeiCount) {
        this.shaibeiCount = shaibeiCount;
    }

    /**
     * Returns followCount, set by setFollowCount, not shaibeiCount; the value set by
     * setShaibeiCount is read through getShaibeiNum.
     */
    public String getShaibeiCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    /**
     * Returns fansCount, set by setFansCount.
     */
    public String getCouponNum() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
