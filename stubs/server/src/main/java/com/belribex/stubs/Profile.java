package com.belribex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Part of the stand-in member server (MemberServer): its calls for profile updates, beneficiaries, savings and redeem
 * transactions.
 */
class Profile {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern NAME = Pattern.compile("[A-Za-z ]+");

    static void register(MemberServer server) {
        server.route("PUT", "api/v1/member/update", request -> {
            JsonObject details = server.member(request).getAsJsonObject("details");
            String email = request.form("email");
            if (email == null || !EMAIL.matcher(email).matches()) throw StubServer.parameterError(100, "email", "The email is not valid.");
            JsonObject owner = server.memberByEmail(email);
            if (owner != null && owner.getAsJsonObject("details") != details) throw StubServer.parameterError(101, "email", "The email is already in use.");
            for (String name : new String[]{"firstName", "lastName"}) {
                if (request.form(name) == null || !NAME.matcher(request.form(name)).matches()) throw StubServer.parameterError(102, name, "The name may hold letters only.");
            }
            String birthDate = birthDate(server, request.form("birthDate"));
            if (birthDate != null) details.addProperty("birthDate", birthDate);
            details.addProperty("firstName", request.form("firstName"));
            details.addProperty("lastName", request.form("lastName"));
            details.addProperty("email", email);
            details.addProperty("gender", request.form("gender"));
            details.addProperty("phone", request.form("phone"));
            details.addProperty("mobile", request.form("mobilePhone"));
            details.addProperty("notifyForNewOffers", Boolean.parseBoolean(request.form("notifyForNewOffers")));
            return details;
        });
        server.route("POST", "api/v1/member/beneficiaries/list", request -> {
            server.member(request);
            List<String> markets = StubServer.values(request.json().get("filter"), "market");
            JsonArray found = new JsonArray();
            for (JsonElement b : server.list("beneficiaries")) {
                if (markets.isEmpty() || markets.contains(b.getAsJsonObject().get("market").getAsString())) found.add(withTotal(server, b.getAsJsonObject()));
            }
            return StubServer.page(request.json().getAsJsonObject("paging"), "beneficiaries", found);
        });
        server.route("PUT", "api/v1/member/beneficiary", request -> {
            JsonObject member = server.member(request);
            String id = request.form("beneficiaryId");
            if (id != null && server.find("beneficiaries", "id", id) == null) throw StubServer.parameterError(103, "beneficiaryId", "No such beneficiary.");
            member.addProperty("beneficiaryId", id == null ? null : Long.valueOf(id));
            return new JsonObject();
        });
        server.route("GET", "api/v1/transaction/member/redeemStats", request -> {
            JsonObject member = server.member(request);
            List<JsonObject> redeemed = transactions(server, member);
            double donations = 0;
            for (JsonObject t : redeemed) donations += t.get("donation").getAsDouble();
            JsonObject stats = new JsonObject();
            stats.addProperty("redeemTotal", redeemed.size());
            stats.addProperty("totalDiscount", savings(server, member));
            stats.addProperty("totalDonations", donations);
            return stats;
        });
        server.route("POST", "api/v1/transaction/member/list", request -> {
            JsonObject member = server.member(request);
            JsonObject filter = request.json().getAsJsonObject("filter");
            List<String> types = StubServer.values(filter, "type");
            String search = filter.get("globalSearch").isJsonNull() ? "" : filter.get("globalSearch").getAsString().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.list("transactions")) {
                JsonObject t = e.getAsJsonObject();
                String text = (t.getAsJsonObject("offer").get("description").getAsString() + " "
                        + t.getAsJsonObject("location").get("name").getAsString()).toLowerCase(Locale.ROOT);
                if (t.get("memberId").getAsLong() == id(member) && types.contains(t.get("type").getAsString()) && text.contains(search)) found.add(t);
            }
            // The app sorts by "created", newest first.
            found.sort((a, b) -> Long.compare(time(server, b.get("created").getAsString()), time(server, a.get("created").getAsString())));
            JsonArray sorted = new JsonArray();
            found.forEach(sorted::add);
            return StubServer.page(request.json().getAsJsonObject("paging"), "transactions", sorted);
        });
    }

    /** The member's beneficiary with its total donations, or null; for the statistics answer. */
    static JsonObject beneficiary(MemberServer server, JsonObject member) {
        JsonElement id = member.get("beneficiaryId");
        JsonObject beneficiary = id == null || id.isJsonNull() ? null : server.find("beneficiaries", "id", id.getAsLong());
        return beneficiary == null ? null : withTotal(server, beneficiary);
    }

    /** What the member saved on redeemed offers; for the statistics answer. */
    static double savings(MemberServer server, JsonObject member) {
        double savings = 0;
        for (JsonObject t : transactions(server, member)) savings += t.getAsJsonObject("offer").get("avgDiscount").getAsDouble();
        return savings;
    }

    private static List<JsonObject> transactions(MemberServer server, JsonObject member) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement t : server.list("transactions")) {
            if (t.getAsJsonObject().get("memberId").getAsLong() == id(member) && t.getAsJsonObject().get("type").getAsString().equals("REDEEM")) found.add(t.getAsJsonObject());
        }
        return found;
    }

    /** A copy of the beneficiary with what all redeem transactions gave it. */
    private static JsonObject withTotal(MemberServer server, JsonObject beneficiary) {
        double total = 0;
        for (JsonElement t : server.list("transactions")) {
            JsonElement to = t.getAsJsonObject().get("beneficiaryId");
            if (to != null && to.getAsLong() == beneficiary.get("id").getAsLong()) total += t.getAsJsonObject().get("donation").getAsDouble();
        }
        JsonObject copy = beneficiary.deepCopy();
        copy.addProperty("totalDonations", total);
        return copy;
    }

    private static long id(JsonObject member) {
        return member.getAsJsonObject("details").get("id").getAsLong();
    }

    private static long time(MemberServer server, String date) {
        try {
            return server.dateFormat(null).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A birth date as the app sends it, yyyy-MM-dd, kept at midnight of that day in the server's zone; null for none. */
    static String birthDate(MemberServer server, String date) {
        if (date == null) return null;
        try {
            return server.dateFormat(null).format(server.dateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            throw StubServer.parameterError(107, "birthDate", "The birth date is not valid.");
        }
    }
}
