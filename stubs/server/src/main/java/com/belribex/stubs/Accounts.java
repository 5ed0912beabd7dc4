package com.belribex.stubs;

import com.google.gson.JsonObject;

/**
 * The member server's account calls: device info, markets, sign-in, tokens, member details,
 * the server's time zone.
 */
class Accounts {

    static void register(MemberServer server) {
        server.route("POST", "api/v1/public/device/info", request -> {
            JsonObject device = request.json();
            server.data.getAsJsonObject("devices").add(String.valueOf(request.header("X-Device-Id")), device);
            return null;
        });
        server.route("GET", "api/v1/public/settings/default-timezone", request -> server.data.get("timezone"));
        server.route("GET", "api/v1/member/browse/market/list", request -> {
            JsonObject markets = new JsonObject();
            markets.add("markets", server.list("markets"));
            return markets;
        });
        server.route("POST", "api/v1/public/member/login", request -> {
            JsonObject member = server.memberByEmail(request.form("username"));
            if (member == null || !member.get("password").getAsString().equals(request.form("password"))) {
                throw StubServer.error(400, 281, "The email or password is incorrect.");
            }
            return server.signIn(member);
        });
        server.route("POST", "api/v1/public/refreshtoken", request ->
                server.refresh(request.json().has("refreshToken") ? request.json().get("refreshToken").getAsString() : null));
        server.route("GET", "api/v1/member/details", request -> server.member(request).get("details"));
    }
}
