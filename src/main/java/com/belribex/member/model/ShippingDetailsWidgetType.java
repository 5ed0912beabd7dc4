/*
 * Names the shipping-details form fields by string key; getByString maps a key back to its
 * constant or returns null.
 */
package com.belribex.member.model;

public enum ShippingDetailsWidgetType {
	SHIP_TO("ship_to"),
	ADDRESS("address"),
	APARTMENT("apartment"),
	CITY("city"),
	GENDER("gender"),
	STATE("state"),
	ZIP("zip");

	private String parameter;

	private ShippingDetailsWidgetType(String parameter) {
		this.parameter = parameter;
	}

	/**
	 * Exact, case-sensitive match: "ship_to" gives SHIP_TO, but "Ship_To" gives null.
	 */
	public static ShippingDetailsWidgetType getByString(String status) {
		for (ShippingDetailsWidgetType platform : ShippingDetailsWidgetType.values()) {
			if (platform.parameter.equals(status)) {
				return platform;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return parameter;
	}
}
