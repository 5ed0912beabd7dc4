/*
 * Contract for loading product categories and account-specific location categories.
 */
package com.belribex.member.interactor;

public interface ClassificationDataInteractor {
    void fetchProductCategories();
    void fetchLocationCategories(long accountBaseId);
}
