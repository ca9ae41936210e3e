/*
 * Part of the stand-in for the school's backend servers (see BackendServer): one request as the
 * stand-in received it, so that a run can read back what the app sent.
 */
package standin.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RecordedRequest {

    private final long time;
    private final String scheme;
    private final String method;
    private final String host;
    private final String path;
    private final String query;
    private final Map<String, List<String>> headers;
    private final transient byte[] bodyBytes;
    private final String body;
    private final int status;
    private final String answer;

    RecordedRequest(String scheme, String method, String host, String path, String query,
                    Map<String, List<String>> headers, byte[] bodyBytes, int status, String answer) {
        this.time = System.currentTimeMillis();
        this.scheme = scheme;
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.bodyBytes = bodyBytes;
        this.body = new String(bodyBytes, StandardCharsets.UTF_8);
        this.status = status;
        this.answer = answer;
    }

    public long time() { return time; }

    /** "http" or "https". */
    public String scheme() { return scheme; }

    public String method() { return method; }

    /** The Host header without its port, lower case. */
    public String host() { return host; }

    /** The decoded path, e.g. "/ajax/applogin.do". */
    public String path() { return path; }

    /** The raw query string, or null. */
    public String query() { return query; }

    /** Header names in lower case. */
    public Map<String, List<String>> headers() { return headers; }

    public String header(String name) {
        List<String> values = headers.get(name.toLowerCase(Locale.ROOT));
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The body as UTF-8 text. */
    public String body() { return body; }

    public byte[] bodyBytes() { return bodyBytes.clone(); }

    /** The status the stand-in answered with. */
    public int status() { return status; }

    /** The data file that answered, relative to the data folder, or null for a 404. */
    public String answer() { return answer; }

    /** The query parameters, then those of a form-urlencoded body, in the order they came. */
    public Map<String, List<String>> params() {
        Map<String, List<String>> params = new LinkedHashMap<>();
        parseForm(query, params);
        String type = header("content-type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        return params;
    }

    /** The first value of a query or form parameter, or null. */
    public String param(String name) {
        List<String> values = params().get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    static void parseForm(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static Map<String, List<String>> copyHeaders(Map<String, List<String>> source) {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : source.entrySet()) {
            if (e.getKey() != null) {
                copy.put(e.getKey().toLowerCase(Locale.ROOT), Collections.unmodifiableList(new ArrayList<>(e.getValue())));
            }
        }
        return Collections.unmodifiableMap(copy);
    }

    @Override
    public String toString() {
        return method + " " + scheme + "://" + host + path + (query == null ? "" : "?" + query) + " -> " + status;
    }
}
