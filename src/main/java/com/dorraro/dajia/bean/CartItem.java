package com.dorraro.dajia.bean;

import java.util.List;

/**
 * The cart entries of one merchant: the merchant, its skus and the total fee. getShopId is the
 * merchant id, getName the merchant name, getPrice the total fee; isSelected and isAllSelected
 * tell whether every sku is checked.
 */
public class CartItem {

    /**
     * One product sku in the cart.
     */
    public static class CartSku {
        /**
         * Public fields with no initializers: attributes stays null and the numbers stay 0 until
         * assigned, so readers must check attributes for null.
         */
        public int id;
        public String title;
        public String skuCode;
        public List<CartAttribute> attributes;
        public double price;
        public String image;
        public int quantity;
        public double totalFee;
        public boolean selected;
        public String url;
    }

    /**
     * One attribute (e.g. color or size) of a sku.
     */
    public static class CartAttribute {
        public String name;
        public String value;
        public int sortOrder;
    }

    private int merchantId;
    private String merchantName;
    private String merchantAvatar;
    private String merchantProvince;
    private String merchantCity;
    /**
     * No initializer, so getSkus returns null until setSkus is called.
     */
    private List<CartSku> skus;
    private double totalFee;
    private boolean allChecked;

    /**
     * Returns merchantId.
     */
    public int getShopId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantAvatar(String merchantAvatar) {
        this.merchantAvatar = merchantAvatar;
    }

    public void setMerchantProvince(String merchantProvince) {
        this.merchantProvince = merchantProvince;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public List<CartSku> getSkus() {
        return skus;
    }

    public void setSkus(List<CartSku> skus) {
        this.skus = skus;
    }

    /**
     * Returns the merchant's total fee, not a sku price.
     */
    public double getPrice() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * isAllChecked, isAllSelected and isSelected read one flag. Their three setters all write it,
     * so setting one changes all three.
     */
    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public boolean isAllSelected() {
        return allChecked;
    }

    public void setAllSelected(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public boolean isSelected() {
        return allChecked;
    }

    public void setSelected(boolean allChecked) {
        this.allChecked = allChecked;
    }
}
