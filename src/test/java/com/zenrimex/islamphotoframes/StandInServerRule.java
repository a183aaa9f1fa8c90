package com.zenrimex.islamphotoframes;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import standin.server.StandInServer;

/** Starts the stand-in server on a free local port and points the JVM's HTTP proxy at it. */
public class StandInServerRule extends ExternalResource {
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        server = StandInServer.start(0);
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
