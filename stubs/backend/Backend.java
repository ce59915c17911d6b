/*
 * Stand-in for the company's backend, which can't be had. It serves, in memory, the paths the app
 * calls: https://<host>/service/index.php/api/<controller>/<method>/format/json (form-encoded
 * POSTs, JSON object replies, HTTP 200 also for business failures, 404 for an unknown path), the
 * two Google Places GETs (/maps/api/place/autocomplete/json, /maps/api/place/details/json) and the
 * uploaded photos (/foto/<n>.jpg). Its data is seeded from stubs/backend/seed.json (system property
 * backend.seed overrides the path) and changed in memory only. SMS and e-mail go to its log and to
 * outbox(). Each area of the backend is one class with a static register(Backend) that adds its
 * routes; the constructor registers them all.
 *
 * In a test: Backend b = Backend.start(0); System.setProperty("backend.url", b.url()); ... b.stop();
 * Standalone (from the project root, after mvn compile):
 *   java -cp target/classes:<android-all jar, for org.json> backend.Backend [port, default 8089]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Backend {

    /** One path of the backend: the request's form and query parameters in, the reply out. */
    public interface Handler {
        JSONObject handle(Map<String, String> p) throws Exception;
    }

    /** The whole state: the seed file's tables, changed in memory by the handlers. */
    public final JSONObject data;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final List<String> outbox = new ArrayList<>();
    private final List<byte[]> photos = new ArrayList<>();
    private final Map<String, Integer> photoKeys = new HashMap<>();
    private HttpServer server;

    private Backend() throws IOException, JSONException {
        String seed = System.getProperty("backend.seed", "stubs/backend/seed.json");
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        AccountService.register(this);
        ReferenceService.register(this);
        ChatService.register(this);
        PickupService.register(this);
        TransactionService.register(this);
        RegistrationService.register(this);
        LoanService.register(this);
        UmkmLoanService.register(this);
        CustomerService.register(this);
    }

    /** Starts a backend on 127.0.0.1 at the given port (0 = any free port). */
    public static Backend start(int port) throws IOException, JSONException {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(b.url());
    }

    public void route(String key, Handler h) {
        routes.put(key, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/foto/") && path.endsWith(".jpg")) {
                byte[] jpeg = photo(path.substring(6, path.length() - 4));
                if (jpeg == null) {
                    answer(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    answer(ex, 200, "image/jpeg", jpeg);
                }
                return;
            }
            int api = path.indexOf("/api/");
            String key = api < 0 ? path : path.substring(api + 5);
            key = key.endsWith("/format/json") ? key.substring(0, key.length() - 12)
                    : key.endsWith("/json") ? key.substring(0, key.length() - 5) : key;
            Handler h = api < 0 ? null : routes.get(key);
            if (h == null) {
                answer(ex, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JSONObject reply;
            synchronized (this) {
                reply = h.handle(p);
            }
            answer(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            answer(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> p = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return p;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return p;
    }

    // ---- helpers shared by the areas ----

    /** The table of that name in data, created empty when the seed has none. */
    public JSONArray table(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    /** The first record of the table whose field key equals value, or null. */
    public JSONObject find(String table, String key, String value) throws JSONException {
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.has(key) && row.getString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** A new id for a record of the table: above every numeric "id" it holds or has handed out. */
    public String nextId(String table) throws JSONException {
        int last = lastIds.containsKey(table) ? lastIds.get(table) : 0;
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            try {
                last = Math.max(last, Integer.parseInt(rows.getJSONObject(i).optString("id")));
            } catch (NumberFormatException notNumeric) {
                // ids that are not numbers do not count
            }
        }
        lastIds.put(table, last + 1);
        return String.valueOf(last + 1);
    }

    /** The borrower ("nasabah" record) of a loan, empty when there is none. */
    public JSONObject nasabah(JSONObject trx) throws JSONException {
        JSONObject n = find("nasabah", "id", trx.optString("id_nasabah"));
        return n == null ? new JSONObject() : n;
    }

    /** An amount as the screens show it: "Rp1.500.000". */
    public static String rupiah(long n) {
        return "Rp" + String.format(Locale.ROOT, "%,d", n).replace(',', '.');
    }

    public static JSONObject reply(int success, String message) throws JSONException {
        return new JSONObject().put("success", success).put("message", message);
    }

    // ---- what reaches a person by SMS or e-mail ----

    public synchronized void send(String to, String text) {
        String line = "[SMS/e-mail to " + to + "] " + text;
        System.out.println(line);
        outbox.add(line);
    }

    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The text of the latest message to that phone number or address, or null. */
    public synchronized String lastMessageTo(String to) {
        String prefix = "[SMS/e-mail to " + to + "] ";
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).startsWith(prefix)) {
                return outbox.get(i).substring(prefix.length());
            }
        }
        return null;
    }

    // ---- uploaded photos ----

    /**
     * Decodes a Base64 JPEG (line breaks allowed) and keeps it under (device, dir, jenis, idBarang;
     * idBarang null for the uploads that have none); the latest upload wins. False when the text is
     * not Base64.
     */
    boolean keepPhoto(String base64, String device, String dir, String jenis, String idBarang) {
        byte[] jpeg;
        try {
            jpeg = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        } catch (IllegalArgumentException | NullPointerException e) {
            return false;
        }
        if (jpeg.length == 0) {
            return false;
        }
        synchronized (photos) {
            photos.add(jpeg);
            photoKeys.put(photoKey(device, dir, jenis, idBarang), photos.size());
        }
        return true;
    }

    /** The URL of the latest photo uploaded under (device, dir, jenis), "" when none. */
    public String photoUrl(String device, String dir, String jenis) {
        return photoUrl(device, dir, jenis, null);
    }

    /** The same for the UMKM item photos, which also carry the item's id_barang. */
    public String photoUrl(String device, String dir, String jenis, String idBarang) {
        synchronized (photos) {
            Integer n = photoKeys.get(photoKey(device, dir, jenis, idBarang));
            return n == null ? "" : url() + "/foto/" + n + ".jpg";
        }
    }

    private static String photoKey(String device, String dir, String jenis, String idBarang) {
        return device + "|" + dir + "|" + jenis + (idBarang == null ? "" : "|" + idBarang);
    }

    private byte[] photo(String n) {
        synchronized (photos) {
            try {
                return photos.get(Integer.parseInt(n) - 1);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                return null;
            }
        }
    }
}
