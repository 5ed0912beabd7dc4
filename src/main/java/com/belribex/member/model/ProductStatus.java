/*
 * Pairs product statuses with lowercase wire values; getByString needs an exact, case-sensitive
 * match and returns null otherwise, so "Enabled" gives null.
 */
package com.belribex.member.model;

public enum ProductStatus {
	ENABLED("enabled"),
	DISABLED("disabled");

	private String parameter;

	private ProductStatus(String parameter) {
		this.parameter = parameter;
	}

	public static ProductStatus getByString(String status) {
		for (ProductStatus platform : ProductStatus.values()) {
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
