package com.belribex.stubs;

import com.google.gson.JsonObject;

/**
 * The member server's calls for Welcome and Home: statistics, background, market change, the inbox, push subscriptions.
 */
class Home {

    static void register(MemberServer server) {
        server.route("GET", "api/v1/member/statistics", request -> {
            JsonObject member = server.member(request);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("merchantsCount", server.list("locations").size());
            statistics.addProperty("offersCount", server.list("offers").size());
            statistics.addProperty("userSavings", Profile.savings(server, member));
            statistics.add("beneficiary", Profile.beneficiary(server, member));
            return statistics;
        });
    }
}
