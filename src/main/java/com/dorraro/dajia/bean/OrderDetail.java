package com.dorraro.dajia.bean;

/**
 * Holder for one push payload (PushReceiver). The setters are named after other data than the
 * payload keys they carry: region holds the text, code the title, city the link, status the id,
 * tag the thread id, imageUrl the article id, subtitle the comment id, publisher the parent id,
 * category the post id, linkUrl the shaibei id and remark the large icon URL.
 */
public class OrderDetail {

    /**
     * Holds the payload id as an int, so getStatus returns 0 when it was never set.
     */
    private int status;
    /**
     * The payload kind as a Message2.MessageType; null until setType.
     */
    private Message2.MessageType type;
    /**
     * Every String field stays null unless its setter runs.
     */
    private String region;
    private String code;
    private String city;
    private String tag;
    private String imageUrl;
    private String subtitle;
    private String publisher;
    private String category;
    private String linkUrl;
    /**
     * Only the URL text is kept; no icon is loaded here.
     */
    private String remark;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Message2.MessageType getType() {
        return type;
    }

    public void setType(Message2.MessageType type) {
        this.type = type;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * category, the post id, has a setter but no getter, so it cannot be read back from this
     * class.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
