package com.belribex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Tests' access to a member's record on the member stand-in, for states the seed does not hold. */
public class Members {

    /** Leaves the member one active membership in the member's market, or none. */
    public static void setActiveMembership(MemberServer server, long memberId, boolean active) {
        JsonObject details = server.memberById(memberId).getAsJsonObject("details");
        JsonArray memberships = new JsonArray();
        if (active) {
            JsonObject membership = JsonParser.parseString("{\"id\": 501, \"active\": {\"value\": true}, \"expireDate\": \"2027-12-31\"}").getAsJsonObject();
            membership.add("market", details.get("market"));
            memberships.add(membership);
        }
        details.add("memberships", memberships);
    }
}
