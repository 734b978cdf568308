package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request to the stand-in for the app's server: host, path and the parameters by name.
 * The app sends parameters in the query string, in a form or multipart body, and (HeaderJsonRequest
 * hands its map to Volley as headers) as request headers; all of them are read, names without case.
 */
final class Req {

    final String method;
    final String host;
    final String path;
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Files of a multipart body by part name. */
    final Map<String, byte[]> files = new HashMap<>();

    private Req(String method, String host, String path) {
        this.method = method;
        this.host = host;
        this.path = path;
    }

    /** The request of a proxy client (absolute URL) or of a plain client (path and Host header). */
    static Req read(Http.Incoming in) {
        String target = in.target;
        String host = Http.header(in, "Host");
        if (target.startsWith("http://") || target.startsWith("https://")) {
            String rest = target.substring(target.indexOf("//") + 2);
            int slash = rest.indexOf('/');
            int question = rest.indexOf('?');
            int end = slash >= 0 ? slash : question >= 0 ? question : rest.length();
            host = rest.substring(0, end);
            target = end < rest.length() ? rest.substring(end) : "/";
            if (target.startsWith("?")) {
                target = "/" + target;
            }
        }
        if (host != null && host.indexOf(':') >= 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        int question = target.indexOf('?');
        String path = question < 0 ? target : target.substring(0, question);
        Req req = new Req(in.method, host == null ? "" : host.toLowerCase(), path.isEmpty() ? "/" : path);
        // headers first: query and body win over them
        for (Map.Entry<String, String> header : in.headers.entrySet()) {
            req.params.put(header.getKey(), fromHeader(header.getValue()));
        }
        req.parseForm(question < 0 ? null : target.substring(question + 1));
        String type = Http.header(in, "Content-Type");
        if (in.body.length > 0 && type != null) {
            if (type.startsWith("multipart/form-data")) {
                req.parseMultipart(in.body, type);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                req.parseForm(new String(in.body, StandardCharsets.UTF_8));
            }
        }
        return req;
    }

    String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    boolean has(String name) {
        return !get(name).isEmpty();
    }

    int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The 1-based page asked for; a missing or bad page is page 1. */
    int page() {
        return Math.max(1, getInt("page", 1));
    }

    /** Values of indexed names in index order: prefix "images[" gives images[0], images[1] … (or images[]). */
    List<String> indexed(String prefix) {
        TreeMap<Integer, String> found = new TreeMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String key = e.getKey();
            if (key.regionMatches(true, 0, prefix, 0, prefix.length()) && key.endsWith("]")) {
                String index = key.substring(prefix.length(), key.length() - 1);
                try {
                    found.put(index.isEmpty() ? found.size() : Integer.parseInt(index), e.getValue());
                } catch (NumberFormatException ignored) {
                    // not an indexed name
                }
            }
        }
        return new ArrayList<>(found.values());
    }

    /** Headers reach the server as ISO-8859-1 text; UTF-8 bytes sent in them are read back as UTF-8. */
    private static String fromHeader(String value) {
        byte[] raw = value.getBytes(StandardCharsets.ISO_8859_1);
        String utf8 = new String(raw, StandardCharsets.UTF_8);
        return utf8.indexOf('\uFFFD') >= 0 ? value : utf8;
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + 9).replace("\"", "");
        if (boundary.indexOf(';') >= 0) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the boundary
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            if (name != null) {
                if (headerValue(headers, "filename") != null) {
                    files.put(name, data);
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String field) {
        String marker = " " + field + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + field + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + marker.length());
        return end < 0 ? null : headers.substring(at + marker.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
