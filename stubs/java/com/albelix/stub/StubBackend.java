/*
 * Stand-in for the app's back ends: the MF API (prefix /mf), the SL API (prefix /sl/), the club's
 * GS booking API (/mf/gs/token), the event stream (/mf/events, in place of the cloud stream; a GET
 * reads back what it received) and the licence server (/mf/licence/check, which always refuses).
 * One small HTTP server (the JDK's com.sun.net.httpserver) with an in-memory store (org.json)
 * seeded from stubs/data/backend.json; every answer is computed from the request and the store.
 * It serves only the endpoints that the app calls. Errors are {"errorTitle","errorDescription"}
 * with the HTTP status.
 */
package com.albelix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubBackend {

    public static final int DEFAULT_PORT = 8780;
    private static final String DATA_FILE = "stubs/data/backend.json";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JSONObject store;

    // an error answer
    private static class Refusal extends Exception {
        final int status;
        final String title;
        final String description;

        Refusal(int status, String title, String description) {
            super(title);
            this.status = status;
            this.title = title;
            this.description = description;
        }

        JSONObject body() throws JSONException {
            return new JSONObject().put("errorTitle", title).put("errorDescription", description);
        }
    }

    private StubBackend(HttpServer server, JSONObject store) {
        this.server = server;
        this.store = store;
    }

    public static StubBackend start(int port) throws IOException {
        JSONObject seed;
        try {
            seed = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("Unreadable " + DATA_FILE, e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubBackend backend = new StubBackend(server, seed);
        server.createContext("/", backend::handle);
        server.setExecutor(backend.executor);
        server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // the live store; tests may read and edit it (lock it while editing)
    public JSONObject store() {
        return store;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject params = readParams(exchange.getRequestURI().getRawQuery(), body);
            String route = exchange.getRequestMethod().toUpperCase() + " " + exchange.getRequestURI().getPath();
            synchronized (store) {
                try {
                    answer = route(route, params, exchange).toString();
                } catch (Refusal refusal) {
                    status = refusal.status;
                    answer = refusal.body().toString();
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"errorTitle\":\"Server error\",\"errorDescription\":" + JSONObject.quote(e.toString()) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // the JSON body's parameters and the query's (the app sends JSON bodies, and a GET's parameters as its query)
    private static JSONObject readParams(String query, String body) throws JSONException {
        JSONObject params = body.isBlank() ? new JSONObject() : new JSONObject(body);
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    // the last path segment when route is prefix + one segment, else null
    private static String arg(String route, String prefix) {
        if (!route.startsWith(prefix)) return null;
        String rest = route.substring(prefix.length());
        return rest.isEmpty() || rest.contains("/") ? null : rest;
    }

    private static String text(JSONObject object, String key) {
        return object == null || object.isNull(key) ? null : object.optString(key, null);
    }

    private JSONObject route(String route, JSONObject params, HttpExchange exchange) throws JSONException, Refusal {
        String arg;
        String identity = exchange.getRequestHeaders().getFirst("x-identity-id");

        // MF API
        if ((arg = arg(route, "GET /mf/IdentityProviderPub/getProviderSettings/")) != null) {
            JSONObject settings = store.getJSONObject("providerSettings").optJSONObject(arg);
            return new JSONObject().put("data", settings != null ? settings : new JSONObject().put("identityProviderTypeId", 0));
        }
        // GSAddUserAccountApi and GSEventLog keep the client's default method (GET)
        if (route.equals("GET /mf/endUserIdentity/create")) {
            if (!params.has("club")) throw new Refusal(400, "Missing club", "The request names no club.");
            store.getJSONArray("endUserIdentities").put(params);
            return new JSONObject().put("status", true);
        }
        if (route.equals("GET /mf/events/gslog.php")) {
            store.getJSONArray("gsLogs").put(params);
            return new JSONObject().put("status", true);
        }
        if (route.equals("GET /mf/config/get")) {
            JSONObject config = store.getJSONObject("config").optJSONObject(params.optString("accountId"));
            if (config == null) throw new Refusal(404, "Unknown account", "No configuration for this account.");
            return new JSONObject().put("data", config);
        }
        if (route.equals("POST /mf/user/session")) {
            String memberId = text(params, "memberId");
            if (memberId != null && !store.getJSONObject("members").has(memberId)) {
                throw new Refusal(404, "Unknown member", "No member " + memberId + ".");
            }
            String installationId = text(params, "appInstallationId");
            if (installationId == null || installationId.isEmpty()) installationId = UUID.randomUUID().toString();
            store.getJSONArray("sessions").put(new JSONObject(params.toString()).put("appInstallationId", installationId));
            return new JSONObject().put("data", new JSONObject().put("appInstallationId", installationId));
        }
        if (route.equals("POST /mf/user/consent")) {
            store.getJSONArray("consents").put(params);
            return new JSONObject().put("status", true);
        }
        if ((arg = arg(route, "GET /mf/account/deleteSetup/")) != null) {
            JSONObject setup = store.getJSONObject("deleteSetup").optJSONObject(arg);
            if (setup == null) throw new Refusal(404, "Unknown account", "No delete setup for this account.");
            return new JSONObject().put("data", setup);
        }
        if (route.equals("POST /mf/events")) {
            JSONArray records = params.optJSONArray("records");
            if (records == null) throw new Refusal(400, "No records", "The request carries no records.");
            for (int i = 0; i < records.length(); i++) store.getJSONArray("events").put(records.get(i));
            return new JSONObject().put("accepted", records.length());
        }
        if (route.equals("GET /mf/events")) {
            return new JSONObject().put("records", store.getJSONArray("events"));
        }
        if (route.equals("POST /mf/licence/check")) {
            throw new Refusal(403, "Not licensed", "This app has no licence for this feature.");
        }
        if (route.equals("GET /mf/gs/token")) {
            return gsToken(exchange.getRequestHeaders().getFirst("user"), exchange.getRequestHeaders().getFirst("pw"));
        }

        // SL API
        if (route.equals("POST /sl/user/login") || route.equals("POST /sl/user/logout")) {
            JSONArray installations = params.optJSONArray("appInstallations");
            String installationId = installations == null ? null : text(installations.optJSONObject(0), "appInstallationId");
            if (installationId == null) throw new Refusal(400, "No installation", "The request names no app installation.");
            String memberId = memberWithInstallation(installationId);
            if (memberId != null && route.endsWith("logout")) {
                JSONArray bound = store.getJSONObject("members").getJSONObject(memberId).getJSONArray("installations");
                for (int i = bound.length() - 1; i >= 0; i--) {
                    if (installationId.equals(bound.optString(i))) bound.remove(i);
                }
                memberId = null;
            }
            if (memberId == null) memberId = newMember(installationId);
            return new JSONObject().put("id", memberId);
        }
        if ((arg = arg(route, "GET /sl/profile/")) != null) {
            JSONObject member = store.getJSONObject("members").optJSONObject(arg);
            if (member == null) throw new Refusal(404, "Unknown member", "No profile for member " + arg + ".");
            JSONObject profile = member.getJSONObject("profile");
            return new JSONObject().put("id", arg).put("masterIdentity", profile.get("masterIdentity")).put("accounts", profile.get("accounts"));
        }
        if (route.equals("POST /sl/user/agreements")) {
            return new JSONObject().put("agreements", caller(identity).getJSONArray("agreements"));
        }
        if (route.equals("PATCH /sl/cancel/user/agreement")) {
            return cancelAgreement(caller(identity), text(params, "agreementId"));
        }
        if (route.equals("POST /sl/user/auth")) {
            String url = text(store.getJSONObject("authUrls"), params.optString("providerId"));
            if (url == null) throw new Refusal(404, "Unknown provider", "No sign-in page for this provider.");
            return new JSONObject().put("url", url);
        }
        if ((arg = arg(route, "POST /sl/user/code/")) != null) {
            Object code = store.getJSONObject("loginCodes").remove(arg);
            if (code == null) throw new Refusal(404, "Unknown code", "This code is unknown or was already used.");
            JSONObject login = (JSONObject) code;
            return new JSONObject().put("user", new JSONObject()
                    .put("id", login.getString("memberId"))
                    .put("externalIdentity", login.getJSONObject("externalIdentity"))
                    .put("profile", new JSONObject().put("username", login.getString("username"))));
        }
        if ((arg = arg(route, "DELETE /sl/user/")) != null) {
            if (!store.getJSONObject("members").has(arg)) throw new Refusal(404, "Unknown member", "No member " + arg + ".");
            if (!arg.equals(identity)) throw new Refusal(401, "Not signed in", "Only the member can delete this account.");
            store.getJSONObject("members").remove(arg);
            return new JSONObject().put("status", true);
        }
        throw new Refusal(404, "Not found", route);
    }

    private String memberWithInstallation(String installationId) throws JSONException {
        JSONObject members = store.getJSONObject("members");
        for (java.util.Iterator<String> ids = members.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONArray bound = members.getJSONObject(id).optJSONArray("installations");
            for (int i = 0; bound != null && i < bound.length(); i++) {
                if (installationId.equals(bound.optString(i))) return id;
            }
        }
        return null;
    }

    // a new anonymous member bound to the installation
    private String newMember(String installationId) throws JSONException {
        int next = store.getInt("nextMemberId");
        store.put("nextMemberId", next + 1);
        String id = "m-" + next;
        store.getJSONObject("members").put(id, new JSONObject()
                .put("installations", new JSONArray().put(installationId))
                .put("profile", new JSONObject().put("masterIdentity", JSONObject.NULL).put("accounts", new JSONArray()))
                .put("agreements", new JSONArray()));
        return id;
    }

    // the member named by the x-identity-id header
    private JSONObject caller(String identity) throws JSONException, Refusal {
        JSONObject member = identity == null ? null : store.getJSONObject("members").optJSONObject(identity);
        if (member == null) throw new Refusal(401, "Not signed in", "The request carries no known identity.");
        return member;
    }

    private JSONObject cancelAgreement(JSONObject member, String agreementId) throws JSONException, Refusal {
        JSONArray agreements = member.getJSONArray("agreements");
        for (int i = 0; i < agreements.length(); i++) {
            JSONObject agreement = agreements.getJSONObject(i);
            if (!agreement.optString("id").equals(agreementId)) continue;
            if (!agreement.optBoolean("autoRenewed") || !agreement.isNull("scheduledCancelingDate")) {
                // no texts: the app shows its own message for 406
                throw new Refusal(406, null, null);
            }
            String date = text(agreement, "nextPaymentDate");
            agreement.put("scheduledCancelingDate", date != null ? date : LocalDate.now().plusDays(30).toString());
            return new JSONObject().put("status", true);
        }
        throw new Refusal(404, "Unknown agreement", "No agreement " + agreementId + " for this member.");
    }

    // GS booking API token: a JWT whose payload holds "exp" (now + gsTokenLifetimeSeconds)
    private JSONObject gsToken(String user, String password) throws JSONException {
        JSONObject answer = new JSONObject().put("apiVer", "1");
        if (user == null || password == null || !password.equals(text(store.getJSONObject("gsUsers"), user))) {
            return answer.put("responseDocType", "ERROR_RESPONSE").put("errorCode", "INVALID_LOGIN")
                    .put("errorTitle", "Sign-in failed").put("errorDescription", "The user name or password is wrong.");
        }
        long exp = System.currentTimeMillis() / 1000 + store.getLong("gsTokenLifetimeSeconds");
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String token = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(new JSONObject().put("sub", user).put("exp", exp).toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString("stub".getBytes(StandardCharsets.UTF_8));
        return answer.put("responseDocType", "TOKEN").put("token", token);
    }
}
