package com.belribex.stubs;

/**
 * The member server's calls for profile updates, beneficiaries, savings and redeem transactions.
 */
class Profile {

    static void register(MemberServer server) {
    }
}
