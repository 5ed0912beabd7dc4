package com.belribex.member.model;

/**
 * Reply of the market browse endpoint. No caller reads any of its fields yet.
 */
public class MarketDetails {
}
