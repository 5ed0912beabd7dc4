/*
 * Declares the single operation for sending a new shipping address along with an auth token.
 */
package com.belribex.member.interactor;

import com.belribex.member.model.Address;

public interface ShippingDetailsInteractor {
    void addNewShippingAddress(String token, Address address);
}
