/*
 * Requests pass through one synchronized handle, so each one sees and changes the in-memory maps
 * alone, and nothing outlives the process. Past ids_login and version_check, each request needs an
 * X-DSSL-TOKEN that maps to a user, plus an X-DSSL-USER-ID equal to that user's id. Endpoints that
 * act on a profile find it through X-DSSL-PROFILE-ID, and only among the caller's own profiles.
 * Any RuntimeException thrown while routing becomes a 400 whose message is the exception's
 * message. send closes every exchange and gives a length of -1 when there is no body.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the contest API (the server behind app.alvelio.data.DsslApiService), which can't be had here.
 * Serves every endpoint under /app/api/v1/ with the app's request and response shapes and keeps what it is sent:
 * users and their tokens (ids_login exchanges an identity token that the sign-in stand-in issued), profiles per
 * user, devices, attached result keys, unlocked practice assignments and practice tests taken (takenTests). Cities,
 * schools, result keys, practice tests, configurations and version_check come from contest-data.json beside this file.
 */
public final class ContestApiStandIn implements HttpHandler {
    public static final String PREFIX = "/app/api/v1/";

    /** The contest's data, from contest-data.json; the round windows and statements can be changed while it runs. */
    public final JsonObject data;
    private final Predicate<String> identityTokens;
    private final Map<String, Integer> usersByMobile = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, List<JsonObject>> profiles = new HashMap<>();
    /** Devices per user, by device_id. */
    public final Map<Integer, Map<String, JsonObject>> devices = new HashMap<>();
    private final Map<String, Integer> usedKeys = new HashMap<>();
    private final Set<String> unlocked = new HashSet<>();
    /** Practice tests taken, as "profileId/testId": the test pages (another server) tell the contest so. */
    public final Set<String> takenTests = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private int nextUserId = 1;
    private int nextProfileId = 1;

    /** identityTokens tells whether an identity token was issued by the sign-in service. */
    public ContestApiStandIn(Predicate<String> identityTokens) {
        this.identityTokens = identityTokens;
        this.data = JsonParser.parseReader(new InputStreamReader(
                ContestApiStandIn.class.getResourceAsStream("contest-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The contest user id of the phone number, once it has signed in. */
    public synchronized Integer userFor(String mobile) {
        return usersByMobile.get(mobile);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length()).replaceAll("/$", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject body = null;
        if (method.equals("POST") || method.equals("PUT")) {
            JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
        try {
            if (method.equals("POST") && path.equals("authentication/ids_login")) {
                idsLogin(exchange, body);
                return;
            }
            if (method.equals("GET") && path.equals("version_check")) {
                // The app checks its version before anyone has signed in, so this answers without a session.
                JsonObject out = data.getAsJsonObject("version_check").deepCopy();
                out.addProperty("server_time", System.currentTimeMillis() / 1000L);
                send(exchange, 200, out);
                return;
            }
            Integer userId = authenticate(exchange);
            if (userId == null) {
                send(exchange, 401, error("Unauthorized"));
                return;
            }
            String[] parts = path.split("/");
            if (method.equals("GET") && path.equals("cities")) {
                JsonObject out = new JsonObject();
                out.add("cities", data.get("cities"));
                send(exchange, 200, out);
            } else if (method.equals("GET") && parts.length == 3 && parts[0].equals("cities") && parts[2].equals("schools")) {
                schools(exchange, parts[1]);
            } else if (method.equals("GET") && path.equals("configurations")) {
                JsonObject out = new JsonObject();
                out.add("configurations", data.get("configurations"));
                send(exchange, 200, out);
            } else if (method.equals("POST") && path.equals("mobile_devices/upsert")) {
                JsonObject device = body.getAsJsonObject("mobile_device");
                devices.computeIfAbsent(userId, k -> new HashMap<>()).put(string(device, "device_id"), device);
                send(exchange, 200, null);
            } else if (method.equals("GET") && path.equals("user_profiles")) {
                JsonObject out = new JsonObject();
                JsonArray list = new JsonArray();
                profilesOf(userId).forEach(list::add);
                out.add("user_profiles", list);
                send(exchange, 200, out);
            } else if (method.equals("POST") && path.equals("user_profiles")) {
                send(exchange, 200, createProfile(userId, body.getAsJsonObject("user_profile")));
            } else if (method.equals("PUT") && parts.length == 2 && parts[0].equals("user_profiles")) {
                JsonObject profile = profile(userId, parts[1]);
                if (profile == null) {
                    send(exchange, 404, error("Profile not found"));
                } else {
                    fill(profile, body.getAsJsonObject("user_profile"));
                    send(exchange, 200, profile);
                }
            } else if (method.equals("GET") && path.equals("result_keys")) {
                resultKeys(exchange, userId, query);
            } else if (method.equals("PUT") && path.equals("result_keys/attach")) {
                attach(exchange, userId, string(body, "result_key"));
            } else if (method.equals("DELETE") && path.equals("authentication/logout")) {
                tokens.remove(exchange.getRequestHeaders().getFirst("X-DSSL-TOKEN"));
                send(exchange, 200, null);
            } else if (method.equals("POST") && parts.length == 3 && parts[0].equals("practice_assignments") && parts[2].equals("unlock")) {
                JsonObject profile = profile(userId, exchange.getRequestHeaders().getFirst("X-DSSL-PROFILE-ID"));
                if (profile == null) {
                    send(exchange, 404, error("Profile not found"));
                } else {
                    unlocked.add(profile.get("id").getAsInt() + "/" + parts[1]);
                    send(exchange, 200, null);
                }
            } else if (method.equals("GET") && path.equals("practice_tests")) {
                practiceTests(exchange, userId, query.get("round"));
            } else {
                send(exchange, 404, error("No such endpoint"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error(String.valueOf(e.getMessage())));
        }
    }

    private void idsLogin(HttpExchange exchange, JsonObject body) throws IOException {
        String mobile = string(body, "mobile");
        JsonObject payload = body.getAsJsonObject("verification_payload");
        String idToken = payload == null ? null : string(payload, "root_oidc_token");
        Integer known = usersByMobile.get(mobile);
        boolean userMatches = !body.has("user_id") || body.get("user_id").isJsonNull() || body.get("user_id").getAsInt() == (known == null ? -1 : known);
        if (mobile == null || idToken == null || !identityTokens.test(idToken) || !userMatches) {
            send(exchange, 401, error("Identity token not accepted"));
            return;
        }
        Integer userId = usersByMobile.computeIfAbsent(mobile, k -> nextUserId++);
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        JsonObject out = new JsonObject();
        out.addProperty("user_id", userId);
        out.addProperty("token", token);
        send(exchange, 200, out);
    }

    private Integer authenticate(HttpExchange exchange) {
        Integer userId = tokens.get(exchange.getRequestHeaders().getFirst("X-DSSL-TOKEN"));
        String claimed = exchange.getRequestHeaders().getFirst("X-DSSL-USER-ID");
        return userId != null && String.valueOf(userId).equals(claimed) ? userId : null;
    }

    private void schools(HttpExchange exchange, String cityId) throws IOException {
        JsonArray list = data.getAsJsonObject("schools").getAsJsonArray(cityId);
        JsonObject city = null;
        for (JsonElement c : data.getAsJsonArray("cities")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(cityId)) city = c.getAsJsonObject();
        }
        if (list == null || city == null) {
            send(exchange, 404, error("City not found"));
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("city_id", city.get("id").getAsInt());
        out.addProperty("city_name", string(city, "name"));
        out.add("schools", list);
        send(exchange, 200, out);
    }

    private JsonObject createProfile(int userId, JsonObject request) {
        List<JsonObject> own = profilesOf(userId);
        int limit = data.getAsJsonObject("configurations").get("user_profiles_maximum_limit").getAsInt();
        if (own.size() >= limit) throw new IllegalStateException("Profile limit reached");
        JsonObject profile = new JsonObject();
        profile.addProperty("id", nextProfileId++);
        profile.addProperty("is_primary", own.isEmpty());
        for (String key : new String[]{"result_key", "round2_result_key", "unlocked_coupon_code", "offline_result_key", "btc_type"}) {
            profile.add(key, null);
        }
        JsonObject flags = new JsonObject();
        for (String flag : new String[]{"has_main_test_completed", "assessment_retake_limit_reached", "disable_online_test",
                "is_shortlisted_for_round2", "has_round2_test_completed", "round2_retake_limit_reached",
                "has_all_practice_tests_completed", "has_redeemed_coupon_btla", "has_seen_result_btla"}) {
            flags.addProperty(flag, false);
        }
        profile.add("control_flags", flags);
        fill(profile, request);
        own.add(profile);
        return profile;
    }

    /** Copies the request's fields onto the profile; first_name and the school's registration count follow. */
    private void fill(JsonObject profile, JsonObject request) {
        for (Map.Entry<String, JsonElement> field : request.entrySet()) {
            if (!field.getKey().equals("identity_account_id")) profile.add(field.getKey(), field.getValue());
        }
        String fullName = string(profile, "full_name");
        profile.addProperty("first_name", fullName == null ? "" : fullName.trim().split("\\s+")[0]);
        if (profile.get("whatsapp_opt_in") == null || profile.get("whatsapp_opt_in").isJsonNull()) {
            profile.addProperty("whatsapp_opt_in", false);
        }
        String school = string(profile, "school_uid");
        int count = 0;
        for (List<JsonObject> list : profiles.values()) {
            for (JsonObject p : list) {
                if (p != profile && school != null && school.equals(string(p, "school_uid"))) count++;
            }
        }
        JsonObject registration = new JsonObject();
        registration.addProperty("count", count + 1);
        registration.addProperty("message", (count + 1) + " students from this school have registered");
        profile.add("school_registration_details", registration);
    }

    private void resultKeys(HttpExchange exchange, int userId, Map<String, String> query) throws IOException {
        String school = query.get("school_uid");
        String grade = query.get("grade");
        if (school == null) {
            JsonObject profile = profile(userId, exchange.getRequestHeaders().getFirst("X-DSSL-PROFILE-ID"));
            if (profile == null) {
                send(exchange, 404, error("Profile not found"));
                return;
            }
            school = string(profile, "school_uid");
            grade = string(profile, "grade");
        }
        JsonObject bySchool = data.getAsJsonObject("result_keys").getAsJsonObject(String.valueOf(school));
        JsonArray keys = bySchool == null ? null : bySchool.getAsJsonArray(String.valueOf(grade));
        if (keys == null) keys = new JsonArray();  // a school and grade without keys has none to list
        JsonArray list = new JsonArray();
        int n = 1;
        for (JsonElement key : keys) {
            JsonObject item = new JsonObject();
            item.addProperty("name", "Student " + n++);
            item.addProperty("result_key", key.getAsString());
            item.addProperty("is_used", usedKeys.containsKey(key.getAsString()));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("result_keys", list);
        send(exchange, 200, out);
    }

    private void attach(HttpExchange exchange, int userId, String key) throws IOException {
        JsonObject profile = profile(userId, exchange.getRequestHeaders().getFirst("X-DSSL-PROFILE-ID"));
        if (profile == null) {
            send(exchange, 404, error("Profile not found"));
            return;
        }
        boolean known = false;
        for (Map.Entry<String, JsonElement> school : data.getAsJsonObject("result_keys").entrySet()) {
            for (Map.Entry<String, JsonElement> grade : school.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement k : grade.getValue().getAsJsonArray()) known |= k.getAsString().equals(key);
            }
        }
        JsonObject out = new JsonObject();
        if (!known) {
            out.addProperty("status", false);
            out.addProperty("message", "Can\u2019t find any result key");
            out.addProperty("title", "Please check the key and try again");
        } else if (usedKeys.containsKey(key) && usedKeys.get(key) != profile.get("id").getAsInt()) {
            out.addProperty("status", false);
            out.addProperty("message", "This result key is already used");
            out.addProperty("title", "The key belongs to another profile");
        } else {
            usedKeys.put(key, profile.get("id").getAsInt());
            profile.addProperty("offline_result_key", key);
            out.addProperty("status", true);
            out.addProperty("message", "Your result key is added to " + string(profile, "full_name"));
            out.addProperty("title", "Result key found");
        }
        send(exchange, 200, out);
    }

    private void practiceTests(HttpExchange exchange, int userId, String round) throws IOException {
        JsonObject profile = profile(userId, exchange.getRequestHeaders().getFirst("X-DSSL-PROFILE-ID"));
        if (profile == null) {
            send(exchange, 404, error("Profile not found"));
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("practice_tests")) {
            JsonObject test = t.getAsJsonObject().deepCopy();
            if (round != null && !round.equals(string(test, "round"))) continue;
            String assignment = profile.get("id").getAsInt() + "-" + test.get("id").getAsInt();
            test.addProperty("practice_assignment_id", assignment);
            test.addProperty("is_already_taken", takenTests.contains(profile.get("id").getAsInt() + "/" + test.get("id").getAsInt()));
            test.addProperty("is_locked", test.get("is_locked").getAsBoolean()
                    && !unlocked.contains(profile.get("id").getAsInt() + "/" + assignment));
            test.remove("round");
            list.add(test);
        }
        JsonObject out = new JsonObject();
        out.add("practice_tests", list);
        send(exchange, 200, out);
    }

    private List<JsonObject> profilesOf(int userId) {
        return profiles.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** A stored profile by id, to change what the contest sets on it (its control_flags, keys, btc_type). */
    public synchronized JsonObject profileById(int id) {
        for (List<JsonObject> list : profiles.values()) {
            for (JsonObject p : list) {
                if (p.get("id").getAsInt() == id) return p;
            }
        }
        return null;
    }

    private JsonObject profile(int userId, String id) {
        for (JsonObject p : profilesOf(userId)) {
            if (p.get("id").getAsString().equals(id)) return p;
        }
        return null;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
