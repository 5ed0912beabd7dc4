/*
 * Pairs each delivery option with a descriptive sentence; getByString resolves text back to a
 * constant, defaulting to UNSPECIFIED for empty or unknown input.
 */
package com.belribex.member.model;

import com.zalvelix.util.Is;

public enum ProductDelivery {
	SHIPPED("Product is shipped"),
	CUSTOMER_SHIP_OR_PICKUP("Customer can ship or pickup product"),
	CUSTOMER_PICKUP("Customer MUST pick up product"),
	UNSPECIFIED("Unspecified");

	private String parameter;

	private ProductDelivery(String parameter) {
		this.parameter = parameter;
	}

	public ProductDelivery getByString(String delivery) {
		if (!Is.empty(delivery)) {
			for (ProductDelivery d : ProductDelivery.values()) {
				// Matching uses the whole sentence, ignoring case, so "customer must pick up
				// product" yields CUSTOMER_PICKUP.
				if (d.toString().toLowerCase().equals(delivery.toLowerCase())) {
					return d;
				}
			}
		} else {
			return ProductDelivery.UNSPECIFIED;
		}
		return ProductDelivery.UNSPECIFIED;
	}

	@Override
	public String toString() {
		return parameter;
	}
}
