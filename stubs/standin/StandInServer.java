package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hosts the stand-ins for the servers the app talks to, which can't be had here, on this machine:
 * the contest API (ContestApiStandIn).
 */
public final class StandInServer {
    private final HttpServer server;
    /** Identity tokens the sign-in service issued, with the phone number each was issued for. */
    public final Map<String, String> identityTokens = new ConcurrentHashMap<>();
    public final ContestApiStandIn contestApi = new ContestApiStandIn(identityTokens::containsKey);

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ContestApiStandIn.PREFIX, contestApi);
        server.start();
    }

    /** Starts the stand-ins on the given port (0 picks a free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The value for the app's dssl.api.url setting. */
    public String apiUrl() {
        return baseUrl() + ContestApiStandIn.PREFIX.substring(1);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("contest API stand-in: " + s.apiUrl());
    }
}
