/*
 * Tests HttpFetcher.fetch against a local HTTP server that starts on a free loopback port before
 * each test and stops after it. Three paths serve a small JSON body, a 3000-character body and a
 * 404, covering a normal body, the cutoff on long reads, and an empty result on an error status or
 * a dead server.
 */
package com.ixdenor.analytics.mobile.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixdenor.analytics.mobile.glft.internal.base.Result;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HttpFetcherTest {

    HttpServer server;
    String base;

    /**
     * Registers a handler that answers the path with the given status and UTF-8 body, sending the
     * body's exact byte length.
     */
    static void serve(HttpServer server, String path, final int status, final String body) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        char[] big = new char[3000];
        Arrays.fill(big, 'x');
        serve(server, "/config", 200, "{\"sa\":\"on\"}");
        serve(server, "/big", 200, new String(big));
        serve(server, "/missing", 404, "not here");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void fetchesTheBody() {
        Result<String> result = HttpFetcher.fetch(base + "/config");
        assertTrue(result.isPresent());
        assertEquals("{\"sa\":\"on\"}", result.get());
    }

    @Test
    public void stopsReadingAtAbout1024Characters() {
        int length = HttpFetcher.fetch(base + "/big").get().length();
        // Any length from 1024 up to 1279 passes, so the exact stopping point of the read is not
        // fixed; the assertion message shows the actual length.
        assertTrue(String.valueOf(length), length >= 1024 && length < 1024 + 256);
    }

    @Test
    public void errorStatusOrFailureGivesEmpty() {
        assertFalse(HttpFetcher.fetch(base + "/missing").isPresent());
        // With the server stopped, the second fetch cannot connect and must also give an empty
        // result.
        server.stop(0);
        assertFalse(HttpFetcher.fetch(base + "/config").isPresent());
    }
}
