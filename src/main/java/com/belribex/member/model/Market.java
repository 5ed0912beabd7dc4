package com.belribex.member.model;

/**
 * A market known only by its name, e.g. "VENTURA_MARKET". equals is not overridden, so two
 * instances with the same name are still different objects.
 */
public class Market {

    private String name;

    public Market(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
