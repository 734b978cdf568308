/*
 * Holds one entry of a fans or followed list as plain fields, each written by its own setter and
 * read by a getter whose name can differ from the field. The followed flag has two setters,
 * setFollowing and setFollowed, which write the same field, so whichever call runs last decides
 * the value.
 */
package com.dorraro.dajia.bean;

/**
 * A followed user or activity of a fans page. getUserId is the id, isVip the verified flag,
 * getInfo the description, isFollowing the followed flag and isSelf the "is me" flag.
 */
public class Fan {
    private String id;
    /**
     * Kept apart from id: getUserId reads id, never this field.
     */
    private String activityId;
    private String name;
    private String avatar;
    private String description;
    /**
     * Separate from verified: isMember reads this field, while isVip reads verified.
     */
    private boolean member;
    private boolean verified;
    /**
     * Starts false. Either setFollowing or setFollowed can change it, and isFollowing reads it.
     */
    private boolean followed;
    /**
     * Read as isSelf, and false unless setMe(true) is called.
     */
    private boolean me;

    public String getUserId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInfo() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public boolean isVip() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isFollowing() {
        return followed;
    }

    public void setFollowing(boolean followed) {
        this.followed = followed;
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
}
