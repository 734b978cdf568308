/*
 * Carries one product attached to a share picture between screens as a Parcelable. writeToParcel
 * writes twelve fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Both sequences must change together: adding, dropping or
 * reordering a field on one side only shifts every later value. The two booleans travel as single
 * bytes.
 */
package com.dorraro.dajia.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product bound to a share picture, either from an image tag, imported from a shop link or
 * typed in by hand (ImportShopWithLinkActivity), passed between the publish screens as a
 * Parcelable (EXTRA_SHOP_INFO). getUrl is the link and getImage the picture; linkUrl and detailUrl
 * hold the typed brand and product names.
 */
public class ShopProduct implements Parcelable {

    private String name;
    private String price;
    private String url;
    private String image;
    private String storeName;
    private String source;
    private String linkUrl;
    private String detailUrl;
    private ArrayList<String> images;
    private boolean onSale;
    private boolean tagged;
    private long createdAt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public boolean isOnSale() {
        return onSale;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public void setTagged(boolean tagged) {
        this.tagged = tagged;
    }

    /**
     * createdAt has no setter. It is zero for objects made with the no-argument constructor and
     * otherwise holds the long read from the parcel.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public ShopProduct() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string written by
     * writeString comes back as null from readString, so null fields survive the round trip.
     */
    protected ShopProduct(Parcel in) {
        name = in.readString();
        price = in.readString();
        url = in.readString();
        image = in.readString();
        storeName = in.readString();
        source = in.readString();
        linkUrl = in.readString();
        detailUrl = in.readString();
        // Rebuilds the list written by writeStringList; a list written as null comes back as null.
        images = in.createStringArrayList();
        // Any nonzero byte reads as true, and writeToParcel only ever writes 0 or 1.
        onSale = in.readByte() != 0;
        tagged = in.readByte() != 0;
        createdAt = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(storeName);
        dest.writeString(source);
        dest.writeString(linkUrl);
        dest.writeString(detailUrl);
        // Written as a string list so that createStringArrayList in the constructor can rebuild
        // it.
        dest.writeStringList(images);
        dest.writeByte((byte) (onSale ? 1 : 0));
        dest.writeByte((byte) (tagged ? 1 : 0));
        dest.writeLong(createdAt);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<ShopProduct> CREATOR = new Creator<ShopProduct>() {
        @Override
        public ShopProduct createFromParcel(Parcel in) {
            return new ShopProduct(in);
        }

        @Override
        public ShopProduct[] newArray(int size) {
            // The array slots start null; the framework fills them as it reads.
            return new ShopProduct[size];
        }
    };
}
