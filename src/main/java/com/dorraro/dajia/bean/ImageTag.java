package com.dorraro.dajia.bean;

/**
 * A tag placed on a share picture, with the product it points to. getPositionX/getPositionY are
 * the coordinates, getCaption the "x/y" position text (tags at one position share a row) and
 * getUrl the name.
 */
public class ImageTag {
    private String id;
    private String name;
    private int type;
    private String primarySourceId;
    private String secondarySourceId;
    private double x;
    private double y;
    private String position;
    private int angle;
    /**
     * product is only what setProduct gave, and stays null for a tag without a product.
     */
    private ShopProduct product;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * getUrl returns the tag name, not a url.
     */
    public String getUrl() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPrimarySourceId(String primarySourceId) {
        this.primarySourceId = primarySourceId;
    }

    public void setSecondarySourceId(String secondarySourceId) {
        this.secondarySourceId = secondarySourceId;
    }

    /**
     * getPositionX and getPositionY return x and y as stored, with no scaling.
     */
    public double getPositionX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getPositionY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    /**
     * getCaption returns the position string as set; it is not built from x and y. setX or setY
     * does not update it, so the two can disagree.
     */
    public String getCaption() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public ShopProduct getProduct() {
        return product;
    }

    public void setProduct(ShopProduct product) {
        this.product = product;
    }
}
