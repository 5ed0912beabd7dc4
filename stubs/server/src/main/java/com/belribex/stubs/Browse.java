package com.belribex.stubs;

/**
 * The member server's calls for merchant locations: nearby and featured lists, categories, markers, favourites.
 */
class Browse {

    static void register(MemberServer server) {
    }
}
