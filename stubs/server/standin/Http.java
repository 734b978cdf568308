package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP side of the stand-in for the app's server: a small HTTP/1.1 server on 127.0.0.1 that
 * reads proxy requests (absolute URL in the request line) and answers one request a connection.
 * Written by hand rather than with com.sun.net.httpserver, which refuses header names such as
 * "images[0]" or "tags[IMAGE_1][0][name]", and the app sends its parameters as headers.
 */
final class Http {

    /** One request as it came: method, request target (absolute URL or path), headers and body. */
    static final class Incoming {
        String method;
        String target;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
    }

    static final class Outgoing {
        final int status;
        final String type;
        final byte[] body;

        Outgoing(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    interface Handler {
        Outgoing handle(Incoming request) throws Exception;
    }

    private final Handler handler;
    private ServerSocket socket;
    private ExecutorService workers;

    Http(Handler handler) {
        this.handler = handler;
    }

    int start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        workers = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in server");
            thread.setDaemon(true);
            return thread;
        });
        workers.execute(this::acceptLoop);
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        workers.shutdownNow();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                workers.execute(() -> serve(connection));
            } catch (IOException e) {
                return; // closed by stop()
            }
        }
    }

    private void serve(Socket connection) {
        try (Socket s = connection) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            Incoming request = read(in, s.getOutputStream());
            if (request == null) {
                return;
            }
            Outgoing response;
            try {
                response = handler.handle(request);
            } catch (Exception e) {
                e.printStackTrace();
                response = new Outgoing(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            write(s.getOutputStream(), response);
        } catch (IOException e) {
            // the client went away
        }
    }

    private static Incoming read(InputStream in, OutputStream out) throws IOException {
        String requestLine = line(in);
        if (requestLine == null || requestLine.isEmpty()) {
            return null;
        }
        String[] parts = requestLine.split(" ");
        if (parts.length < 2) {
            return null;
        }
        Incoming request = new Incoming();
        request.method = parts[0];
        request.target = parts[1];
        String header;
        while ((header = line(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            if (colon > 0) {
                request.headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
        }
        if ("100-continue".equalsIgnoreCase(header(request, "Expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        String length = header(request, "Content-Length");
        if ("chunked".equalsIgnoreCase(header(request, "Transfer-Encoding"))) {
            request.body = chunked(in);
        } else if (length != null) {
            request.body = exactly(in, Integer.parseInt(length.trim()));
        }
        return request;
    }

    static String header(Incoming request, String name) {
        for (Map.Entry<String, String> e : request.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** One line up to CRLF, its bytes read as ISO-8859-1; null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                bytes.write(b);
            }
        }
        if (b == -1 && bytes.size() == 0) {
            return null;
        }
        return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] exactly(InputStream in, int count) throws IOException {
        byte[] data = new byte[count];
        int done = 0;
        while (done < count) {
            int n = in.read(data, done, count - done);
            if (n < 0) {
                throw new IOException("body ended early");
            }
            done += n;
        }
        return data;
    }

    private static byte[] chunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            String size = line(in);
            if (size == null) {
                break;
            }
            int semicolon = size.indexOf(';');
            int count = Integer.parseInt((semicolon < 0 ? size : size.substring(0, semicolon)).trim(), 16);
            if (count == 0) {
                while (true) {
                    String trailer = line(in);
                    if (trailer == null || trailer.isEmpty()) {
                        break;
                    }
                }
                break;
            }
            body.write(exactly(in, count));
            line(in);
        }
        return body.toByteArray();
    }

    private static void write(OutputStream out, Outgoing response) throws IOException {
        List<String> lines = new ArrayList<>();
        // Every status but 200 gets the reason phrase "Error", so a 404 goes out as "404 Error"
        // instead of the usual "Not Found"; clients must go by the status code alone.
        lines.add("HTTP/1.1 " + response.status + " " + (response.status == 200 ? "OK" : "Error"));
        lines.add("Content-Type: " + response.type);
        lines.add("Content-Length: " + response.body.length);
        // Only one request is answered per connection, and the socket closes after it, though
        // HTTP/1.1 would otherwise keep the connection open for more requests.
        lines.add("Connection: close");
        StringBuilder head = new StringBuilder();
        for (String line : lines) {
            head.append(line).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(response.body);
        out.flush();
    }
}
