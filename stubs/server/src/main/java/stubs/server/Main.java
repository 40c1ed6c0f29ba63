/*
 * Stand-in for the servers the app talks to, which cannot be reached here: the shop backend
 * (shop.example, store.example, images.example, marketplace.example -> Backend), the realtime chat
 * database (chat-users.example, realtime-chat.example -> ChatService) and the shipping-cost service
 * (ongkir.example -> ShippingCost). One Jetty server on 127.0.0.1:80 (http) and 127.0.0.1:443 (https),
 * routed by the Host header. Usage: java -jar stub-server.jar [dataDir] (default stubs/server/data).
 */
package stubs.server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.websocket.server.ServerWebSocketContainer;

public final class Main {

    public static void main(String[] args) throws Exception {
        Path dataDir = Path.of(args.length > 0 ? args[0] : "stubs/server/data").toAbsolutePath();
        String bind = System.getProperty("stub.host", "127.0.0.1");
        int httpPort = Integer.getInteger("stub.httpPort", 80);
        int httpsPort = Integer.getInteger("stub.httpsPort", 443);
        Path keystore = Path.of(System.getProperty("stub.keystore", locateKeystore().toString()));

        Server server = new Server(new QueuedThreadPool(200, 8));

        HttpConfiguration http = new HttpConfiguration();
        http.setSendServerVersion(false);
        http.setSecurePort(httpsPort);
        http.setSecureScheme("https");
        ServerConnector plain = new ServerConnector(server, new HttpConnectionFactory(http));
        plain.setHost(bind);
        plain.setPort(httpPort);
        plain.setIdleTimeout(Duration.ofMinutes(10).toMillis());

        SslContextFactory.Server ssl = new SslContextFactory.Server();
        ssl.setKeyStorePath(keystore.toString());
        ssl.setKeyStorePassword("changeit");
        ssl.setKeyStoreType("PKCS12");
        ssl.setSniRequired(false);
        HttpConfiguration https = new HttpConfiguration(http);
        SecureRequestCustomizer src = new SecureRequestCustomizer();
        src.setSniHostCheck(false);
        src.setSniRequired(false);
        https.addCustomizer(src);
        ServerConnector secure = new ServerConnector(server,
                new SslConnectionFactory(ssl, "http/1.1"), new HttpConnectionFactory(https));
        secure.setHost(bind);
        secure.setPort(httpsPort);
        secure.setIdleTimeout(Duration.ofMinutes(10).toMillis());

        server.addConnector(plain);
        server.addConnector(secure);

        ServerWebSocketContainer ws = ServerWebSocketContainer.ensure(server);
        ws.setIdleTimeout(Duration.ofMinutes(10));
        ws.setMaxTextMessageSize(64L * 1024 * 1024);

        ChatService chat = new ChatService(ws, dataDir.resolve("chat.json"));
        ChatService otherChat = new ChatService(ws, null);
        ShippingCost ongkir = new ShippingCost();
        Handler backend = new Backend(dataDir);
        server.setHandler(new HostRouter(chat, otherChat, ongkir, backend));
        server.start();
        log("stub server up: http " + bind + ":" + httpPort + ", https " + bind + ":" + httpsPort
                + ", data " + dataDir + ", keystore " + keystore);
        server.join();
    }

    /** The keystore lives next to pom.xml; find it from the working directory (repo root or stubs/server). */
    private static Path locateKeystore() {
        for (String p : new String[] {"stubs/server/keystore.p12", "keystore.p12", "../keystore.p12", "../../keystore.p12"}) {
            if (Files.isRegularFile(Path.of(p))) return Path.of(p).toAbsolutePath();
        }
        return Path.of("stubs/server/keystore.p12").toAbsolutePath();
    }

    static void log(String msg) {
        System.out.println(java.time.LocalTime.now() + " " + msg);
        System.out.flush();
    }

    /** Picks the service by the request's host name (Host header, port stripped). */
    static final class HostRouter extends Handler.Sequence {
        private final Handler chat, otherChat, ongkir, backend;

        HostRouter(Handler chat, Handler otherChat, Handler ongkir, Handler backend) {
            super(chat, otherChat, ongkir, backend);
            this.chat = chat;
            this.otherChat = otherChat;
            this.ongkir = ongkir;
            this.backend = backend;
        }

        @Override
        public boolean handle(Request request, Response response, Callback callback) throws Exception {
            String host = Request.getServerName(request);
            host = host == null ? "" : host.toLowerCase(Locale.ROOT);
            Handler target;
            switch (host) {
                case "chat-users.example":
                    target = chat;
                    break;
                case "realtime-chat.example":
                    target = otherChat;
                    break;
                case "ongkir.example":
                    target = ongkir;
                    break;
                default:
                    target = backend;
            }
            boolean handled = target.handle(request, response, callback);
            if (!handled) {
                log(request.getMethod() + " " + request.getHttpURI() + " -> not handled (404)");
            }
            return handled;
        }
    }
}
