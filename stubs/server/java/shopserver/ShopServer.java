// Stand-in shop server for local runs and tests: serves the shop's HTTP API on one port from the JSON files in a data folder.
package shopserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * One origin serves the core API ({@code /{platform}/core/...}), the root paths ({@code /suggest2/}), the push API
 * ({@code /token-handler/...}) and the web pages ({@code /cart/checkout}, {@code /page/...}); placeholder pictures
 * ({@code /img/...}) come over https from a second port. State lives in memory;
 * {@link #reset()} or a fresh start reads the data files again.
 */
public final class ShopServer {

    private final HttpServer server;
    private final HttpsServer pictures;
    private final SSLContext tls;
    private final ExecutorService executor;
    private final Path dataDir;
    private final Http.Router router = new Http.Router();
    private Store store;
    private final List<String> requests = new ArrayList<>();

    private ShopServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.store = new Store(dataDir);
        AuthApi.register(router);
        CatalogApi.register(router);
        CartApi.register(router);
        PinApi.register(router);
        MessageApi.register(router);
        OrderApi.register(router);
        ListingApi.register(router);
        PushApi.register(router);
        WebPages.register(router);
        router.add("GET", "img/*/**", this::image);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        // The app asks for pictures over https only: they come from a second port (any free one), with data/localhost.p12.
        tls = tls(dataDir);
        pictures = HttpsServer.create(new InetSocketAddress(0), 0);
        pictures.setHttpsConfigurator(new HttpsConfigurator(tls));
        Store.IMG = "https://localhost:" + pictures.getAddress().getPort() + "/img";
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        pictures.setExecutor(executor);
        pictures.createContext("/", this::handle);
    }

    /** Starts the server on {@code port} (0 = any free port) with the data files of {@code dataDir}. */
    public static ShopServer start(int port, Path dataDir) {
        try {
            ShopServer s = new ShopServer(port, dataDir);
            s.server.start();
            s.pictures.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pictures.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** TLS with the self-signed certificate for localhost the picture port uses; it also trusts it, so clients can use it. */
    public SSLContext tls() {
        return tls;
    }

    private static SSLContext tls(Path dataDir) throws IOException {
        char[] password = "standin".toCharArray();
        try (InputStream in = Files.newInputStream(dataDir.resolve("localhost.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, password);
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(keys);
            // The default providers: under Robolectric that is Conscrypt, with which the JDK's own TLS does not start.
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return c;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Forgets all state (sessions, carts, pins, messages, order changes) and reads the data files again. */
    public synchronized void reset() {
        store = new Store(dataDir);
        requests.clear();
    }

    /** The requests since the last reset, each as "METHOD raw-path" as it came over the wire (no query). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The texts of the e-mails the server has sent to the user (shipping notices and their copies), oldest first. */
    public synchronized List<String> mailsTo(String username) {
        long id = Http.lng(store.userByName(username), "id", -1);
        List<String> out = new ArrayList<>();
        for (JsonObject m : store.mails) if (Http.lng(m, "to", 0) == id) out.add(Http.str(m, "text"));
        return out;
    }

        /** Ends every open session, so the next authenticated call gets 401 and the app refreshes with its remember-me token. */
    public synchronized void expireSessions() {
        store.sessions.clear();
    }

    /** A placeholder picture per kind of image URL the server makes ({@code data/img/<kind>.jpg}), else 404. */
    private Http.Res image(Http.Req r, String[] p) {
        Path file = dataDir.resolve("img").resolve(p[0] + ".jpg");
        if (!p[0].matches("[a-z]+") || !Files.isRegularFile(file)) throw new Http.HttpError(404, Http.error("not_found"));
        try {
            return new Http.Res(200, Files.readAllBytes(file), "image/jpeg");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Http.Res res;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath());
                Http.Req req = new Http.Req(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                        ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body, store);
                String host = req.header("Host");
                res = host != null && host.startsWith("n.") ? WebPages.shortLink(req) : router.dispatch(req);
            }
        } catch (Http.HttpError e) {
            res = e.body == null ? Http.empty(e.status) : Http.json(e.status, e.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Http.json(500, Http.error("server_error"));
        }
        for (Map.Entry<String, List<String>> h : res.headers.entrySet()) {
            for (String v : h.getValue()) ex.getResponseHeaders().add(h.getKey(), v);
        }
        if (res.contentType != null) ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean noBody = res.body.length == 0 || ex.getRequestMethod().equals("HEAD") || res.status == 204;
        ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        }
        ex.close();
    }

    /** Arguments: [port (default 8089)] [data folder (default stubs/server/data)]. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        ShopServer s = start(port, data);
        System.out.println("Stand-in shop server on http://localhost:" + s.port() + "/ (pictures on " + Store.IMG + ") with data from " + data.toAbsolutePath());
    }
}
