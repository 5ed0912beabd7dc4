/*
 * Adds its handlers to the member server's route table in register and builds every answer from
 * the shared in-memory lists, so a redemption recorded here is what later calls to forMember,
 * standing and Home's statistics see. A redeem call checks, in order, the access token, that the
 * offer exists (404), an active membership matching the body's membershipId (403) and the
 * canRedeem flag as forMember computes it (400). Only then does it append both a redemption and a
 * transaction, with ids from MemberServer.nextId. An award counts only redemptions at its
 * location, dated within its start and end days in the market's time zone and later than the
 * member's last claim in the list, and caps the shown count at the number required. The location
 * award call answers 204 when the location has no award or today falls outside its dates, and the
 * award list answers 404 when no award's location lies in the member's market.
 */
package com.belribex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Part of the stand-in member server (MemberServer): its calls for a location's details and offers, offer details,
 * redeeming, awards.
 * Each member's redemptions ("redemptions") make a one-time offer unusable for that member again,
 * and count toward the award its location runs ("awards"): those made in the award's dates, after
 * the member last claimed it, up to the number it needs; each is also the member's redeem
 * transaction ("transactions"), which savings and donations count. Dates are the market's
 * ("timezone").
 */
class Offers {

    private static final DateTimeFormatter USED = DateTimeFormatter.ofPattern("MM-dd-yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    private static final DateTimeFormatter AWARD = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss.SSSZ a", Locale.US);

    static void register(MemberServer server) {
        server.route("GET", "api/v2/member/browse/location/{id}", request -> {
            JsonObject view = Browse.view(server, Browse.location(server, request.pathLong("id")), null, null);
            // The app reads the opening hours as JSON text inside a string.
            JsonElement hours = view.remove("hoursOfOperation");
            if (hours != null) view.addProperty("hoursOfOperation", hours.toString());
            JsonObject address = view.getAsJsonObject("address");
            if (!address.has("privateAddress")) address.addProperty("privateAddress", false);
            return view;
        });
        server.route("GET", "api/v2/member/browse/offer/{id}", request ->
                details(server, offer(server, request.pathLong("id")), server.memberOrGuest(request)));
        server.route("POST", "api/v2/transaction/redeem", request -> {
            JsonObject member = server.member(request);
            JsonObject body = request.json();
            JsonObject offer = offer(server, body.get("offerId").getAsLong());
            boolean active = false;
            for (JsonElement e : member.getAsJsonObject("details").getAsJsonArray("memberships")) {
                JsonObject membership = e.getAsJsonObject();
                active |= membership.get("id").equals(body.get("membershipId")) && membership.getAsJsonObject("active").get("value").getAsBoolean();
            }
            if (!active) throw StubServer.error(403, 3, "This membership cannot redeem offers");
            JsonObject before = forMember(server, offer, member);
            if (!before.get("canRedeem").getAsBoolean()) {
                throw StubServer.error(400, 164, "You used this offer on " + before.get("lastRedeemDateFormatted").getAsString());
            }
            JsonObject redemption = new JsonObject();
            redemption.addProperty("id", MemberServer.nextId(server.list("redemptions"), "id"));
            redemption.add("memberId", id(member));
            redemption.add("offerId", offer.get("id"));
            redemption.add("membershipId", body.get("membershipId"));
            redemption.addProperty("date", Instant.now().toString());
            server.list("redemptions").add(redemption);
            server.list("transactions").add(transaction(server, offer, member));
            return details(server, offer, member);
        });
        server.route("GET", "api/v1/member/browse/location/{id}/award", request -> {
            JsonObject member = server.member(request);
            JsonObject award = server.find("awards", "locationId", request.pathLong("id"));
            return award != null && running(server, award) ? standing(server, award, member) : new StubServer.Reply(204, null);
        });
        server.route("GET", "api/v1/member/award/list", request -> {
            JsonObject member = server.member(request);
            JsonPrimitive market = member.getAsJsonObject("details").getAsJsonPrimitive("market");
            JsonArray potential = new JsonArray(), redeemed = new JsonArray();
            boolean program = false;
            for (JsonElement e : server.list("awards")) {
                JsonObject award = e.getAsJsonObject();
                JsonObject location = Browse.location(server, award.get("locationId").getAsLong());
                if (!location.getAsJsonArray("markets").contains(market)) continue;
                program = true;
                JsonObject at = new JsonObject();
                at.add("name", location.get("name"));
                if (running(server, award)) {
                    JsonObject standing = standing(server, award, member);
                    standing.add("location", at);
                    potential.add(standing);
                }
                for (JsonElement c : award.getAsJsonArray("claims")) {
                    if (!c.getAsJsonObject().get("memberId").equals(id(member))) continue;
                    JsonObject claim = new JsonObject();
                    claim.add("award", view(server, award));
                    claim.add("location", at);
                    claim.add("redeemedOn", c.getAsJsonObject().get("date"));
                    claim.addProperty("redeemedOnFormatted", day(server, c.getAsJsonObject().get("date")).toString());
                    redeemed.add(claim);
                }
            }
            if (!program) throw StubServer.error(404, 128, "No loyalty program runs in " + market.getAsString());
            JsonObject answer = new JsonObject();
            answer.add("potentialAwards", potential);
            answer.add("redeemedAwards", redeemed);
            return answer;
        });
    }

    private static JsonObject offer(MemberServer server, long id) {
        JsonObject offer = server.find("offers", "id", id);
        if (offer == null) throw StubServer.error(404, 57, "No such offer: " + id);
        return offer;
    }

    private static JsonElement id(JsonObject member) {
        return member.getAsJsonObject("details").get("id");
    }

    private static ZoneId zone(MemberServer server) {
        return ZoneId.of(server.data.getAsJsonObject("timezone").get("id").getAsString());
    }

    private static LocalDate day(MemberServer server, JsonElement instant) {
        return Instant.parse(instant.getAsString()).atZone(zone(server)).toLocalDate();
    }

    /** The offer with the member's last use of it; once used, a one-time offer cannot be redeemed again. */
    static JsonObject forMember(MemberServer server, JsonObject offer, JsonObject member) {
        JsonObject view = offer.deepCopy();
        for (JsonElement e : server.list("redemptions")) {
            JsonObject redemption = e.getAsJsonObject();
            if (member == null || !redemption.get("memberId").equals(id(member)) || !redemption.get("offerId").equals(offer.get("id"))) continue;
            view.add("lastRedeemDate", redemption.get("date"));
            // Split by the offer screen as month-day-year, then time and marker.
            view.addProperty("lastRedeemDateFormatted", USED.format(Instant.parse(redemption.get("date").getAsString()).atZone(zone(server))));
            if (offer.get("offerType").getAsString().equals("ONE_TIME_OFFER")) view.addProperty("canRedeem", false);
        }
        return view;
    }

    /** The offer screen's offer: the member's use of it, and the merchant of its first location. */
    private static JsonObject details(MemberServer server, JsonObject offer, JsonObject member) {
        JsonObject view = forMember(server, offer, member);
        JsonObject merchant = new JsonObject();
        merchant.add("name", Browse.location(server, offer.getAsJsonArray("locationIds").get(0).getAsLong()).get("merchantName"));
        view.add("merchant", merchant);
        return view;
    }

    /** The redeem transaction a redemption makes, which the member's savings and donations count. */
    private static JsonObject transaction(MemberServer server, JsonObject offer, JsonObject member) {
        JsonObject redeemed = new JsonObject();
        redeemed.add("id", offer.get("id"));
        redeemed.add("description", offer.get("description"));
        redeemed.addProperty("avgDiscount", offer.has("avgDiscount") ? offer.get("avgDiscount").getAsDouble() : 0);
        redeemed.add("offerType", offer.get("offerType"));
        JsonObject at = new JsonObject();
        at.add("name", Browse.location(server, offer.getAsJsonArray("locationIds").get(0).getAsLong()).get("name"));
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", MemberServer.nextId(server.list("transactions"), "id"));
        transaction.add("memberId", id(member));
        if (member.has("beneficiaryId")) transaction.add("beneficiaryId", member.get("beneficiaryId"));
        transaction.addProperty("type", "REDEEM");
        transaction.addProperty("created", CREATED.format(ZonedDateTime.now(zone(server))));
        transaction.addProperty("donation", offer.has("donation") ? offer.get("donation").getAsDouble() : 0);
        transaction.add("offer", redeemed);
        transaction.add("location", at);
        return transaction;
    }

    private static boolean running(MemberServer server, JsonObject award) {
        LocalDate today = LocalDate.now(zone(server));
        return !today.isBefore(LocalDate.parse(award.get("startDate").getAsString()))
                && !today.isAfter(LocalDate.parse(award.get("endDate").getAsString()));
    }

    /** The award with its dates as the offer screen parses them, from the start of its first day to the end of its last. */
    private static JsonObject view(MemberServer server, JsonObject award) {
        JsonObject view = award.deepCopy();
        view.remove("claims");
        view.addProperty("startDate", AWARD.format(LocalDate.parse(award.get("startDate").getAsString()).atStartOfDay(zone(server))));
        view.addProperty("endDate", AWARD.format(LocalDate.parse(award.get("endDate").getAsString()).plusDays(1).atStartOfDay(zone(server)).minusNanos(1000000)));
        view.add("endDateFormatted", award.get("endDate"));
        return view;
    }

    /** The award and the member's redemptions toward it. */
    private static JsonObject standing(MemberServer server, JsonObject award, JsonObject member) {
        LocalDate since = LocalDate.parse(award.get("startDate").getAsString()), until = LocalDate.parse(award.get("endDate").getAsString());
        Instant claimed = Instant.MIN;
        for (JsonElement c : award.getAsJsonArray("claims")) {
            if (c.getAsJsonObject().get("memberId").equals(id(member))) claimed = Instant.parse(c.getAsJsonObject().get("date").getAsString());
        }
        int required = award.get("requiredOfferRedemptions").getAsInt(), count = 0;
        for (JsonElement e : server.list("redemptions")) {
            JsonObject redemption = e.getAsJsonObject();
            LocalDate day = day(server, redemption.get("date"));
            count += redemption.get("memberId").equals(id(member)) && Instant.parse(redemption.get("date").getAsString()).isAfter(claimed)
                    && !day.isBefore(since) && !day.isAfter(until)
                    && offer(server, redemption.get("offerId").getAsLong()).getAsJsonArray("locationIds").contains(award.get("locationId")) ? 1 : 0;
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("offerRedemptionsTowardsReward", Math.min(count, required));
        JsonObject standing = new JsonObject();
        standing.add("award", view(server, award));
        standing.add("memberStatistics", statistics);
        standing.addProperty("memberCanRedeemAward", count >= required);
        return standing;
    }
}
