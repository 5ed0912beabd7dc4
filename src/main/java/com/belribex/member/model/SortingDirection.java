/*
 * Represents sort order; getByString parses text case-insensitively and returns UNSPECIFIED for
 * empty or unrecognized values.
 */
package com.belribex.member.model;

import com.zalvelix.util.Is;

public enum SortingDirection {

	ASC("ASC"),
	DESC("DESC"),
	UNSPECIFIED("unspecified");

	private String stringRepresentation;

	public static SortingDirection getByString(String direction) {
		if (!Is.empty(direction)) {
			for (SortingDirection sd : SortingDirection.values()) {
				// Lowercases both sides, so "asc" or "Asc" gives ASC and "unspecified" matches
				// UNSPECIFIED itself, while "up" falls through to UNSPECIFIED.
				if (sd.toString().toLowerCase().equals(direction.toLowerCase())) {
					return sd;
				}
			}
		} else {
			return SortingDirection.UNSPECIFIED;
		}
		return SortingDirection.UNSPECIFIED;
	}

	private SortingDirection(String stringRepresentation) {
		this.stringRepresentation = stringRepresentation;
	}

	@Override
	public String toString() {
		return stringRepresentation;
	}
}
