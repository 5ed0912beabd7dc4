package com.belribex.member.model;

/**
 * Answer of the favorite toggle: the location's favorite state after the change.
 */
public class Favorite {

    private boolean favorite;

    public boolean isFavorite() {
        return favorite;
    }
}
