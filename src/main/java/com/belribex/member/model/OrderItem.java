package com.belribex.member.model;

/**
 * One line of the cart, built from a Product and sent to the server inside Order's "items".
 * Its natural ordering is by product name, ignoring case.
 */
public class OrderItem implements Comparable<OrderItem> {

    private long productId;
    private long parentId;
    private String productName;
    private int quantity;
    /**
     * The most the customer may pick: the product's inventory, or 99 for unlimited products.
     */
    private int maxQuantity;
    private Market market;
    private String productType;
    private ProductDelivery productDelivery;
    private double price;
    /**
     * price times quantity, kept up to date by whoever changes the quantity.
     */
    private double subtotal;
    private double shipping;
    private String productCode;
    private boolean taxable;
    private boolean autoRenewable;
    private String autoRenewStartDate;
    /**
     * How many of the units the customer chose to renew automatically; 0 until set.
     */
    private int quantityAutoRenewable;

    public OrderItem(long productId, long parentId, String productName, int quantity, int maxQuantity, Market market,
                     String productType, ProductDelivery productDelivery, double price, double subtotal, double shipping,
                     String productCode, boolean taxable, boolean autoRenewable, String autoRenewStartDate) {
        this.productId = productId;
        this.parentId = parentId;
        this.productName = productName;
        this.quantity = quantity;
        this.maxQuantity = maxQuantity;
        this.market = market;
        this.productType = productType;
        this.productDelivery = productDelivery;
        this.price = price;
        this.subtotal = subtotal;
        this.shipping = shipping;
        this.productCode = productCode;
        this.taxable = taxable;
        this.autoRenewable = autoRenewable;
        this.autoRenewStartDate = autoRenewStartDate;
    }

    public long getProductId() {
        return productId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public Market getMarket() {
        return market;
    }

    public ProductDelivery getProductDelivery() {
        return productDelivery;
    }

    public double getPrice() {
        return price;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getShipping() {
        return shipping;
    }

    public String getProductCode() {
        return productCode;
    }

    public boolean isTaxable() {
        return taxable;
    }

    public boolean isAutorenewable() {
        return autoRenewable;
    }

    public String getAutoRenewStartDate() {
        return autoRenewStartDate;
    }

    public void setQuantityAutoRenewable(int quantityAutoRenewable) {
        this.quantityAutoRenewable = quantityAutoRenewable;
    }

    @Override
    public int compareTo(OrderItem other) {
        return String.CASE_INSENSITIVE_ORDER.compare(productName, other.productName);
    }
}
