/*
 * Stand-in for the school's backend servers (the app's API, login, file and page hosts), which
 * these machines lack. The app's host names are pointed at 127.0.0.1 by the hosts file given to the
 * JVM (-Djdk.net.hosts.file=stubs/standin/hosts), and its certificate is trusted through the trust
 * store given with -Djavax.net.ssl.trustStore (see TlsFiles); the app's URLs stay as they are.
 *
 * It serves HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (or the ports it is given) and answers
 * every request from the files of a data folder, keyed by host and path; no answer is built into
 * this code. For a request to https://HOST/a/b/name.do the files tried, first found wins, are
 *   DATA/HOST/a/b/name.do@PARAM=VALUE.json   for each query or form parameter, in the order sent
 *   DATA/HOST/a/b/name.do@METHOD.json        e.g. name.do@POST.json
 *   DATA/HOST/a/b/name.do.json
 *   DATA/HOST/a/b/name.do                    any other file under the exact path (an .apk, an .mp3)
 * A path that ends with "/" stands for the name "index". A ".headers" file beside the answer
 * (e.g. name.do.json.headers) adds its "Name: value" lines to the response; a line "Status: 500"
 * sets the status code. Where no file is found it answers 404. The files are read at each request,
 * so a run may change them between requests.
 *
 * It records every request (method, host, path, query, headers, body) in memory, read back with
 * requests(), and, when a log file is set (-Dstandin.backend.log=FILE or main's --log), as one
 * JSON line per request.
 *
 * From a test: BackendServer server = BackendServer.start(new File("stubs/data")); ...
 * server.requests(); server.await("/ajax/applogin.do", 5000) (the first such request since the
 * last clearRequests()); server.stop();
 * From a run: java standin.backend.BackendServer DATA_DIR [--http PORT]... [--https PORT]... [--log FILE]
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    private static final Gson LOG_GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final File dataDir;
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<RecordedRequest> requests = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-backend");
        t.setDaemon(true);
        return t;
    });
    private volatile File logFile;

    private BackendServer(File dataDir) {
        this.dataDir = dataDir.getAbsoluteFile();
        String log = System.getProperty("standin.backend.log");
        this.logFile = log == null ? null : new File(log);
    }

    /** HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, answering from dataDir. */
    public static BackendServer start(File dataDir) throws IOException {
        return start(dataDir, new int[] {80}, new int[] {443});
    }

    /** HTTP and HTTPS on the given ports of 127.0.0.1 (0 picks a free one: see httpPort()). */
    public static BackendServer start(File dataDir, int[] httpPorts, int[] httpsPorts) throws IOException {
        BackendServer server = new BackendServer(dataDir);
        try {
            SSLContext ssl = httpsPorts.length == 0 ? null : serverSslContext();
            for (int port : httpPorts) {
                server.listen(HttpServer.create(new InetSocketAddress(bindAddress(), port), 50));
            }
            for (int port : httpsPorts) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(bindAddress(), port), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.listen(https);
            }
        } catch (IOException | RuntimeException e) {
            server.stop();
            throw e;
        }
        return server;
    }

    /** 127.0.0.1, or the loopback address -Dstandin.backend.address names (the hosts file must map the names there). */
    private static InetAddress bindAddress() throws IOException {
        return InetAddress.getByName(System.getProperty("standin.backend.address", "127.0.0.1"));
    }

    private static SSLContext serverSslContext() throws IOException {
        TlsFiles.ensure();
        try (InputStream in = new FileInputStream(TlsFiles.keyStore())) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, TlsFiles.keyStorePassword());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, TlsFiles.keyStorePassword());
            SSLContext ssl = SSLContext.getInstance("TLS", tlsProvider());
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot load " + TlsFiles.keyStore(), e);
        }
    }

    /**
     * Conscrypt where it is on the class path (Robolectric brings it and puts it first among the
     * providers, and the JDK's own TLS engine then fails on Conscrypt's EC parameters), else the JDK's.
     */
    private static Provider tlsProvider() {
        Provider provider = Security.getProvider("Conscrypt");
        if (provider == null) {
            try {
                provider = (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                provider = Security.getProvider("SunJSSE");
            }
        }
        return provider;
    }

    private void listen(HttpServer server) {
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        servers.add(server);
    }

    public File dataDir() {
        return dataDir;
    }

    /** The port of the first HTTP listener. */
    public int httpPort() {
        return firstPort(false);
    }

    /** The port of the first HTTPS listener. */
    public int httpsPort() {
        return firstPort(true);
    }

    private int firstPort(boolean tls) {
        for (HttpServer server : servers) {
            if (server instanceof HttpsServer == tls) {
                return server.getAddress().getPort();
            }
        }
        return -1;
    }

    /** Also writes each request as one JSON line to this file (null: no log). */
    public void setLogFile(File file) {
        logFile = file;
    }

    /** Every request received so far, oldest first. */
    public List<RecordedRequest> requests() {
        synchronized (requests) {
            return Collections.unmodifiableList(new ArrayList<>(requests));
        }
    }

    /** The requests received so far for this path (on any host). */
    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests()) {
            if (request.path().equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Forgets the requests received so far. */
    public void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
    }

    /** Waits up to timeoutMillis for a request for this path; returns the first one, or null. */
    public RecordedRequest await(String path, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (requests) {
            while (true) {
                for (RecordedRequest request : requests) {
                    if (request.path().equals(path)) {
                        return request;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                requests.wait(left);
            }
        }
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            URI uri = exchange.getRequestURI();
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            String query = uri.getRawQuery();
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) {
                host = exchange.getLocalAddress().getAddress().getHostAddress();
            } else if (host.startsWith("[")) {
                host = host.substring(1, Math.max(1, host.indexOf(']')));
            } else if (host.indexOf(':') >= 0) {
                host = host.substring(0, host.indexOf(':'));
            }
            host = host.toLowerCase(Locale.ROOT);
            Map<String, List<String>> headers = RecordedRequest.copyHeaders(exchange.getRequestHeaders());

            Map<String, List<String>> params = new LinkedHashMap<>();
            RecordedRequest.parseForm(query, params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                RecordedRequest.parseForm(new String(body, StandardCharsets.UTF_8), params);
            }

            File answer = findAnswer(host, path, exchange.getRequestMethod(), params);
            int status = 404;
            byte[] content = new byte[0];
            if (answer != null) {
                status = 200;
                content = Files.readAllBytes(answer.toPath());
                String name = answer.getName();
                String contentType = name.endsWith(".json") ? "application/json;charset=utf-8"
                        : URLConnection.guessContentTypeFromName(name);
                exchange.getResponseHeaders().set("Content-Type",
                        contentType != null ? contentType : "application/octet-stream");
                File extra = new File(answer.getPath() + ".headers");
                if (extra.isFile()) {
                    for (String line : Files.readAllLines(extra.toPath(), StandardCharsets.UTF_8)) {
                        int colon = line.indexOf(':');
                        if (colon <= 0) {
                            continue;
                        }
                        String name2 = line.substring(0, colon).trim();
                        String value = line.substring(colon + 1).trim();
                        if (name2.equalsIgnoreCase("Status")) {
                            status = Integer.parseInt(value);
                        } else {
                            exchange.getResponseHeaders().add(name2, value);
                        }
                    }
                }
            }
            String answerName = answer == null ? null
                    : dataDir.toPath().relativize(answer.toPath()).toString().replace(File.separatorChar, '/');
            RecordedRequest record = new RecordedRequest(exchange.getHttpContext().getServer() instanceof HttpsServer
                    ? "https" : "http", exchange.getRequestMethod(), host, path, query, headers, body, status, answerName);
            synchronized (requests) {
                requests.add(record);
                requests.notifyAll();
            }
            log(record);

            boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
            exchange.sendResponseHeaders(status, head || content.length == 0 ? -1 : content.length);
            if (!head && content.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The answer file for this request under the rule at the top, or null. */
    File findAnswer(String host, String path, String method, Map<String, List<String>> params) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (segment.equals("..") || segment.indexOf('\0') >= 0) {
                return null;
            }
            if (!segment.isEmpty() && !segment.equals(".")) {
                segments.add(segment);
            }
        }
        if (host.isEmpty() || host.startsWith(".")) {
            return null;
        }
        File dir = new File(dataDir, host);
        String name = "index";
        if (!path.endsWith("/") && !segments.isEmpty()) {
            name = segments.remove(segments.size() - 1);
        }
        for (String segment : segments) {
            dir = new File(dir, segment);
        }
        List<String> candidates = new ArrayList<>();
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            for (String value : param.getValue()) {
                candidates.add(name + "@" + param.getKey() + "=" + value + ".json");
            }
        }
        candidates.add(name + "@" + method.toUpperCase(Locale.ROOT) + ".json");
        candidates.add(name + ".json");
        candidates.add(name);
        for (String candidate : candidates) {
            if (candidate.indexOf('/') >= 0 || candidate.indexOf('\0') >= 0) {
                continue;
            }
            File file = new File(dir, candidate);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private void log(RecordedRequest record) {
        File file = logFile;
        if (file == null) {
            return;
        }
        synchronized (this) {
            try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
                out.write(LOG_GSON.toJson(record));
                out.write('\n');
            } catch (IOException e) {
                System.err.println("standin.backend: cannot write " + file + ": " + e);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        File data = null;
        List<Integer> http = new ArrayList<>();
        List<Integer> https = new ArrayList<>();
        File log = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--http") && i + 1 < args.length) {
                http.add(Integer.parseInt(args[++i]));
            } else if (args[i].equals("--https") && i + 1 < args.length) {
                https.add(Integer.parseInt(args[++i]));
            } else if (args[i].equals("--log") && i + 1 < args.length) {
                log = new File(args[++i]);
            } else {
                data = new File(args[i]);
            }
        }
        if (data == null) {
            data = new File("stubs/data");
        }
        if (http.isEmpty() && https.isEmpty()) {
            http.add(80);
            https.add(443);
        }
        BackendServer server = start(data, http.stream().mapToInt(Integer::intValue).toArray(),
                https.stream().mapToInt(Integer::intValue).toArray());
        if (log != null) {
            server.setLogFile(log);
        }
        System.out.println("standin.backend: answering from " + server.dataDir() + " on http " + http
                + " and https " + https + "; trust store " + TlsFiles.trustStore().getAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
