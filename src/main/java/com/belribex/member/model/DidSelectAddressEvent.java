/*
 * Event carrying a selected Address and a shipping amount, both held in final public fields set
 * once.
 */
package com.belribex.member.model;

public class DidSelectAddressEvent {

    public final Address address;
    public final double shipping;

    public DidSelectAddressEvent(Address address, double shipping) {
        this.address = address;
        this.shipping = shipping;
    }
}
