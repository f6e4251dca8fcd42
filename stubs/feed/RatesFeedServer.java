// Stand-in for the rates feed server (not reachable here): serves the rates JSON file it is given
// at /getAll over HTTPS on this machine's loopback address, until stopped. The key store is the
// PKCS12 file that the build makes with keytool (target/feed.p12, password "changeit"); its
// SSLContext also serves a client that must trust this server.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class RatesFeedServer implements HttpHandler {
    public final File ratesFile;
    public final SSLContext sslContext;
    public final HttpsServer server;

    public RatesFeedServer(File ratesFile, File keyStoreFile, int port) throws Exception {
        this.ratesFile = ratesFile;
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/getAll", this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = Files.readAllBytes(ratesFile.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the rates file, the key store and the port (0 for any free one). */
    public static void main(String[] args) throws Exception {
        RatesFeedServer feed = new RatesFeedServer(new File(args[0]), new File(args[1]), Integer.parseInt(args[2]));
        System.out.println("Serving " + args[0] + " at https://localhost:" + feed.port() + "/getAll");
    }
}
