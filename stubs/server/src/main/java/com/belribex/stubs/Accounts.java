/*
 * Registers the account routes on the shared MemberServer. Each route is a lambda that reads the
 * request and reads or changes the server's in-memory JSON data, such as the devices object and
 * the members list. Sign-in, form registration and Facebook sign-in all end in server.signIn. Both
 * kinds of registration call newMember before filling in any details, because newMember checks the
 * market and appends the new member.
 */
package com.belribex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Part of the stand-in member server (MemberServer): its account calls: device info, markets, sign-in, tokens,
 * member details, the server's time zone, registration (by form and by Facebook), password reset and change,
 * sign-out.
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
        server.route("GET", "api/v1/public/member/register/check-mail", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("value", server.memberByEmail(request.query("email")) == null);
            return answer;
        });
        server.route("POST", "api/v1/public/member/register", request -> {
            if (server.memberByEmail(request.form("email")) != null) {
                throw StubServer.parameterError(23, "email", "E-mail address is already registered.");
            }
            if (!request.form("password").equals(request.form("rePassword"))) {
                throw StubServer.parameterError(28, "rePassword", "The passwords do not match.");
            }
            if (!"true".equals(request.form("agree"))) throw StubServer.error(400, 76, "The terms of use must be accepted.");
            // Kept as the server keeps every member's birth date.
            String birthDate = Profile.birthDate(server, request.form("birthDate"));
            JsonObject member = newMember(server, request.form("email"), request.form("password"), null, request.form("market"));
            JsonObject details = member.getAsJsonObject("details");
            for (String field : new String[]{"firstName", "lastName", "gender", "city", "state", "address", "phone"}) {
                details.addProperty(field, request.form(field));
            }
            details.addProperty("birthDate", birthDate);
            details.addProperty("mobile", request.form("mobilePhone"));
            details.addProperty("notifyForNewOffers", "true".equals(request.form("notifyForNewOffers")));
            return server.signIn(member);
        });
        // The Facebook token is not checked with Facebook (no such service here): the Facebook id
        // names the member, who is made on the first sign-in, in the given market or the first one.
        server.route("POST", "api/v1/public/member/register/openid", request -> {
            if (!"facebook".equals(request.form("openIDType")) || request.form("auth") == null || request.form("openID") == null) {
                throw StubServer.error(401, 6, "The Facebook sign-in is not valid.");
            }
            JsonObject member = server.find("members", "facebookId", request.form("openID"));
            if (member == null) {
                String market = request.form("market") != null ? request.form("market")
                        : server.list("markets").get(0).getAsJsonObject().get("name").getAsString();
                member = newMember(server, "", null, request.form("openID"), market);
                JsonObject details = member.getAsJsonObject("details");
                details.addProperty("firstName", request.form("firstName"));
                details.addProperty("lastName", request.form("lastName"));
                details.addProperty("hasFacebook", true);
            }
            return server.signIn(member);
        });
        server.route("POST", "api/v1/public/member/forgot-password", request -> {
            // This only checks that the address is registered; no e-mail is sent and the member is
            // left unchanged.
            if (server.memberByEmail(request.form("username")) == null) {
                throw StubServer.error(400, 17, "No account is registered with this e-mail address.");
            }
            return null;
        });
        server.route("POST", "api/v1/member/change-password", request -> {
            JsonObject member = server.member(request);
            if (member.get("password").isJsonNull() || !member.get("password").getAsString().equals(request.form("currentPassword"))) {
                throw StubServer.parameterError(75, "currentPassword", "The current password is not correct.");
            }
            if (!request.form("newPassword").equals(request.form("rePassword"))) {
                throw StubServer.parameterError(28, "rePassword", "The passwords do not match.");
            }
            member.addProperty("password", request.form("newPassword"));
            return new JsonObject();
        });
        server.route("POST", "api/v1/oauth/logout", request -> {
            server.signOut(request);
            return null;
        });
    }

    /** Adds a member with the next id, for the caller to fill in its details; 400 for an unknown market. */
    private static JsonObject newMember(MemberServer server, String email, String password, String facebookId, String market) {
        if (server.find("markets", "name", market) == null) throw StubServer.parameterError(5, "market", "Choose a market.");
        long id = MemberServer.nextId(server.list("members"), "details", "id");
        JsonObject details = new JsonObject();
        details.addProperty("id", id);
        details.addProperty("email", email);
        details.addProperty("market", market);
        details.addProperty("confirmed", false);
        details.addProperty("created", LocalDate.now().toString());
        // Both card codes come from the id, so member 7 gets LC-1007 and AW-1007.
        details.addProperty("loyaltyCardCode", "LC-" + (1000 + id));
        details.addProperty("awardCardCode", "AW-" + (1000 + id));
        for (String list : new String[]{"productCards", "addresses", "memberships"}) details.add(list, new JsonArray());
        JsonObject member = new JsonObject();
        member.addProperty("password", password);
        member.addProperty("facebookId", facebookId);
        member.add("details", details);
        server.list("members").add(member);
        return member;
    }
}
