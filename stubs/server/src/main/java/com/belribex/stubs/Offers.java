package com.belribex.stubs;

/**
 * The member server's calls for a location's details and offers, offer details, redeeming, awards.
 */
class Offers {

    static void register(MemberServer server) {
    }
}
