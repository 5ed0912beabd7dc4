package com.belribex.member.model;

/**
 * A location category of a market. The list is only stored, nothing reads an entry's content, so
 * it declares no fields and Gson discards the entry's JSON.
 */
public class LocationCategory {

}
