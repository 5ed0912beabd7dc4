package com.belribex.member.model;

/**
 * Answer of the paged location offers call. Nothing reads its content, so it declares no fields
 * and Gson discards the body.
 */
public class LocationOffersResponse {

}
