// Stand-in for the Twitter REST API server: the real one can't be reached here, so this local
// server answers the status posts twitter4j makes and keeps what was posted.
package twitterapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A local REST API on 127.0.0.1 for twitter4j: POST statuses/update.json (form encoded) and
 * statuses/update_with_media.json (multipart, with a "media[]" file part) under {@link #baseUrl()}.
 * Every other path answers 404 with a Twitter-style error body.
 */
public final class TwitterApiServer {

    private static final String API_PREFIX = "/1.1/";

    private final HttpServer server;
    private final List<String> statuses = new ArrayList<String>();
    private final AtomicInteger mediaCount = new AtomicInteger();
    private final AtomicLong nextId = new AtomicLong(1050000000000000000L);

    private TwitterApiServer(HttpServer server) {
        this.server = server;
    }

    /** Binds a free port on 127.0.0.1 and starts serving. */
    public static TwitterApiServer start() {
        try {
            HttpServer httpServer = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            final TwitterApiServer apiServer = new TwitterApiServer(httpServer);
            httpServer.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    apiServer.handle(exchange);
                }
            });
            httpServer.start();
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException("Could not start the Twitter API server", e);
        }
    }

    /** The REST base URL to give twitter4j, e.g. "http://127.0.0.1:PORT/1.1/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API_PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    /** The text of every status posted, oldest first. */
    public List<String> statuses() {
        synchronized (statuses) {
            return new ArrayList<String>(statuses);
        }
    }

    /** How many posts carried media bytes. */
    public int mediaCount() {
        return mediaCount.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            boolean update = path.equals(API_PREFIX + "statuses/update.json");
            boolean withMedia = path.equals(API_PREFIX + "statuses/update_with_media.json");
            if (!update && !withMedia) {
                sendError(exchange, 404, 34, "Sorry, that page does not exist.");
                return;
            }
            if (!method.equals("POST")) {
                sendError(exchange, 405, 0, "This method requires a POST.");
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || !authorization.startsWith("OAuth ")) {
                sendError(exchange, 400, 215, "Bad Authentication data.");
                return;
            }

            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> fields = new HashMap<String, String>();
            List<byte[]> files = new ArrayList<byte[]>();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, fields);
            }
            String boundary = boundaryOf(contentType);
            if (boundary != null) {
                parseMultipart(body, boundary, fields, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }

            String status = fields.get("status");
            if (status == null) {
                sendError(exchange, 400, 170, "Missing required parameter: status.");
                return;
            }
            int mediaParts = 0;
            for (byte[] file : files) {
                if (file.length > 0) {
                    mediaParts++;
                }
            }
            if (withMedia && mediaParts == 0) {
                sendError(exchange, 400, 195, "Missing or invalid url parameter: media[].");
                return;
            }

            synchronized (statuses) {
                statuses.add(status);
            }
            if (mediaParts > 0) {
                mediaCount.incrementAndGet();
            }
            send(exchange, 200, statusJson(nextId.incrementAndGet(), status));
        } catch (RuntimeException e) {
            sendError(exchange, 500, 131, "Internal error: " + e);
        }
    }

    private String statusJson(long id, String text) {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = format.format(new Date());
        return "{\"created_at\":\"" + now + "\","
                + "\"id\":" + id + ",\"id_str\":\"" + id + "\","
                + "\"text\":" + quote(text) + ","
                + "\"source\":\"web\",\"truncated\":false,\"favorited\":false,\"retweeted\":false,"
                + "\"favorite_count\":0,\"retweet_count\":0,\"lang\":\"und\","
                + "\"entities\":{\"hashtags\":[],\"symbols\":[],\"user_mentions\":[],\"urls\":[]},"
                + "\"user\":{\"id\":1001,\"id_str\":\"1001\",\"name\":\"Local User\","
                + "\"screen_name\":\"localuser\",\"created_at\":\"" + now + "\","
                + "\"followers_count\":0,\"friends_count\":0,\"statuses_count\":" + statuses().size()
                + ",\"protected\":false,\"verified\":false}}";
    }

    private static void sendError(HttpExchange exchange, int httpCode, int code, String message)
            throws IOException {
        send(exchange, httpCode, "{\"errors\":[{\"code\":" + code + ",\"message\":"
                + quote(message) + "}]}");
    }

    private static void send(HttpExchange exchange, int httpCode, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(httpCode, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** name=value pairs joined by '&', percent-encoded as UTF-8. */
    private static void parseForm(String form, Map<String, String> fields) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String boundaryOf(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.US).startsWith("multipart/form-data")) {
            return null;
        }
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase(Locale.US).startsWith("boundary=")) {
                String boundary = param.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
                return boundary;
            }
        }
        return null;
    }

    /**
     * Splits a multipart/form-data body into its parts: parts with a filename go to files, the
     * others to fields as UTF-8 text.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
            List<byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] partDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return;
            }
            int headersStart = pos + 2;
            int contentStart = indexOf(body, headerEnd, headersStart);
            if (contentStart < 0) {
                return;
            }
            String headers = new String(body, headersStart, contentStart - headersStart,
                    StandardCharsets.UTF_8);
            contentStart += headerEnd.length;
            int contentEnd = indexOf(body, partDelimiter, contentStart);
            if (contentEnd < 0) {
                return;
            }
            String name = dispositionParam(headers, "name");
            String filename = dispositionParam(headers, "filename");
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            if (filename != null) {
                files.add(content);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = contentEnd + 2;
        }
    }

    private static String dispositionParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.US).startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(param + "=")) {
                    String value = piece.substring(param.length() + 1);
                    if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                        value = value.substring(1, value.length() - 1);
                    }
                    return value;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String quote(String text) {
        StringBuilder builder = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '"':
                builder.append("\\\"");
                break;
            case '\\':
                builder.append("\\\\");
                break;
            case '\n':
                builder.append("\\n");
                break;
            case '\r':
                builder.append("\\r");
                break;
            case '\t':
                builder.append("\\t");
                break;
            default:
                if (c < 0x20) {
                    builder.append(String.format("\\u%04x", (int) c));
                } else {
                    builder.append(c);
                }
            }
        }
        return builder.append('"').toString();
    }
}
