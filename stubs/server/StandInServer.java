// Stand-in for the publisher server (publisher.example) and the error server (errors.example),
// which can't be had here. One HTTPS server on this machine's port 443 serves the "more apps" feed
// from apps.xml beside this file, and the icons in icons/; it takes the view record, the picture
// upload (kept in target/uploads) and the error reports, printing what each held. Runs point both
// host names at this machine through the JVM's jdk.net.hosts.file (hosts beside this file).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    public static final File DIR = new File("stubs/server");
    /** What was posted, a line a request: host, path, then the fields. */
    public static final List<String> received = new CopyOnWriteArrayList<>();
    private static HttpsServer server;

    /**
     * Starts the server once. Its certificate, for both host names, is made now into the store
     * that the JVM trusts (javax.net.ssl.trustStore), so start it before any HTTPS call.
     */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        String store = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword");
        new File(store).delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store, "-storetype", "PKCS12", "-storepass", password, "-alias", "stand-in",
                "-keyalg", "RSA", "-validity", "2", "-dname", "CN=publisher.example",
                "-ext", "SAN=dns:publisher.example,dns:errors.example").inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File(store), password.toCharArray()), password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String host = exchange.getRequestHeaders().getFirst("Host");
        byte[] reply = new byte[0];
        int status = 200;
        if (path.equals("/api/apps1.php")) {
            reply = Files.readAllBytes(new File(DIR, "apps.xml").toPath());
        } else if (path.startsWith("/icons/") && new File(DIR, path).isFile()) {
            reply = Files.readAllBytes(new File(DIR, path).toPath());
        } else if (path.equals("/api/view.php") || path.equals("/error.php")) {
            record(host + path + " " + URLDecoder.decode(body.replace("&", " "), StandardCharsets.UTF_8));
        } else if (path.equals("/api/upload.php")) {
            record(host + path + " " + takeUpload(body, exchange.getRequestHeaders().getFirst("Content-Type")));
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Keeps the file parts of a multipart form in target/uploads; gives the fields and saved files. */
    private static String takeUpload(String body, String contentType) throws IOException {
        StringBuilder fields = new StringBuilder();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                File file = new File("target/uploads", System.nanoTime() + ".jpg");
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), value.getBytes(StandardCharsets.ISO_8859_1));
                value = file.getPath() + " (" + file.length() + " bytes)";
            } else {
                value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            fields.append(name).append('=').append(value).append(' ');
        }
        return fields.toString().trim();
    }

    private static void record(String line) {
        received.add(line);
        System.out.println("stand-in server got: " + line);
    }
}
