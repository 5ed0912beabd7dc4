package com.belribex.member.model;

/**
 * Reply to a newly added shipping address: the saved address, with the id the server gave it.
 */
public class ShippingAddressResponse {

    private Address address;

    public Address getAddress() {
        return address;
    }
}
