/*
 * Maps inventory types to display labels and back; getByString ignores case and returns
 * UNSPECIFIED when the text is empty or matches no label.
 */
package com.belribex.member.model;

import com.zalvelix.util.Is;

public enum ProductInventoryType {
	UNLIMITED("Unlimited"),
	SPECIFIC("Specific"),
	UNSPECIFIED("Unspecified");

	private String stringRepresentation;

	public static ProductInventoryType getByString(String status) {
		if (!Is.empty(status)) {
			for (ProductInventoryType s : ProductInventoryType.values()) {
				// The comparison uses labels from toString, so "specific" yields SPECIFIC and
				// "limited" yields UNSPECIFIED.
				if (s.toString().toLowerCase().equals(status.toLowerCase())) {
					return s;
				}
			}
		} else {
			return ProductInventoryType.UNSPECIFIED;
		}
		return ProductInventoryType.UNSPECIFIED;
	}

	private ProductInventoryType(String stringRepresentation) {
		this.stringRepresentation = stringRepresentation;
	}

	@Override
	public String toString() {
		return stringRepresentation;
	}
}
