package standin;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Hosts the stand-ins for the servers the app talks to, which can't be had here, on this machine: the contest
 * API (ContestApiStandIn) over HTTP and the sign-in service (SignInStandIn) over HTTPS, as the OAuth library
 * accepts no other scheme. Its certificate, for localhost, is made with the JDK's keytool at start; a client
 * trusts it through the keystore file (keystorePath, password "standin").
 */
public final class StandInServer {
    public static final String PASSWORD = "standin";

    private final HttpServer server;
    private final HttpsServer secureServer;
    private boolean secureStarted;
    public final File keystore;
    /** Identity tokens the sign-in service issued, with the phone number each was issued for. */
    public final Map<String, String> identityTokens = new ConcurrentHashMap<>();
    public final ContestApiStandIn contestApi = new ContestApiStandIn(identityTokens::containsKey);
    public final SignInStandIn signIn = new SignInStandIn(identityTokens, contestApi);
    /** Keyed with the label of the app's stats configuration (DsslApplication). */
    public final StatsStandIn stats = new StatsStandIn("dssl");

    private StandInServer(int port) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext(ContestApiStandIn.PREFIX, contestApi);
        server.createContext(StatsStandIn.PREFIX, stats);
        server.start();

        keystore = new File(Files.createTempDirectory("standin").toFile(), "standin.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-storetype", "PKCS12", "-keystore", keystore.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        secureServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        secureServer.createContext(SignInStandIn.IDENTITY, signIn);
        secureServer.createContext(SignInStandIn.AUTH, signIn);
    }

    /**
     * Starts the HTTPS side, once, with the TLS provider this JVM has at that moment (under Robolectric, call it
     * once the test's environment, with its provider, is set up).
     */
    public synchronized StandInServer startSecure() throws Exception {
        if (secureStarted) return this;
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        secureServer.start();
        secureStarted = true;
        return this;
    }

    /** Starts the stand-ins; the contest API on the given port (0 picks a free one). */
    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The value for the app's dssl.api.url setting. */
    public String apiUrl() {
        return baseUrl() + ContestApiStandIn.PREFIX.substring(1);
    }

    /** The value for the app's dssl.stats.url setting. */
    public String statsUrl() {
        return baseUrl() + StatsStandIn.PREFIX.substring(1);
    }

    /** The value for the sign-in library's dssl.identity.url setting. */
    public String identityUrl() {
        return "https://localhost:" + secureServer.getAddress().getPort() + SignInStandIn.IDENTITY;
    }

    /** The value for the sign-in library's dssl.auth.url setting. */
    public String authUrl() {
        return "https://localhost:" + secureServer.getAddress().getPort() + SignInStandIn.AUTH;
    }

    /** Points this JVM's settings at the stand-ins and makes it trust their certificate. */
    public StandInServer configure() {
        System.setProperty("dssl.api.url", apiUrl());
        System.setProperty("dssl.stats.url", statsUrl());
        System.setProperty("dssl.identity.url", identityUrl());
        System.setProperty("dssl.auth.url", authUrl());
        System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    public void stop() {
        server.stop(0);
        secureServer.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0).startSecure();
        System.out.println("contest API stand-in: " + s.apiUrl() + ", stats: " + s.statsUrl());
        System.out.println("sign-in stand-in: " + s.identityUrl() + " " + s.authUrl() + " (trust " + s.keystore + ")");
    }
}
