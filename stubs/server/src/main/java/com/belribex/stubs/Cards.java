/*
 * Registers the card routes on the shared MemberServer, and each route first needs a signed-in
 * member. The unused check guards card codes: once addcard writes the member's id into a code,
 * adding that code again gives a 400. Adding a card appends a product card and a membership to the
 * member's details. Subscriptions are stored inside memberships and are found there by id.
 */
package com.belribex.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

/**
 * Part of the stand-in member server (MemberServer): its calls for membership cards: card codes, adding and
 * activating cards, subscriptions.
 * A card code ("cardCodes") belongs to one membership product and is added once; adding it gives
 * the member a membership of a year, with its auto-renew subscription when asked for.
 */
class Cards {

    static void register(MemberServer server) {
        server.route("GET", "api/v1/admin/product/card-code/{cardCode}", request -> {
            server.member(request);
            JsonObject code = unused(server, request.path("cardCode"));
            JsonObject product = code.getAsJsonObject("product");
            JsonObject info = new JsonObject();
            info.add("id", product.get("id"));
            info.add("market", code.get("market"));
            info.add("totalPrice", product.get("totalPrice"));
            info.add("shippingCost", product.get("shippingCost"));
            info.add("returning", code.get("returning"));
            return info;
        });
        server.route("PUT", "api/v1/member/addcard", request -> {
            JsonObject member = server.member(request);
            JsonObject details = member.getAsJsonObject("details");
            JsonObject code = unused(server, request.form("cardCode"));
            boolean autoRenew = Boolean.parseBoolean(request.form("autoRenew"));
            // The credit card fields are only matched against digit patterns, and nothing is
            // charged.
            if (autoRenew && !(valid(request.form("ccNo"), "\\d{13,19}") && valid(request.form("ccCvv"), "\\d{3,4}")
                    && valid(request.form("expMonth"), "0?[1-9]|1[0-2]") && valid(request.form("expYear"), "\\d{2,4}"))) {
                throw StubServer.parameterError(110, "ccNo", "The card details are not valid.");
            }
            JsonObject address = null;
            if (Boolean.parseBoolean(request.form("includeShipping"))) {
                for (JsonElement a : details.getAsJsonArray("addresses")) {
                    if (a.getAsJsonObject().get("id").getAsString().equals(request.form("shippingId"))) address = a.getAsJsonObject();
                }
                if (address == null) throw StubServer.parameterError(111, "shippingId", "No such shipping address.");
            }
            String beneficiary = request.form("beneficiaryId");
            if (beneficiary != null && server.find("beneficiaries", "id", beneficiary) == null) {
                throw StubServer.parameterError(112, "beneficiaryId", "No such beneficiary.");
            }
            if (beneficiary != null) member.addProperty("beneficiaryId", Long.valueOf(beneficiary));
            code.addProperty("memberId", details.get("id").getAsLong());

            JsonObject card = new JsonObject();
            card.addProperty("id", MemberServer.nextId(server.ofMembers("productCards"), "id"));
            card.add("code", code.get("code"));
            details.getAsJsonArray("productCards").add(card);

            Calendar now = Calendar.getInstance();
            JsonObject membership = new JsonObject();
            membership.addProperty("id", MemberServer.nextId(server.ofMembers("memberships"), "id"));
            membership.add("productCard", card);
            membership.addProperty("createdDate", server.dateFormat(null).format(now.getTime()));
            membership.addProperty("activationDate", server.dateFormat(null).format(now.getTime()));
            membership.add("market", code.get("market"));
            JsonObject active = new JsonObject();
            active.addProperty("value", true);
            membership.add("active", active);
            // The year is added only after both start dates are formatted, so the expiry falls one
            // year after them.
            now.add(Calendar.YEAR, 1);
            membership.addProperty("expireDate", server.dateFormat(null).format(now.getTime()));
            membership.add("product", code.get("product").deepCopy());
            membership.add("subscription", autoRenew ? subscription(server) : null);
            membership.addProperty("subscriptionExpired", false);
            membership.add("shipTo", address);
            membership.addProperty("additionalInfo", request.form("additionalInfo"));
            details.getAsJsonArray("memberships").add(membership);

            JsonObject answer = new JsonObject();
            answer.add("productCards", details.getAsJsonArray("productCards"));
            return answer;
        });
        server.route("POST", "api/v1/member/membership_subscription", request -> {
            JsonObject body = request.json();
            JsonObject membership = null;
            for (JsonElement m : server.member(request).getAsJsonObject("details").getAsJsonArray("memberships")) {
                JsonObject product = m.getAsJsonObject().getAsJsonObject("product");
                if (product.get("id").getAsLong() == body.get("productId").getAsLong() && product.get("autoRenewable").getAsBoolean()
                        && m.getAsJsonObject().getAsJsonObject("active").get("value").getAsBoolean()) membership = m.getAsJsonObject();
            }
            if (membership == null) throw StubServer.error(400, 104, "This membership does not renew automatically.");
            JsonElement card = body.get("creditCard");
            if (card == null || card.isJsonNull() || !card.getAsJsonObject().get("creditCardNumber").getAsString().matches("\\d{13,19}")) {
                throw StubServer.parameterError(105, "creditCard", "The card number is not valid.");
            }
            JsonObject subscription = subscription(server);
            membership.add("subscription", subscription);
            return subscription;
        });
        server.route("PUT", "api/v1/member/membership_subscription/{id}/cancel", request -> {
            for (JsonElement m : server.member(request).getAsJsonObject("details").getAsJsonArray("memberships")) {
                JsonElement sub = m.getAsJsonObject().get("subscription");
                if (sub != null && !sub.isJsonNull() && sub.getAsJsonObject().get("id").getAsLong() == request.pathLong("id")) {
                    sub.getAsJsonObject().addProperty("status", "CANCELED");
                    return new JsonObject();
                }
            }
            throw StubServer.error(404, 106, "No such subscription.");
        });
    }

    /** The card code, if it exists and no member has added it yet; a 400 with the reason otherwise. */
    private static JsonObject unused(MemberServer server, String value) {
        JsonObject code = value == null ? null : server.find("cardCodes", "code", value);
        if (code == null) throw StubServer.error(400, 113, "This card number is not valid.");
        if (!code.get("memberId").isJsonNull()) throw StubServer.error(400, 114, "This card has already been added.");
        return code;
    }

    private static boolean valid(String value, String pattern) {
        return value != null && value.matches(pattern);
    }

    /** A new active subscription, its id one above the highest any membership holds. */
    private static JsonObject subscription(MemberServer server) {
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", MemberServer.nextId(server.ofMembers("memberships"), "subscription", "id"));
        subscription.addProperty("status", "ACTIVE");
        return subscription;
    }
}
