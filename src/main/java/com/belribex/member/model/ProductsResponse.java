/*
 * Bundles a product list with a search filter and paging settings, stored under the JSON keys
 * filter, paging and products for Gson.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductsResponse {

	/**
	 * The JSON key differs from the field name, so the field can be renamed freely, but changing
	 * the annotation breaks the mapping.
	 */
	@SerializedName("filter")
	private SearchFilter searchFilter;

	@SerializedName("paging")
	private PagingFilter pagingFilter;

	@SerializedName("products")
	private List<Product> productList;

	/**
	 * Stores the given references as passed; the list is not copied.
	 */
	public ProductsResponse(SearchFilter searchFilter, PagingFilter pagingFilter, List<Product> productList) {
		this.searchFilter = searchFilter;
		this.pagingFilter = pagingFilter;
		this.productList = productList;
	}


	public SearchFilter getSearchFilter() {
		return searchFilter;
	}

	public void setSearchFilter(SearchFilter searchFilter) {
		this.searchFilter = searchFilter;
	}

	public PagingFilter getPagingFilter() {
		return pagingFilter;
	}

	public void setPagingFilter(PagingFilter pagingFilter) {
		this.pagingFilter = pagingFilter;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}
}
