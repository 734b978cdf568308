/*
 * Holds one picture label and carries it between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order: six strings, then the product,
 * then a position marker with its three values, then the priority. A null position is written as a
 * single 0 and read back as null, while a position that is set is written as 1 followed by x, y
 * and angle. Android rebuilds the label from the parcel through CREATOR.
 */
package com.dorraro.dajia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A label marked on a share picture: up to six texts (title, subtitle, color, icon url, text,
 * link), the product it is bound to, its position on the picture and its priority (marking
 * order). Passed between the publish screens as a Parcelable.
 */
public class Label implements Parcelable {

    /**
     * Where a label sits on the picture, as fractions of the screen width on both axes.
     */
    public static class Position {
        public double positionX;
        public double positionY;
        /**
         * Stored as an int; it travels in the parcel after the two coordinates.
         */
        public int angle;
    }

    private String title;
    private String subtitle;
    private String color;
    private String iconUrl;
    private String text;
    private String link;
    private ShopProduct product;
    private Position position;
    private int priority;

    public Label() {
    }

    /**
     * Reads the fields strictly in the order writeToParcel wrote them. A change to one side must
     * be mirrored in the other, or every later value is read from the wrong place.
     */
    protected Label(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        color = in.readString();
        iconUrl = in.readString();
        text = in.readString();
        link = in.readString();
        // The ShopProduct class loader lets the nested Parcelable be found. A null product written
        // by writeParcelable reads back as null.
        product = in.readParcelable(ShopProduct.class.getClassLoader());
        // The marker tells whether the three position values follow. Without it, a null position
        // could not be told apart from one that is set.
        if (in.readInt() == 1) {
            position = new Position();
            position.positionX = in.readDouble();
            position.positionY = in.readDouble();
            position.angle = in.readInt();
        }
        // Read after the optional position block, which matches the write order.
        priority = in.readInt();
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel in) {
            return new Label(in);
        }

        @Override
        public Label[] newArray(int size) {
            // Returns an empty array of the requested size for the framework to fill.
            return new Label[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(color);
        dest.writeString(iconUrl);
        dest.writeString(text);
        dest.writeString(link);
        dest.writeParcelable(product, flags);
        // For null, only the 0 marker is written, so the reader skips the position values.
        if (position == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeDouble(position.positionX);
            dest.writeDouble(position.positionY);
            dest.writeInt(position.angle);
        }
        // Written last, and the constructor reads it last as well.
        dest.writeInt(priority);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getColor() {
        return color;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public ShopProduct getProduct() {
        return product;
    }

    public void setProduct(ShopProduct product) {
        this.product = product;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
