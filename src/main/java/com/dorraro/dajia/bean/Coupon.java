package com.dorraro.dajia.bean;

/**
 * A share tag a user can follow. The tag screens read the name as getCouponName, the id as
 * getCouponId, the image as getDescription, the follow state (1 = followed) as getAmount and the
 * shaibei count as getUsedCount.
 */
public class Coupon {
    private String id;
    private String name;
    private int followState;
    private String image;
    private int shaibeiCount;

    public String getCouponId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * setAmount and setFollowState both write followState, so either one changes what getAmount
     * returns.
     */
    public int getAmount() {
        return followState;
    }

    public void setAmount(int followState) {
        this.followState = followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    /**
     * getDescription returns the image value, not text, so showing it as a description prints the
     * image field.
     */
    public String getDescription() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getUsedCount() {
        return shaibeiCount;
    }

    public void setShaibeiCount(int shaibeiCount) {
        this.shaibeiCount = shaibeiCount;
    }
}
