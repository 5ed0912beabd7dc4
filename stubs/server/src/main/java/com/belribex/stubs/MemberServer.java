package com.belribex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in of the member REST server (the app's http/AxxessRestClient, base
 * ServiceGenerator.BASE_URL). Its state lives in memory, seeded from stubs/server/data.json, and
 * every answer is computed from that state and the request. Sign-in issues access and refresh
 * tokens; every call that sends one has it checked (401 for a bad or expired one).
 * Start it with {@link #main}, or from a test.
 */
public class MemberServer extends StubServer {

    static final Path SEED = Paths.get(System.getProperty("stubs.data", "stubs/server/data.json"));
    static final long ACCESS_TOKEN_LIFETIME = 15 * 60 * 1000;

    private static class Session {
        final long memberId;
        long expires;

        Session(long memberId, long expires) {
            this.memberId = memberId;
            this.expires = expires;
        }
    }

    JsonObject data;
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();

    public MemberServer() {
        super("/api/");
        reset();
        Accounts.register(this);
        Home.register(this);
        Browse.register(this);
        Offers.register(this);
        Profile.register(this);
        Cards.register(this);
        Shop.register(this);
    }

    /** Back to the seed: the data file's state, no tokens, no requests seen. */
    public void reset() {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SEED.toAbsolutePath(), e);
        }
        accessTokens.clear();
        refreshTokens.clear();
        clearRequests();
    }

    /** Ends every access token's lifetime, as the passing of time would. */
    public void expireAccessTokens() {
        for (Session session : accessTokens.values()) session.expires = 0;
    }

    /** Refuses every refresh token issued so far. */
    public void revokeRefreshTokens() {
        refreshTokens.clear();
    }

    JsonArray list(String key) {
        return data.getAsJsonArray(key);
    }

    /** The element of list key whose field equals value, or null. */
    JsonObject find(String key, String field, Object value) {
        for (JsonElement e : list(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A new id for the items, one above the highest they hold at path (1 for none); an item with none there is passed over. */
    static long nextId(JsonArray items, String... path) {
        long max = 0;
        for (JsonElement item : items) {
            JsonElement value = item;
            for (String name : path) value = value == null || !value.isJsonObject() ? null : value.getAsJsonObject().get(name);
            if (value != null && !value.isJsonNull()) max = Math.max(max, value.getAsLong());
        }
        return max + 1;
    }

    /** The entries of list key in every member's details, such as every address. */
    JsonArray ofMembers(String key) {
        JsonArray all = new JsonArray();
        for (JsonElement member : list("members")) all.addAll(member.getAsJsonObject().getAsJsonObject("details").getAsJsonArray(key));
        return all;
    }

    /** Dates as the server keeps them, in its time zone's JavaScript format (which the app parses), or in the pattern given. */
    SimpleDateFormat dateFormat(String pattern) {
        JsonObject timezone = data.getAsJsonObject("timezone");
        SimpleDateFormat format = new SimpleDateFormat(pattern != null ? pattern
                : timezone.getAsJsonObject("formats").get("javascriptFormat").getAsString(), Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timezone.get("id").getAsString()));
        format.setLenient(false);
        return format;
    }

    JsonObject memberById(long id) {
        for (JsonElement e : list("members")) {
            JsonObject member = e.getAsJsonObject();
            if (member.getAsJsonObject("details").get("id").getAsLong() == id) return member;
        }
        return null;
    }

    JsonObject memberByEmail(String email) {
        for (JsonElement e : list("members")) {
            JsonObject member = e.getAsJsonObject();
            if (member.getAsJsonObject("details").get("email").getAsString().equalsIgnoreCase(email)) return member;
        }
        return null;
    }

    /** The member whose access token the request carries; 401 without a valid one. */
    JsonObject member(Request request) {
        String authorization = request.header("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        Session session = token == null ? null : accessTokens.get(token);
        if (session == null || session.expires < System.currentTimeMillis()) {
            throw error(401, 6, "The access token is not valid");
        }
        return memberById(session.memberId);
    }

    /** The signed-in member, or null for a request sent without a token. */
    JsonObject memberOrGuest(Request request) {
        return request.header("Authorization") == null ? null : member(request);
    }

    /** A new token pair for the member, as the sign-in calls answer it. */
    JsonObject signIn(JsonObject member) {
        long id = member.getAsJsonObject("details").get("id").getAsLong();
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, new Session(id, System.currentTimeMillis() + ACCESS_TOKEN_LIFETIME));
        refreshTokens.put(refreshToken, id);
        JsonObject customer = new JsonObject();
        customer.add("details", member.getAsJsonObject("details"));
        customer.addProperty("accessToken", accessToken);
        customer.addProperty("refreshToken", refreshToken);
        return customer;
    }

    /** A new pair for a valid refresh token, which stays valid until revoked, so calls refused together each refresh; 401 otherwise. */
    JsonObject refresh(String refreshToken) {
        Long id = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (id == null) throw error(401, 6, "The refresh token is not valid");
        JsonObject customer = signIn(memberById(id));
        customer.remove("details");
        return customer;
    }

    /** Ends the session of the token the request carries. */
    void signOut(Request request) {
        member(request);
        accessTokens.remove(request.header("Authorization").substring(7));
    }

    /** Starts the member server and the Twism server; the ports come from the arguments, or 8080 and 8081. */
    public static void main(String[] args) throws IOException {
        int port = new MemberServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        int twismPort = new TwismServer().start(args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        System.out.println("member server: http://localhost:" + port + "/api/");
        System.out.println("Twism server: http://localhost:" + twismPort + "/");
    }

    /** A copy of the member's record as the server keeps it now, for a test to read. */
    public JsonObject memberRecord(String email) {
        return memberByEmail(email).deepCopy();
    }
}
