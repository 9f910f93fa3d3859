// Stand-in for the app's backend (a server that can't be had here): serves apis/tv/th/v5/app.php,
// apis/tv/th/v5/tv.php and token.php on 127.0.0.1 from the data file named by the system property
// "thtv.backend.data" (default stubs/backend/data.json). "{base}" in that file becomes baseUrl().
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BackendServer {

    public static final String DATA_PROPERTY = "thtv.backend.data";
    public static final String TOKEN_PATH = "token.php";

    /** Offsets from the end of the token answer that TokenCallback deletes. */
    static final int[] FILLER_OFFSETS = {10, 22, 34, 46, 58};
    static final char FILLER = '#';

    static final String[] STATION_FIELDS = {"id", "title", "category", "subcategory", "image", "type",
            "content", "external", "token", "token_link", "agent"};

    private final HttpServer server;
    private JSONObject data;

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free port.
     */
    public static BackendServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer backend = new BackendServer(httpServer);
        String path = System.getProperty(DATA_PROPERTY, "stubs/backend/data.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        try {
            backend.data = new JSONObject(text.replace("{base}", backend.baseUrl()));
        } catch (JSONException e) {
            httpServer.stop(0);
            throw new IOException("Bad data file " + path, e);
        }
        httpServer.createContext("/", backend::handle);
        httpServer.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean post = exchange.getRequestMethod().equals("POST");
            if (post && path.equals("/apis/tv/th/v5/app.php")) {
                appTypes(exchange);
            } else if (post && path.equals("/apis/tv/th/v5/tv.php")) {
                tvChannels(exchange);
            } else if (post && path.equals("/" + TOKEN_PATH)) {
                token(exchange);
            } else {
                send(exchange, 404, null, null);
            }
        } catch (Exception e) {
            send(exchange, 500, null, null);
        } finally {
            exchange.close();
        }
    }

    /**
     * The config object with the station types under "data", or 403 for a wrong key or get_types.
     */
    private void appTypes(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> form = parseForm(readBody(exchange));
        if (!data.getString("auth_th_key").equals(form.get("auth_th_key")) || !"1".equals(form.get("get_types"))) {
            send(exchange, 403, null, null);
            return;
        }
        JSONObject answer = new JSONObject(data.getJSONObject("config").toString());
        answer.put("data", data.getJSONArray("types"));
        send(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    /**
     * {"status":1,"data":[...]} for a known type and the right key, else {"status":0}.
     */
    private void tvChannels(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> form = parseForm(readBody(exchange));
        JSONObject answer = new JSONObject();
        JSONArray stations = data.getJSONObject("stations").optJSONArray(String.valueOf(form.get("id")));
        if (!data.getString("access_th_key").equals(form.get("access_th_key")) || stations == null) {
            answer.put("status", 0);
        } else {
            JSONArray list = new JSONArray();
            for (int i = 0; i < stations.length(); i++) {
                JSONObject station = stations.getJSONObject(i);
                JSONObject item = new JSONObject();
                for (String field : STATION_FIELDS) {
                    item.put(field, station.optString(field));
                }
                list.put(item);
            }
            answer.put("status", 1);
            answer.put("data", list);
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    /**
     * Multipart field "data": Base64 of {"data":..,"hash":..,"method_name":"token_data"}, where
     * hash is the SHA-256 hex of data. Answers the token with filler characters, or 400.
     */
    private void token(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String field = multipartField(readBody(exchange), contentType, "data");
        String deviceData = null;
        if (field != null) {
            try {
                String json = new String(Base64.getMimeDecoder().decode(field.trim()), StandardCharsets.UTF_8);
                JSONObject request = new JSONObject(json);
                if ("token_data".equals(request.optString("method_name"))
                        && sha256(request.optString("data")).equals(request.optString("hash"))) {
                    deviceData = request.optString("data");
                }
            } catch (IllegalArgumentException | JSONException e) {
                deviceData = null;
            }
        }
        if (deviceData == null) {
            send(exchange, 400, null, null);
            return;
        }
        send(exchange, 200, "text/plain; charset=utf-8", withFiller(cleanToken(deviceData)));
    }

    /**
     * The token the app should append to the stream URL once the filler is removed.
     */
    public String cleanToken(String deviceData) {
        return "?token=" + sha256(deviceData + data.optString("token_secret"));
    }

    /**
     * Inserts FILLER so that the answer holds it at each of FILLER_OFFSETS counted from its end.
     */
    static String withFiller(String token) {
        StringBuilder reversed = new StringBuilder();
        int next = token.length() - 1;
        int k = 0;
        while (next >= 0) {
            boolean filler = false;
            for (int offset : FILLER_OFFSETS) {
                if (k == offset) {
                    filler = true;
                }
            }
            if (filler) {
                reversed.append(FILLER);
            } else {
                reversed.append(token.charAt(next));
                next--;
            }
            k++;
        }
        return reversed.reverse().toString();
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    /**
     * The value of one multipart/form-data field, or null when it is not there.
     */
    static String multipartField(byte[] body, String contentType, String name) {
        if (contentType == null || !contentType.startsWith("multipart/form-data")) {
            return null;
        }
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "");
        int semicolon = boundary.indexOf(';');
        if (semicolon >= 0) {
            boundary = boundary.substring(0, semicolon);
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            if (headers.contains("name=\"" + name + "\"")) {
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer backend = start(port);
        System.out.println(backend.baseUrl());
    }
}
