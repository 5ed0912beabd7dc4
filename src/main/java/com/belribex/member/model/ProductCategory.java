package com.belribex.member.model;

/**
 * A product category. The code is what product searches filter on; the name is shown.
 */
public class ProductCategory {

    private String code;
    private String name;
    /**
     * Number of products in the category; boxed, so null when the server leaves it out.
     */
    private Integer count;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }
}
