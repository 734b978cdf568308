package com.dorraro.dajia.bean;

import com.dorraro.dajia.view.shop.CartCategory;
import java.util.List;
import java.util.Map;

/**
 * A mall product (商品) with its shop, prices, logistics, discounts, spec sections and per-spec SKU
 * prices, as parsed by ResponseParser.parseShopDetail and shown by ShopDetailsFragment. The
 * fragment reads several fields through other names: getCloseTime the price, getOpenTime the
 * original price, getContactPhone the logistic fee, getCity the sold quantity, getShopIntro and
 * getShopWebsite the province and city, getShopType, getCategory, getSubCategory and getLogoUrl
 * the merchant's name, avatar, province and city, getCoverUrl the merchant's user id,
 * getFollowCount the merchant id, getLongitude the weibo share text, getTagNames the free
 * shipping rules, getVisitCount the logistic strategy, isVerified whether there are discounts and
 * getLatitude their text.
 */
public class ShopDetail {

    private int id;
    private String name;
    /**
     * images, sections, skuInfo and logisticFreeList have no initial value. Their getters return
     * null until the matching setter runs.
     */
    private List<String> images;
    private String detail;
    /**
     * Price, original price, sold quantity and logistic fee are Strings, so they reach the view as
     * given. Parse them before comparing or adding.
     */
    private String price;
    private String originalPrice;
    /**
     * The merchant id is an int and the merchant's user id a String. They are read through
     * getFollowCount and getCoverUrl and are not interchangeable.
     */
    private int merchantId;
    private String soldQuantity;
    private String province;
    private String city;
    private String merchantName;
    private String merchantAvatar;
    private String merchantProvince;
    private String merchantCity;
    private String merchantUserId;
    private String discountName;
    private String shareWeibo;
    private String logisticFee;
    private String logisticFreeCondition;
    /**
     * Kept as a raw int code and read back through getVisitCount.
     */
    private int logisticStrategy;
    private List<String> logisticFreeList;
    private List<Section> sections;
    /**
     * Keyed by a String per spec combination. A lookup for a combination with no entry returns
     * null, and the whole map is null until setSkuInfo.
     */
    private Map<String, Attribute> skuInfo;
    private boolean hasDiscount;
    private String discountText;

    public int getShopId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShopName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getShopImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCloseTime() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOpenTime() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getFollowCount() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getCity() {
        return soldQuantity;
    }

    public void setSoldQuantity(String soldQuantity) {
        this.soldQuantity = soldQuantity;
    }

    public String getShopIntro() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getShopWebsite() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getShopType() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCategory() {
        return merchantAvatar;
    }

    public void setMerchantAvatar(String merchantAvatar) {
        this.merchantAvatar = merchantAvatar;
    }

    public String getSubCategory() {
        return merchantProvince;
    }

    public void setMerchantProvince(String merchantProvince) {
        this.merchantProvince = merchantProvince;
    }

    public String getLogoUrl() {
        return merchantCity;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public String getCoverUrl() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getLongitude() {
        return shareWeibo;
    }

    public void setShareWeibo(String shareWeibo) {
        this.shareWeibo = shareWeibo;
    }

    public String getContactPhone() {
        return logisticFee;
    }

    public void setLogisticFee(String logisticFee) {
        this.logisticFee = logisticFee;
    }

    public void setLogisticFreeCondition(String logisticFreeCondition) {
        this.logisticFreeCondition = logisticFreeCondition;
    }

    public int getVisitCount() {
        return logisticStrategy;
    }

    public void setLogisticStrategy(int logisticStrategy) {
        this.logisticStrategy = logisticStrategy;
    }

    public List<String> getTagNames() {
        return logisticFreeList;
    }

    public void setLogisticFreeList(List<String> logisticFreeList) {
        this.logisticFreeList = logisticFreeList;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public Map<String, Attribute> getAttributeMap() {
        return skuInfo;
    }

    public void setSkuInfo(Map<String, Attribute> skuInfo) {
        this.skuInfo = skuInfo;
    }

    public boolean isVerified() {
        return hasDiscount;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public String getLatitude() {
        return discountText;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    /**
     * One spec dimension (e.g. colour): its name, its values and, when it has images, the image
     * URL of each value keyed by the value text.
     */
    public static class Section {
        /**
         * Public mutable fields with no defaults: shopItems and extras are null unless something
         * assigns them.
         */
        public String title;
        public List<CartCategory> shopItems;
        public Map<String, String> extras;
    }

    /**
     * The SKU of one spec combination: its price (label) and its sku code (sortOrder).
     */
    public static class Attribute {
        public String label;
        /**
         * Holds the sku code despite its name; nothing in this class sorts by it.
         */
        public int sortOrder;
    }
}
