/*
 * Names the profile form fields by their string keys; getByString maps a key back to its constant,
 * or returns null when none matches.
 */
package com.belribex.member.model;

public enum ProfileWidgetType {
	EMAIL("email"),
	REPEAT_EMAIL("repeat_email"),
	FIRST_NAME("first_name"),
	LAST_NAME("last_name"),
	CITY("city"),
	GENDER("gender"),
	PHONE("phone"),
	BIRTHDATE("birthdate"),
	PASSWORD("password"),
	RE_PASSWORD("re-password"),
	HOUSEHOLD_INCOME("household_income"),
	HOUSEHOLD_MEMBERS("household_members"),
	HOME_OWNER("home_owner"),
	ZIP("zip"),
	MARKET("market");

	private String parameter;

	private ProfileWidgetType(String parameter) {
		this.parameter = parameter;
	}

	/**
	 * Exact, case-sensitive match: "re-password" gives RE_PASSWORD, while "re_password" or "EMAIL"
	 * gives null.
	 */
	public static ProfileWidgetType getByString(String status) {
		for (ProfileWidgetType platform : ProfileWidgetType.values()) {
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
