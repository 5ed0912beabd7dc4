package com.belribex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in of the Twism server (the app's http/TwismRestClient, base BuildConfig.TWISM_BASE_URL).
 * It tells whether the Twism offer links are on for a member (the "twism" part of
 * stubs/server/data.json lists the members they are on for) and makes a link for an offer and a
 * member, which it remembers.
 */
public class TwismServer extends StubServer {

    private JsonObject data;
    private final JsonArray links = new JsonArray();

    public TwismServer() {
        super("/");
        reset();
        route("GET", "axxess/settings", request -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", isActive(Long.parseLong(request.query("userId"))));
            return status;
        });
        route("POST", "offer-axxess/{offerId}/generate-link", request -> {
            long userId = request.json().get("userId").getAsLong();
            JsonObject link = new JsonObject();
            link.addProperty("link", data.get("linkBase").getAsString() + request.path("offerId") + "?user=" + userId
                    + "&n=" + (links.size() + 1));
            links.add(link);
            return link;
        });
    }

    public void reset() {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(MemberServer.SEED), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("twism");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        while (links.size() > 0) links.remove(0);
        clearRequests();
    }

    private boolean isActive(long memberId) {
        for (JsonElement id : data.getAsJsonArray("activeMembers")) {
            if (id.getAsLong() == memberId) return true;
        }
        return false;
    }
}
