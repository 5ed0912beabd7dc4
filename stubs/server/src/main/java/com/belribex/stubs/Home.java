/*
 * Wires handlers onto the member server's route table through register, which the server's
 * constructor calls once. Each handler first resolves the caller with server.member, so a missing
 * or expired token ends the call with 401 before any data is read. Handlers read and change the
 * server's shared in-memory data directly, so a market change, a seen mark or a deleted
 * notification lasts until reset. The background search compares squared latitude and longitude
 * differences and keeps the earlier market on a tie.
 */
package com.belribex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;

/**
 * Part of the stand-in member server (MemberServer): its calls for Welcome and Home: statistics, background, market
 * change, the inbox, push subscriptions.
 * A member's statistics count the locations of the member's market and the offers they run, take
 * the member's savings and beneficiary from the redeem transactions (Profile), and name the
 * beneficiary whose id the member record holds (beneficiaryId). The background is the one of the market nearest the position sent. Push
 * tokens live in the state under "pushTokens", which the seed leaves out.
 */
class Home {

    static void register(MemberServer server) {
        server.route("GET", "api/v1/member/statistics", request -> {
            JsonObject member = server.member(request);
            String market = member.getAsJsonObject("details").get("market").getAsString();
            JsonObject statistics = new JsonObject();
            statistics.addProperty("merchantsCount", locationsIn(server, market));
            statistics.addProperty("offersCount", offersIn(server, market));
            statistics.addProperty("userSavings", Profile.savings(server, member));
            statistics.add("beneficiary", Profile.beneficiary(server, member));
            return statistics;
        });
        server.route("POST", "api/v2/member/browse/background", request -> {
            server.member(request);
            double lat = 0;
            double lng = 0;
            for (JsonElement e : request.json().getAsJsonObject("filter").getAsJsonArray("fields")) {
                JsonObject field = e.getAsJsonObject();
                double value = Double.parseDouble(field.get("values").getAsString());
                if (field.get("fields").getAsString().equals("latitude")) lat = value;
                if (field.get("fields").getAsString().equals("longitude")) lng = value;
            }
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : server.list("markets")) {
                JsonObject market = e.getAsJsonObject();
                double d = Math.pow(market.get("lat").getAsDouble() - lat, 2) + Math.pow(market.get("lng").getAsDouble() - lng, 2);
                if (d < best) {
                    best = d;
                    nearest = market;
                }
            }
            JsonObject background = new JsonObject();
            background.add("id", nearest.get("id"));
            background.addProperty("resourcePath", "backgrounds/" + nearest.get("name").getAsString().toLowerCase() + ".jpg");
            background.add("brandedName", nearest.get("name"));
            return background;
        });
        server.route("POST", "api/v1/member/market", request -> {
            JsonObject details = server.member(request).getAsJsonObject("details");
            if (server.find("markets", "name", request.form("market")) == null) {
                throw StubServer.parameterError(2, "market", "There is no such market.");
            }
            details.addProperty("market", request.form("market"));
            return null;
        });
        server.route("POST", "api/v1/member/notifications/list", request -> {
            JsonObject details = server.member(request).getAsJsonObject("details");
            JsonArray notifications = new JsonArray();
            for (JsonElement e : server.list("notifications")) {
                if (e.getAsJsonObject().get("memberId").equals(details.get("id"))) notifications.add(e);
            }
            JsonObject paging = new JsonObject();
            paging.addProperty("page", 1);
            paging.addProperty("size", notifications.size());
            paging.addProperty("totalPages", 1);
            JsonObject answer = new JsonObject();
            answer.add("paging", paging);
            answer.add("notifications", notifications);
            return answer;
        });
        server.route("PUT", "api/v1/member/notifications/seen", request -> {
            JsonObject details = server.member(request).getAsJsonObject("details");
            for (JsonElement e : server.list("notifications")) {
                if (e.getAsJsonObject().get("memberId").equals(details.get("id"))) e.getAsJsonObject().addProperty("seen", true);
            }
            return new JsonObject();
        });
        server.route("DELETE", "api/v1/member/notifications/{id}", request -> {
            JsonObject details = server.member(request).getAsJsonObject("details");
            for (Iterator<JsonElement> i = server.list("notifications").iterator(); i.hasNext(); ) {
                JsonObject notification = i.next().getAsJsonObject();
                if (notification.get("id").getAsLong() == request.pathLong("id") && notification.get("memberId").equals(details.get("id"))) {
                    i.remove();
                    return new JsonObject();
                }
            }
            throw StubServer.error(404, 2, "There is no such notification.");
        });
        server.route("POST", "api/v1/member/push/subscribe", request -> {
            JsonObject details = server.member(request).getAsJsonObject("details");
            if (!server.data.has("pushTokens")) server.data.add("pushTokens", new JsonObject());
            JsonObject subscription = new JsonObject();
            subscription.add("memberId", details.get("id"));
            subscription.addProperty("vendor", request.form("vendor"));
            subscription.addProperty("appName", request.form("appName"));
            server.data.getAsJsonObject("pushTokens").add(request.form("deviceToken"), subscription);
            return new JsonObject();
        });
    }

    /** How many locations are in the market. */
    private static int locationsIn(MemberServer server, String market) {
        int count = 0;
        for (JsonElement e : server.list("locations")) {
            if (e.getAsJsonObject().getAsJsonArray("markets").contains(new JsonPrimitive(market))) count++;
        }
        return count;
    }

    /** How many offers a location in the market runs. */
    private static int offersIn(MemberServer server, String market) {
        int count = 0;
        for (JsonElement e : server.list("offers")) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("locationIds")) {
                JsonObject location = server.find("locations", "id", id.getAsLong());
                if (location != null && location.getAsJsonArray("markets").contains(new JsonPrimitive(market))) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }
}
