/*
 * Keeps all sign-in state in in-memory maps keyed by random values and moves a phone through them
 * in order: request_otp records a nonce with its phone and OTP, the authorization page consumes
 * that entry (or an access token or login token) and records a code, and the token endpoint
 * consumes the code or a refresh token. On first exchange for a new phone it creates an identity,
 * then issues fresh access, refresh and id tokens. Identity reads need a known access token, and a
 * PATCH must present an unused nonce and OTP for a phone no other identity holds. handle and both
 * public helpers synchronize on the instance, so every map is touched under one lock.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the sign-in service (the identity API and the OAuth server that com.lannevik.authlib talks to),
 * which can't be had here. request_otp issues a 4-digit OTP for a phone (read back with otpFor, as the SMS would
 * be) and a nonce; the authorization page accepts only that OTP with that nonce and redirects with a code (PKCE);
 * an access token it issued signs in for an account token of that identity (the root_id_token method), and a
 * login token from loginTokenFor (the QR code) signs in once (the login_token method); the token endpoint exchanges
 * codes and refresh tokens; userinfo and identities answer for the access token.
 * The id tokens it issues go into the shared map that the contest API stand-in accepts at ids_login.
 */
public final class SignInStandIn implements HttpHandler {
    public static final String IDENTITY = "/identity/api/";
    public static final String AUTH = "/auth/";

    private final Map<String, String> idTokens;
    private final ContestApiStandIn contestApi;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> otps = new HashMap<>();        // nonce -> {phone, otp}
    private final Map<String, String> lastOtp = new HashMap<>();       // phone -> otp
    private final Map<String, String> loginTokens = new HashMap<>();   // login token -> phone
    private final Map<String, String[]> codes = new HashMap<>();       // code -> {phone, challenge, client}
    private final Map<String, String> accessTokens = new HashMap<>();  // access token -> identity id
    private final Map<String, String> refreshTokens = new HashMap<>(); // refresh token -> identity id
    private final Map<String, JsonObject> identities = new HashMap<>(); // identity id -> identity

    public SignInStandIn(Map<String, String> idTokens, ContestApiStandIn contestApi) {
        this.idTokens = idTokens;
        this.contestApi = contestApi;
    }

    /** The OTP last sent to the phone, as the user would read it from the SMS. */
    public synchronized String otpFor(String phone) {
        return lastOtp.get(phone);
    }

    /** Issues a login token for the phone, as a signed-in web page shows it in a QR code; it signs in once. */
    public synchronized String loginTokenFor(String phone) {
        String loginToken = token();
        loginTokens.put(loginToken, phone);
        return loginToken;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        if (path.equals(IDENTITY + "request_otp")) {
            String phone = query.get("phone");
            String nonce = UUID.randomUUID().toString();
            String otp = String.format("%04d", random.nextInt(10000));
            otps.put(nonce, new String[]{phone, otp});
            lastOtp.put(phone, otp);
            JsonObject out = new JsonObject();
            out.addProperty("id", UUID.randomUUID().toString());
            out.addProperty("phone", phone);
            out.addProperty("nonce", nonce);
            ContestApiStandIn.send(exchange, 200, out);
        } else if (path.equals(AUTH + "oauth2/auth")) {
            authorize(exchange, query);
        } else if (path.equals(AUTH + "oauth2/token") && method.equals("POST")) {
            token(exchange, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else if (path.equals(AUTH + "userinfo")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String identity = auth == null ? null : accessTokens.get(auth.replaceFirst("^Bearer ", ""));
            if (identity == null) {
                ContestApiStandIn.send(exchange, 401, null);
                return;
            }
            JsonObject out = new JsonObject();
            out.addProperty("sid", UUID.randomUUID().toString());
            out.addProperty("sub", "urn:identity:" + identity);
            ContestApiStandIn.send(exchange, 200, out);
        } else if (path.startsWith(IDENTITY + "identities/")) {
            identity(exchange, path.substring((IDENTITY + "identities/").length()), query.get("access_token"), method);
        } else {
            ContestApiStandIn.send(exchange, 404, null);
        }
    }

    private void authorize(HttpExchange exchange, Map<String, String> q) throws IOException {
        String[] sent = otps.get(q.get("verification[nonce]"));
        if ("root_id_token".equals(q.get("verification[method]"))) {
            // an account token for a signed-in identity's phone: the library sends that identity's access token
            String identity = accessTokens.get(q.get("verification[root_id_token]"));
            boolean own = identity != null && ("account-" + identity).equals(q.get("verification[account_id]"));
            sent = own ? new String[]{identities.get(identity).get("phone").getAsString(), null} : null;
        } else if ("login_token".equals(q.get("verification[method]"))) {
            String phone = loginTokens.remove(q.get("verification[login_token]"));  // a QR code signs in once
            sent = phone == null ? null : new String[]{phone, null};
        }
        String redirect = q.get("redirect_uri");
        boolean valid = sent != null && (sent[1] == null || sent[0].equals(q.get("verification[phone]")) && sent[1].equals(q.get("verification[otp]")));
        String location;
        if (!valid) {
            location = "https://" + exchange.getRequestHeaders().getFirst("Host") + AUTH + "oauth2/fallbacks/error?error=invalid_request"
                    + "&error_description=" + URLEncoder.encode("The verification is not the one issued for this phone", StandardCharsets.UTF_8);
        } else {
            otps.remove(q.get("verification[nonce]"));
            String code = token();
            codes.put(code, new String[]{sent[0], q.get("code_challenge"), q.get("client_id")});
            location = redirect + "?code=" + code + (q.containsKey("state") ? "&state=" + URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8) : "");
        }
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private void token(HttpExchange exchange, Map<String, String> f) throws IOException {
        String identity;
        if ("authorization_code".equals(f.get("grant_type"))) {
            String[] code = codes.remove(f.get("code"));
            // Only the SHA-256 method of PKCE is checked because code_challenge_method is never
            // read, so a client using the plain method, which the PKCE standard also allows, fails
            // here.
            if (code == null || !code[2].equals(f.get("client_id")) || (code[1] != null && !code[1].equals(challenge(f.get("code_verifier"))))) {
                tokenError(exchange);
                return;
            }
            identity = identityFor(code[0]);
        } else if ("refresh_token".equals(f.get("grant_type")) && refreshTokens.containsKey(f.get("refresh_token"))) {
            identity = refreshTokens.remove(f.get("refresh_token"));
        } else {
            tokenError(exchange);
            return;
        }
        // The id token is an opaque random string, not a signed JWT as OpenID Connect defines one;
        // it means something only through the shared map that the contest API reads.
        String access = token(), refresh = token(), id = token();
        accessTokens.put(access, identity);
        refreshTokens.put(refresh, identity);
        idTokens.put(id, identities.get(identity).get("phone").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access);
        out.addProperty("refresh_token", refresh);
        out.addProperty("id_token", id);
        out.addProperty("token_type", "bearer");
        // This is a fixed lifetime: nothing here ever drops an access token, so it keeps working
        // after the stated 3600 seconds.
        out.addProperty("expires_in", 3600);
        ContestApiStandIn.send(exchange, 200, out);
    }

    private void identity(HttpExchange exchange, String id, String accessToken, String method) throws IOException {
        if (accessToken == null || !accessTokens.containsKey(accessToken)) {
            ContestApiStandIn.send(exchange, 401, null);
            return;
        }
        JsonObject identity = identities.get(id);
        if (identity == null) {
            ContestApiStandIn.send(exchange, 404, null);
            return;
        }
        if (method.equals("PATCH")) {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject v = body.getAsJsonObject("verification");
            String[] sent = v == null ? null : otps.get(v.get("nonce").getAsString());
            if (sent == null || !sent[0].equals(v.get("phone").getAsString()) || !sent[1].equals(v.get("otp").getAsString())) {
                ContestApiStandIn.send(exchange, 403, null);
                return;
            }
            for (JsonObject other : identities.values()) {
                if (other != identity && other.get("phone").getAsString().equals(sent[0])) {
                    ContestApiStandIn.send(exchange, 409, null);
                    return;
                }
            }
            otps.remove(v.get("nonce").getAsString());
            identity.addProperty("phone", sent[0]);
            for (String field : new String[]{"first_name", "last_name", "unverified_email"}) {
                if (body.has(field) && !body.get(field).isJsonNull()) identity.add(field, body.get(field));
            }
        }
        ContestApiStandIn.send(exchange, 200, withAccounts(identity));
    }

    /** The identity's accounts: one with the contest profile once the contest API knows the phone. */
    private JsonObject withAccounts(JsonObject identity) {
        JsonObject out = identity.deepCopy();
        JsonArray accounts = new JsonArray();
        Integer user = contestApi.userFor(identity.get("phone").getAsString());
        if (user != null) {
            JsonObject profile = new JsonObject();
            profile.addProperty("id", "dssl-" + user);
            profile.addProperty("type", "dssl");
            profile.addProperty("app_client_id", "dssl");
            profile.addProperty("backend_uid", String.valueOf(user));
            profile.addProperty("created_at", "2026-01-01T00:00:00");
            profile.addProperty("updated_at", "2026-01-01T00:00:00");
            JsonArray profiles = new JsonArray();
            profiles.add(profile);
            JsonObject account = new JsonObject();
            account.addProperty("id", "account-" + identity.get("id").getAsString());
            account.add("profiles", profiles);
            accounts.add(account);
        }
        out.add("accounts", accounts);
        if (!out.has("email")) out.addProperty("email", "");
        if (!out.has("unverified_email")) out.addProperty("unverified_email", "");
        return out;
    }

    private String identityFor(String phone) {
        for (JsonObject identity : identities.values()) {
            if (identity.get("phone").getAsString().equals(phone)) return identity.get("id").getAsString();
        }
        JsonObject identity = new JsonObject();
        String id = UUID.randomUUID().toString();
        identity.addProperty("id", id);
        identity.addProperty("phone", phone);
        identity.addProperty("first_name", "");
        identity.addProperty("last_name", "");
        identities.put(id, identity);
        return id;
    }

    private static void tokenError(HttpExchange exchange) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("error", "invalid_grant");
        ContestApiStandIn.send(exchange, 400, out);
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String challenge(String verifier) {
        if (verifier == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }
}
