package com.zenrimex.islamphotoframes;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import standin.server.StandInServer;

/** Starts the stand-in server on a free local port and points the JVM's HTTP proxy at it. */
public class StandInServerRule extends ExternalResource {
    private final String data;
    private HttpServer server;

    /** Serves the data folder of stubs/. */
    public StandInServerRule() {
        this(null);
    }

    /** Serves the given data folder instead. */
    public StandInServerRule(String data) {
        this.data = data;
    }

    @Override
    protected void before() throws Exception {
        if (data != null) System.setProperty("standin.data", data);
        server = StandInServer.start(0);
        System.clearProperty("standin.data");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
