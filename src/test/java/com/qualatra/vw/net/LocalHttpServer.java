/*
 * Runs a JDK com.sun.net.httpserver server, either plain or TLS, bound to the loopback address on
 * a port the system picks. Before calling the code under test, a test queues replies with reply,
 * json or xml. handle answers each request with the oldest queued reply, or with a 404 and an
 * empty body once the queue is empty. It also appends a Received record, which tests read back by
 * index through body, uri and cookie. Both lists are synchronized because handle runs on the
 * server's threads while the test thread adds replies and reads records.
 */
package com.qualatra.vw.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A small HTTP server on a free loopback port for the network-layer tests: answers every request
 * with the canned reply the test queued and records what it received.
 */
public final class LocalHttpServer implements AutoCloseable {
    /**
     * One queued response. A null setCookie means no Set-Cookie header is sent.
     */
    static final class Reply {
        final int status;
        final String contentType;
        final String body;
        final String setCookie;

        Reply(int status, String contentType, String body, String setCookie) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.setCookie = setCookie;
        }
    }

    /**
     * cookie is the first Cookie request header, or null if the request had none. body is the
     * whole request body decoded as UTF-8.
     */
    static final class Received {
        final String method;
        final String uri;
        final String cookie;
        final String body;

        Received(String method, String uri, String cookie, String body) {
            this.method = method;
            this.uri = uri;
            this.cookie = cookie;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Reply> replies = Collections.synchronizedList(new ArrayList<Reply>());
    /**
     * Package-visible so tests in this package can read the records directly. Entries are in the
     * order that requests reached handle.
     */
    final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

    public LocalHttpServer() throws IOException {
        this(null);
    }

    /** With an SSL context, serves HTTPS (the test certificate of network/standin-server.p12). */
    public LocalHttpServer(SSLContext ssl) throws IOException {
        // Port 0 makes the system choose a free port, which baseUrl later reads back from the
        // bound address.
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        if (ssl == null) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server = https;
        }
        // The root context matches every path, so any URI the client builds reaches handle and is
        // recorded.
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return (server instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The server side of the pinned test certificate. */
    public static SSLContext testCertificateContext() throws Exception {
        // Loads the PKCS12 resource into a KeyManagerFactory and builds a TLS context from its key
        // managers only. Passing null for the trust managers and the random source leaves those to
        // the JDK defaults.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = LocalHttpServer.class.getResourceAsStream("/network/standin-server.p12");
        keyStore.load(in, "changeit".toCharArray());
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    public void reply(int status, String contentType, String body, String setCookie) {
        replies.add(new Reply(status, contentType, body, setCookie));
    }

    public void json(String body, String setCookie) {
        reply(200, "application/json;charset=UTF-8", body, setCookie);
    }

    public void xml(String body) {
        reply(200, "text/xml;charset=UTF-8", body, null);
    }

    public String body(int i) {
        return received.get(i).body;
    }

    public String uri(int i) {
        return received.get(i).uri;
    }

    public String cookie(int i) {
        return received.get(i).cookie;
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // Reads the request body to the end before replying so the whole body can be recorded.
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        received.add(new Received(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                exchange.getRequestHeaders().getFirst("Cookie"), buf.toString("UTF-8")));
        // Replies are used first in, first out. An extra request the test did not plan for gets a
        // 404 instead of a reply meant for a later call.
        Reply reply = replies.isEmpty() ? new Reply(404, "text/plain", "", null) : replies.remove(0);
        byte[] out = reply.body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.setCookie != null) {
            exchange.getResponseHeaders().set("Set-Cookie", reply.setCookie);
        }
        // The response length is the body's byte count. For an empty body that is 0, which the JDK
        // server treats as a chunked body of unknown length. Closing the stream afterwards ends
        // the exchange.
        exchange.sendResponseHeaders(reply.status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    @Override
    public void close() {
        // A delay of 0 means stop does not wait for exchanges still in progress.
        server.stop(0);
    }
}
