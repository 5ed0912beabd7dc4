package com.belribex.member.model;

import java.util.List;

/**
 * Body of a map marker's details request: the markets to look in and the date range, sent as
 * {"markets":[...],"fromDate":"...","toDate":"..."}.
 */
public class MapDetailsField {

    private List<String> markets;
    private String fromDate;
    private String toDate;

    public MapDetailsField(List<String> markets, String fromDate, String toDate) {
        this.markets = markets;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
}
