/*
 * Stand-in for the employee-savings back office web service that the app talks to. It answers
 * the app's POST form requests on 127.0.0.1 with the XML replies the app's SAX handlers read,
 * computed from an in-memory state loaded from stubs/data/server-data.json. Used by the tests
 * and by the start command; it is not the real service.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {

    public static final int DEFAULT_PORT = 8765;

    /** One endpoint: writes the children of its container into call.xml, or throws Fail. */
    public interface Endpoint {
        void handle(Call call) throws Exception;
    }

    /** A refused request: the reply carries this code_retour and msg_retour. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;
        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request being answered. */
    public final class Call {
        public final String path;
        public final boolean demo;
        public final Map<String, String> params;
        public final Xml xml = new Xml();
        public final State state = StubServer.this.state;
        /** Set by endpoints that answer a file instead of XML. */
        public byte[] file;
        public String fileName;
        /** The msg_retour of a successful reply (some screens show it as the confirmation). */
        public String message;

        Call(String path, boolean demo, Map<String, String> params) {
            this.path = path;
            this.demo = demo;
            this.params = params;
        }

        /** A form value, "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The user this request is for: the demo user on *_demo paths, else the logged-in one. */
        public State.User user() {
            State.User u = demo ? state.demo() : session;
            if (u == null) throw new Fail(2, "Votre session a expiré. Veuillez vous reconnecter.");
            return u;
        }

        public State.Account account() { return user().account(); }

        public void login(State.User u) { session = u; }

        public void logout() { session = null; }
    }

    private State state;
    private final HttpServer http;
    private final Map<String, String> containers = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private volatile State.User session;

    private StubServer(State state, int port) throws IOException {
        this.state = state;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        LoginEndpoints.register(this);
        HomeEndpoints.register(this);
        AccountEndpoints.register(this);
        InfoEndpoints.register(this);
        OperationEndpoints.register(this);
        WithdrawEndpoints.register(this);
        PaymentEndpoints.register(this);
        ArbitrageEndpoints.register(this);
        PercoEndpoints.register(this);
        NoticeEndpoints.register(this);
        AlertEndpoints.register(this);
        http.createContext("/", this::serve);
    }

    /** Registers /key and, when demo is true, /key_demo; replies go in the given container. */
    public void on(String key, String container, boolean demo, Endpoint e) {
        endpoints.put("/" + key, e);
        containers.put("/" + key, container);
        if (demo) {
            endpoints.put("/" + key + "_demo", e);
            containers.put("/" + key + "_demo", container);
        }
    }

    public State state() { return state; }

    /** The user logged in last, or null after a logout or before any login. */
    public State.User session() { return session; }

    /** Loads the data file and starts serving on 127.0.0.1:port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(State.load(dataFile()), port);
        s.http.start();
        return s;
    }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    /** stubs/data/server-data.json from the project directory (or the file named by -Dstub.data). */
    static Path dataFile() {
        String prop = System.getProperty("stub.data");
        if (prop != null) return Paths.get(prop);
        for (String candidate : new String[] {"data/server-data.json", "../stubs/data/server-data.json"}) {
            Path p = Paths.get(candidate);
            if (Files.exists(p)) return p;
        }
        return Paths.get("stubs/data/server-data.json");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Endpoint e = endpoints.get(path);
            if (e == null && path.startsWith("/notice/")) { // fund notices given as web links (NoAmf_type http)
                String name = path.substring(8);
                send(ex, 200, "application/pdf", HomeEndpoints.pdf(name), name);
                return;
            }
            if (e == null && path.startsWith("/page/")) { // pages linked from the HTML texts
                String html = "<html><body><h1>" + path.substring(6).replaceAll("[^A-Za-z0-9_-]", "") + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            if (e == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            Call call = new Call(path, path.endsWith("_demo"), form(ex.getRequestBody()));
            String container = containers.get(path);
            String reply;
            synchronized (this) {
                try {
                    e.handle(call);
                    reply = Xml.document(container, 0, call.message, call.xml.finish());
                } catch (Fail f) {
                    call.file = null;
                    reply = Xml.document(container, f.code, f.getMessage(), "");
                }
            }
            if (call.file != null) {
                send(ex, 200, "application/pdf", call.file, call.fileName);
            } else {
                send(ex, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (Exception t) {
            t.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String fileName) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (fileName != null) {
            ex.getResponseHeaders().set("Filename", fileName);
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + fileName);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Parses an application/x-www-form-urlencoded body. */
    static Map<String, String> form(InputStream in) throws IOException {
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) { // not a form (e.g. a crash report): keep it raw
                m.put(k, v);
            }
        }
        return m;
    }
}
