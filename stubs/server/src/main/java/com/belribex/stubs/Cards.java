package com.belribex.stubs;

/**
 * The member server's calls for membership cards: card codes, adding and activating cards, subscriptions.
 */
class Cards {

    static void register(MemberServer server) {
    }
}
