/*
 * Combines a free-text search string with a list of field filters; the no-argument constructor
 * leaves both null.
 */
package com.belribex.member.model;

import java.util.List;

public class SearchFilter {

	private String globalSearch;
	private List<Field> fields;

	public SearchFilter() {}

	/**
	 * The searchText argument is stored as globalSearch.
	 */
	public SearchFilter(String searchText, List<Field> fields) {
		this.globalSearch = searchText;
		this.fields = fields;
	}

	public String getGlobalSearch() {
		return globalSearch;
	}

	public void setGlobalSearch(String globalSearch) {
		this.globalSearch = globalSearch;
	}

	public List<Field> getFields() {
		return fields;
	}

	public void setFields(List<Field> fields) {
		this.fields = fields;
	}
}
