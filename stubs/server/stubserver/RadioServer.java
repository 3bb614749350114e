/*
 * Stand-in for the radio API server and the app-management API (not served here): the maker's
 * servers behind http://api.streamhub.example/. The app reaches this one as its HTTP proxy
 * (http.proxyHost/http.proxyPort), so requests come in proxy form and are dispatched on the path
 * only. Data is read from stubs/data/ (system property radioserver.dataDir); likes are kept per
 * device and saved to target/radioserver-likes.json (system property radioserver.likesFile).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RadioServer {
    public static final int PAGE_SIZE = 10;
    public static final int ICY_METAINT = 8192;
    static final String HOST = "http://api.streamhub.example";

    public static class Categorie { public int ID; public String LIBELLE; }
    public static class Radio { public int ID; public String NOM; public int ID_CATEGORIE; public int BITRATE; }
    public static class Data { public JsonObject PARAMETRES; public List<Categorie> CATEGORIES; public List<Radio> RADIOS; }
    public static class CookieMessage {
        public boolean MESSAGE_COOKIE_ENABLED; public boolean DISPLAY_BT_CLOSE;
        public String BUTTON; public String BUTTON_CLOSE; public String TEXT;
    }

    private final Gson gson = new Gson();
    private final File dataDir;
    private final File likesFile;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    public final Data data;
    /** Cookie message per lower-case country code (another country gets 404); a test may put its own. */
    public final Map<String, CookieMessage> cookieMessages = new ConcurrentHashMap<String, CookieMessage>();
    /** The app-management parameters, with the self-promotion entries; a test may change them. */
    public JsonObject gestionApp;
    private final Map<String, Set<Integer>> likes = new HashMap<String, Set<Integer>>();

    private RadioServer(int port) throws IOException {
        dataDir = new File(System.getProperty("radioserver.dataDir", "stubs/data"));
        likesFile = new File(System.getProperty("radioserver.likesFile", "target/radioserver-likes.json"));
        data = gson.fromJson(read("radios.json"), Data.class);
        Map<String, CookieMessage> cm = gson.fromJson(read("cookie_messages.json"),
                new TypeToken<Map<String, CookieMessage>>() {}.getType());
        cookieMessages.putAll(cm);
        gestionApp = gson.fromJson(read("gestion_app.json"), JsonObject.class);
        if (likesFile.exists()) {
            Map<String, Set<Integer>> saved = gson.fromJson(new String(Files.readAllBytes(likesFile.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, LinkedHashSet<Integer>>>() {}.getType());
            if (saved != null) likes.putAll(saved);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    dispatch(ex);
                } catch (NumberFormatException e) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    public static RadioServer start(int port) {
        try {
            return new RadioServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        RadioServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("RadioServer listening on 127.0.0.1:" + s.getPort());
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String api = p.length > 3 && p[1].equals("radio") && p[2].equals("api") ? p[3] : "";
        if ((api.equals("list_colors_v2") || api.equals("list_cat")) && p.length == 9) {
            json(ex, listRadios(api.equals("list_cat"), p[5], Integer.parseInt(p[8]), q));
        } else if (api.equals("like") && p.length == 8 && (p[4].equals("add") || p[4].equals("remove"))) {
            like(p[7], Integer.parseInt(p[6]), p[4].equals("add"));
            json(ex, Collections.singletonMap("OK", true));
        } else if (api.equals("list_categories") && p.length == 8) {
            json(ex, Collections.singletonMap("CATEGORIES", data.CATEGORIES));
        } else if (api.equals("cookie_message") && p.length == 7) {
            CookieMessage m = cookieMessages.get(p[5].toLowerCase());
            if (m != null) json(ex, m); else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (p.length == 6 && p[1].equals("gestionapp") && p[2].equals("api") && p[3].equals("param")) {
            json(ex, gestionApp);
        } else if (p.length == 2 && p[1].equals("privacy_policy.html")) {
            send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(new File(dataDir, "privacy_policy.html").toPath()));
        } else if (p.length == 4 && p[1].equals("radio") && p[2].equals("logo") && p[3].endsWith(".png")
                && radio(Integer.parseInt(p[3].substring(0, p[3].length() - 4))) != null) {
            // Every known station is served the same logo.png, not a logo of its own.
            send(ex, 200, "image/png", Files.readAllBytes(new File(dataDir, "logo.png").toPath()));
        } else if (p.length == 4 && p[1].equals("radio") && p[2].equals("stream") && radio(Integer.parseInt(p[3])) != null) {
            stream(ex, radio(Integer.parseInt(p[3])));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private Radio radio(int id) {
        for (Radio r : data.RADIOS) if (r.ID == id) return r;
        return null;
    }

    private String libelle(int idCat) {
        for (Categorie c : data.CATEGORIES) if (c.ID == idCat) return c.LIBELLE;
        return "";
    }

    private Map<String, Object> listRadios(boolean byCategory, String deviceId, int page, Map<String, String> q) {
        String search = q.containsKey("search") ? q.get("search").toLowerCase() : "";
        int cat = q.containsKey("filtreCat") ? Integer.parseInt(q.get("filtreCat")) : 0;
        List<Radio> found = new ArrayList<Radio>();
        for (Radio r : data.RADIOS) {
            if (r.NOM.toLowerCase().contains(search) && (cat == 0 || r.ID_CATEGORIE == cat)) found.add(r);
        }
        if (byCategory) {
            Collections.sort(found, new Comparator<Radio>() {
                @Override
                public int compare(Radio a, Radio b) {
                    int c = libelle(a.ID_CATEGORIE).compareToIgnoreCase(libelle(b.ID_CATEGORIE));
                    return c != 0 ? c : a.NOM.compareToIgnoreCase(b.NOM);
                }
            });
        }
        Set<Integer> liked;
        synchronized (likes) {
            liked = likes.containsKey(deviceId) ? new LinkedHashSet<Integer>(likes.get(deviceId)) : Collections.<Integer>emptySet();
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < page * PAGE_SIZE; i++) {
            Radio r = found.get(i);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("ID", r.ID);
            m.put("NOM", r.NOM);
            m.put("CATEGORIE", libelle(r.ID_CATEGORIE));
            m.put("BITRATE", r.BITRATE);
            m.put("URL_IMAGE", HOST + "/radio/logo/" + r.ID + ".png");
            m.put("URL_STREAM", HOST + "/radio/stream/" + r.ID);
            m.put("LIKED", liked.contains(r.ID));
            out.add(m);
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("page", page);
        res.put("RADIOS", out);
        res.put("PARAMETRES", data.PARAMETRES);
        return res;
    }

    private void like(String deviceId, int idRadio, boolean add) throws IOException {
        synchronized (likes) {
            Set<Integer> s = likes.get(deviceId);
            if (s == null) likes.put(deviceId, s = new LinkedHashSet<Integer>());
            if (add) s.add(idRadio); else s.remove(idRadio);
            if (likesFile.getParentFile() != null) likesFile.getParentFile().mkdirs();
            Files.write(likesFile.toPath(), gson.toJson(likes).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Sends silent zero bytes labelled audio/mpeg instead of real audio, about 16 KB per second
     * (2048 bytes every 125 ms), and ends the stream after ten minutes.
     */
    private void stream(HttpExchange ex, Radio r) throws IOException {
        boolean icy = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        if (icy) ex.getResponseHeaders().set("icy-metaint", String.valueOf(ICY_METAINT));
        ex.sendResponseHeaders(200, 0);
        OutputStream os = ex.getResponseBody();
        byte[] audio = new byte[2048];
        long t0 = System.currentTimeMillis();
        int sinceMeta = 0;
        String lastTitle = null;
        try {
            while (System.currentTimeMillis() - t0 < 10 * 60 * 1000) {
                os.write(audio);
                sinceMeta += audio.length;
                if (icy && sinceMeta >= ICY_METAINT) {
                    sinceMeta = 0;
                    // The title is invented from the station name, its number rising every five
                    // seconds from the start of this stream, so 12 seconds in it reads 'Song 3'.
                    String title = r.NOM + " - Song " + ((System.currentTimeMillis() - t0) / 5000 + 1);
                    if (title.equals(lastTitle)) {
                        os.write(0);
                    } else {
                        byte[] t = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
                        int len = (t.length + 15) / 16;
                        byte[] block = new byte[1 + len * 16];
                        block[0] = (byte) len;
                        System.arraycopy(t, 0, block, 1, t.length);
                        os.write(block);
                        lastTitle = title;
                    }
                }
                os.flush();
                Thread.sleep(125);
            }
        } catch (IOException | InterruptedException e) {
            // client gone or server stopped
        }
    }

    private void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
