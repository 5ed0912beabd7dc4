package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The product categories, sent under the key "categories".
 */
public class ProductCategoriesResponse {

    @SerializedName("categories")
    private List<ProductCategory> productCategoryList;

    public List<ProductCategory> getProductCategoryList() {
        return productCategoryList;
    }
}
