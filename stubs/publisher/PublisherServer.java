package publisher;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

/**
 * Stand-in for the publisher's server, which cannot be had. It serves, on this machine, what the app asks of it:
 * content updates (POST /updates and the files it points at), the latest app version (GET /android), the welcome
 * information and token page (GET /welcome, GET /token), the subscription check (POST /authenticate, which always
 * refuses), feedback (POST /submit) and telemetry (PUT /telemetry/{bundle}/1/submit).
 * What it receives is kept in {@link #feedbacks} and {@link #telemetryEntries}.
 */
public class PublisherServer {
    public static final String CONTENT_ID = "dmp-content";
    public static final String TARGET_SCHEME = "dmpauth://";

    public final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<JsonObject> telemetryEntries = Collections.synchronizedList(new ArrayList<JsonObject>());

    private final String base;
    private final ContentBuilder content;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<String> issuedTokens = Collections.synchronizedSet(new HashSet<String>());
    private volatile int latestVersion;
    private volatile int latestAppVersion = 16;

    /**
     * @param base          where the app's string resources point, e.g. http://localhost:8089
     * @param latestVersion the newest content version served (versions 1 and 2 exist)
     */
    public PublisherServer(String base, int latestVersion) throws Exception {
        this.base = base;
        this.latestVersion = latestVersion;
        File folder = Files.createTempDirectory("publisher").toFile();
        content = new ContentBuilder(folder, base + "/assets/");
        content.build(2);
        URI uri = URI.create(base);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Publishes a newer content version. */
    public void setLatestVersion(int version) {
        latestVersion = version;
    }

    public void setLatestAppVersion(int versionCode) {
        latestAppVersion = versionCode;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("POST") && path.equals("/updates")) {
                sendJson(exchange, updates(readJson(exchange)));
            } else if (method.equals("GET") && path.equals("/android")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("latest-version", latestAppVersion);
                sendJson(exchange, answer);
            } else if (method.equals("GET") && path.equals("/welcome")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("show-welcome-screen", true);
                answer.addProperty("get-a-token-url", base + "/token");
                sendJson(exchange, answer);
            } else if (method.equals("GET") && path.equals("/token")) {
                String token = UUID.randomUUID().toString();
                issuedTokens.add(token);
                send(exchange, 200, "text/html", ("<html><body><p>Your sign-in token is ready.</p><a id=\"token\" href=\""
                        + TARGET_SCHEME + "token?token=" + token + "\">Continue to DMP</a></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && path.equals("/authenticate")) {
                sendJson(exchange, authenticate(readJson(exchange)));
            } else if (method.equals("POST") && path.equals("/submit")) {
                sendJson(exchange, submitFeedback(readJson(exchange)));
            } else if (method.equals("PUT") && path.matches("/telemetry/[^/]+/1/submit")) {
                sendJson(exchange, submitTelemetry(readJson(exchange)));
            } else if (method.equals("GET") && path.startsWith("/files/")) {
                sendFile(exchange, new File(content.fullDatabase(1).getParentFile(), path.substring("/files/".length())));
            } else if (method.equals("GET") && path.startsWith("/assets/")) {
                String[] parts = path.substring("/assets/".length()).split("/", 2);
                sendFile(exchange, content.asset(parts[0], parts.length > 1 ? parts[1] : ""));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject updates(JsonObject request) {
        JsonObject answer = new JsonObject();
        if (!CONTENT_ID.equals(string(request, "content-id"))) {
            answer.addProperty("success", false);
            answer.add("error", error("unknown-content", "Unknown content id: " + string(request, "content-id")));
            return answer;
        }
        int version = latestVersion;
        String current = string(request, "current-version");
        String style = String.valueOf(version).equals(current) ? "none"
                : String.valueOf(version - 1).equals(current) && version > 1 ? "incremental" : "full";
        File database = style.equals("incremental") ? content.diffDatabase(version) : content.fullDatabase(version);
        answer.addProperty("success", true);
        answer.addProperty("version", String.valueOf(version));
        answer.addProperty("update-style", style);
        answer.addProperty("location", base + "/files/" + database.getName());
        answer.addProperty("size", database.length());
        if (style.equals("full")) {
            answer.addProperty("assets", base + "/files/" + content.assetsZip(version).getName());
            answer.addProperty("assets-size", content.assetsZip(version).length());
        }
        return answer;
    }

    /** The subscription check: it always refuses. */
    private JsonObject authenticate(JsonObject request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.add("error", issuedTokens.contains(string(request, "token"))
                ? error("no-subscription", "No active subscription was found for this account.")
                : error("invalid-token", "The sign-in token is not valid."));
        return answer;
    }

    private JsonObject submitFeedback(JsonObject request) {
        JsonObject answer = new JsonObject();
        JsonObject feedback = request.has("feedback") ? request.getAsJsonObject("feedback") : null;
        String problem = null;
        if (feedback == null || !request.has("application") || !request.has("device")) {
            problem = "The feedback, application and device are required.";
        } else if (!string(feedback, "sender_email").matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+")) {
            problem = "The sender e-mail is not valid.";
        } else {
            for (String rating : new String[]{"content_rating", "presentation_rating", "timeliness_rating"}) {
                int value = feedback.has(rating) ? feedback.get(rating).getAsInt() : -1;
                if (value < 0 || value > 5) {
                    problem = "The " + rating + " must be from 0 to 5.";
                }
            }
        }
        answer.addProperty("success", problem == null);
        if (problem != null) {
            answer.addProperty("description", "The feedback was not accepted.");
            answer.addProperty("details", problem);
        } else {
            feedbacks.add(request);
        }
        return answer;
    }

    private JsonObject submitTelemetry(JsonObject request) {
        JsonArray entries = request.getAsJsonArray("telemetryEntries");
        for (JsonElement entry : entries) {
            telemetryEntries.add(entry.getAsJsonObject());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("received", entries.size());
        return answer;
    }

    private static JsonObject error(String type, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("description", description);
        return error;
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        byte[] body = ContentBuilder.readAll(exchange.getRequestBody());
        // a body declared as gzip is read as gzip, and refused when it is not
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            try {
                body = ContentBuilder.readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
            } catch (ZipException e) {
                throw new IllegalArgumentException("The body is not gzip: " + e.getMessage());
            }
        }
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
