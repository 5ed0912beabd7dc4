/*
 * Registers the location routes on the shared MemberServer. Most lists go through search. It
 * matches each stored location against the request's global search text and every filter field,
 * then turns each match into a view. A view is a deep copy of the location with the favourite
 * flag, the offers shaped by Offers.forMember and a haversine distance. The favourite route
 * toggles the member's id in the stored location's favoriteOf array, which the views then read.
 */
package com.belribex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in member server (MemberServer): its calls for merchant locations: nearby and featured lists,
 * categories, markers, favourites.
 * A location's answer is its record with its offers joined in, the member's favourite flag, and its distance in
 * miles from the position a "distance" field sends; the filter's fields are ANDed.
 */
class Browse {

    private static final DateTimeFormatter WINDOW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(MemberServer server) {
        server.route("GET", "api/v2/member/browse/categories", request -> {
            JsonObject answer = new JsonObject();
            answer.add("categories", categories(server.list("categories"), "true".equals(request.query("includeSubs")),
                    "true".equals(request.query("includeImages"))));
            return answer;
        });
        server.route("POST", "api/v2/member/browse/nearby", request -> {
            JsonArray found = new JsonArray();
            search(server, request).forEach(found::add);
            return StubServer.page(request.json().getAsJsonObject("paging"), "values", found);
        });
        server.route("POST", "api/v2/member/browse/featured", request -> {
            JsonArray values = new JsonArray();
            for (JsonObject location : search(server, request)) {
                if (location.get("featured").getAsBoolean()) values.add(location);
            }
            JsonObject answer = new JsonObject();
            answer.add("values", values);
            return answer;
        });
        server.route("POST", "api/v1/member/browse/markers", request -> {
            JsonArray markers = new JsonArray();
            for (JsonObject location : search(server, request)) {
                JsonObject marker = new JsonObject();
                for (String key : new String[]{"id", "name", "distance", "featured", "favorite"}) marker.add(key, location.get(key));
                marker.add("lat", location.getAsJsonObject("address").get("lat"));
                marker.add("lng", location.getAsJsonObject("address").get("lng"));
                markers.add(marker);
            }
            JsonObject answer = new JsonObject();
            answer.add("locations", markers);
            return answer;
        });
        server.route("POST", "api/v2/member/browse/location/{id}/offers", request -> {
            JsonObject location = location(server, request.pathLong("id"));
            JsonObject view = view(server, location, server.memberOrGuest(request), null);
            // The offers of the markets the request names, when it names any.
            boolean inMarket = !request.json().has("markets");
            // This starts true when the body names no markets, and the loop then runs over an
            // empty array and leaves it true.
            for (JsonElement market : inMarket ? new JsonArray() : request.json().getAsJsonArray("markets")) {
                inMarket |= location.getAsJsonArray("markets").contains(market);
            }
            // And of those, the ones that run within the window the request gives, when it gives one.
            JsonArray offers = new JsonArray();
            for (JsonElement offer : inMarket ? view.getAsJsonArray("offers") : new JsonArray()) {
                if (!request.json().has("fromDate") || runsWithin(offer.getAsJsonObject(), request.json())) offers.add(offer);
            }
            view.add("offers", offers);
            return view;
        });
        server.route("PUT", "api/v1/member/location/{id}/favorite", request -> {
            JsonElement memberId = server.member(request).getAsJsonObject("details").get("id");
            JsonArray favoriteOf = location(server, request.pathLong("id")).getAsJsonArray("favoriteOf");
            if (!favoriteOf.remove(memberId)) favoriteOf.add(memberId);
            JsonObject answer = new JsonObject();
            answer.addProperty("favorite", favoriteOf.contains(memberId));
            return answer;
        });
    }

    static JsonObject location(MemberServer server, long id) {
        JsonObject location = server.find("locations", "id", id);
        if (location == null) throw StubServer.error(404, 4, "No such location: " + id);
        return location;
    }

    /** Whether the offer runs at some time from the body's fromDate up to its toDate; an offer runs through its end date. */
    private static boolean runsWithin(JsonObject offer, JsonObject body) {
        LocalDateTime from = LocalDateTime.parse(body.get("fromDate").getAsString(), WINDOW);
        LocalDateTime to = LocalDateTime.parse(body.get("toDate").getAsString(), WINDOW);
        // An offer counts until midnight after its end day, so a window that starts at noon on
        // that day still matches.
        return LocalDate.parse(offer.get("startDate").getAsString()).atStartOfDay().isBefore(to)
                && LocalDate.parse(offer.get("endDate").getAsString()).plusDays(1).atStartOfDay().isAfter(from);
    }

    /** The category tree, with or without the levels under the top one and the images. */
    private static JsonArray categories(JsonArray tree, boolean subs, boolean images) {
        JsonArray out = new JsonArray();
        for (JsonElement e : tree) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            if (!images) category.add("image", null);
            JsonElement children = category.get("subCategories");
            category.add("subCategories", subs && children.isJsonArray() ? categories(children.getAsJsonArray(), true, images) : null);
            out.add(category);
        }
        return out;
    }

    /** The names of the category and of every category under it. */
    private static void collect(JsonArray tree, Set<String> names, boolean under, Set<String> out) {
        for (JsonElement e : tree) {
            JsonObject category = e.getAsJsonObject();
            boolean in = under || names.contains(category.get("name").getAsString());
            if (in) out.add(category.get("name").getAsString());
            if (category.get("subCategories").isJsonArray()) collect(category.getAsJsonArray("subCategories"), names, in, out);
        }
    }

    /** The locations that match every field of the request's filter, nearest first with a position, else by name. */
    private static List<JsonObject> search(MemberServer server, StubServer.Request request) {
        JsonObject member = server.memberOrGuest(request);
        JsonObject filter = request.json().getAsJsonObject("filter");
        String text = filter.has("globalSearch") && !filter.get("globalSearch").isJsonNull()
                ? filter.get("globalSearch").getAsString().toLowerCase() : "";
        JsonObject near = null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("locations")) {
            JsonObject location = e.getAsJsonObject();
            List<JsonObject> offers = offers(server, location);
            StringBuilder words = new StringBuilder(location.get("name").getAsString() + " " + location.get("merchantName").getAsString());
            for (JsonElement c : location.getAsJsonArray("locationCategories")) words.append(" ").append(c.getAsJsonObject().get("name").getAsString());
            boolean match = words.toString().toLowerCase().contains(text);
            for (JsonElement f : filter.getAsJsonArray("fields")) {
                JsonObject field = f.getAsJsonObject();
                JsonElement value = field.get("value");
                switch (field.get("field").getAsString()) {
                    case "distance":
                        // A distance field filters nothing. It only sets the point the views
                        // measure from and makes the sort go by distance; if several are sent, the
                        // last one wins.
                        near = field;
                        break;
                    case "category":
                        Set<String> names = new HashSet<>(), under = new HashSet<>();
                        for (JsonElement name : value.getAsJsonArray()) names.add(name.getAsString());
                        collect(server.list("categories"), names, false, under);
                        boolean inCategory = false;
                        for (JsonElement c : location.getAsJsonArray("locationCategories")) {
                            inCategory |= under.contains(c.getAsJsonObject().get("name").getAsString());
                        }
                        match &= inCategory;
                        break;
                    case "markets":
                        boolean inMarket = false;
                        for (JsonElement market : value.getAsJsonArray()) inMarket |= location.getAsJsonArray("markets").contains(market);
                        match &= inMarket;
                        break;
                    case "favorites":
                        match &= !value.getAsBoolean() || isFavorite(location, member);
                        break;
                    case "offerLimited":
                    case "offerNew":
                        String flag = field.get("field").getAsString().equals("offerLimited") ? "limited" : "new";
                        boolean hasOffer = false;
                        for (JsonObject offer : offers) hasOffer |= offer.get(flag).getAsBoolean() == value.getAsBoolean();
                        match &= hasOffer;
                        break;
                    default:
                        throw StubServer.error(400, 3, "Unknown filter field: " + field.get("field"));
                }
            }
            if (match) found.add(location);
        }
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject location : found) answer.add(view(server, location, member, near));
        answer.sort(near != null ? Comparator.comparingDouble(l -> l.get("distance").getAsDouble())
                : Comparator.comparing(l -> l.get("name").getAsString().toLowerCase()));
        return answer;
    }

    private static boolean isFavorite(JsonObject location, JsonObject member) {
        return member != null && location.getAsJsonArray("favoriteOf").contains(member.getAsJsonObject("details").get("id"));
    }

    private static List<JsonObject> offers(MemberServer server, JsonObject location) {
        List<JsonObject> offers = new ArrayList<>();
        for (JsonElement e : server.list("offers")) {
            if (e.getAsJsonObject().getAsJsonArray("locationIds").contains(location.get("id"))) offers.add(e.getAsJsonObject());
        }
        return offers;
    }

    /** The location as the app reads it: its offers as the member may use them, the member's favourite flag, and the distance from near, if given. */
    static JsonObject view(MemberServer server, JsonObject location, JsonObject member, JsonObject near) {
        JsonObject view = location.deepCopy();
        view.remove("favoriteOf");
        view.addProperty("favorite", isFavorite(location, member));
        JsonArray offers = new JsonArray();
        for (JsonObject offer : offers(server, location)) offers.add(Offers.forMember(server, offer, member));
        view.add("offers", offers);
        double distance = 0;
        if (near != null) {
            JsonObject address = location.getAsJsonObject("address");
            double lat1 = Math.toRadians(near.get("lat").getAsDouble()), lat2 = Math.toRadians(address.get("lat").getAsDouble());
            double dLng = Math.toRadians(address.get("lng").getAsDouble() - near.get("lng").getAsDouble());
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            // This is the haversine distance on a sphere of radius 3958.8 miles, rounded to one
            // decimal: a point one degree of latitude away gives about 69.1.
            distance = Math.round(3958.8 * 2 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
        }
        view.addProperty("distance", distance);
        return view;
    }
}
