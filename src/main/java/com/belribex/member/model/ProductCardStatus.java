/*
 * Maps each card status to a display label and back, where getByString turns empty or unmatched
 * text into UNSPECIFIED.
 */
package com.belribex.member.model;

import com.zalvelix.util.Is;

public enum ProductCardStatus {
	ENABLED("Active"),
	DISABLED("Inactive"),
	UNSPECIFIED("Unspecified");

	private String stringRepresentation;

	public static ProductCardStatus getByString(String status) {
		if (!Is.empty(status)) {
			for (ProductCardStatus s : ProductCardStatus.values()) {
				// Compares against the label, not the constant name, ignoring case: "inactive"
				// gives DISABLED, but "DISABLED" gives UNSPECIFIED.
				if (s.toString().toLowerCase().equals(status.toLowerCase())) {
					return s;
				}
			}
		} else {
			return ProductCardStatus.UNSPECIFIED;
		}
		return ProductCardStatus.UNSPECIFIED;
	}

	private ProductCardStatus(String stringRepresentation) {
		this.stringRepresentation = stringRepresentation;
	}

	@Override
	public String toString() {
		return stringRepresentation;
	}
}
