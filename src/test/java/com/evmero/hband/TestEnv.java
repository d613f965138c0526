package com.evmero.hband;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import server.HbandServer;

/**
 * What the tests share: the server stand-in on a free local port, named to the app by the
 * "hband.server" setting before the app reads it.
 */
public final class TestEnv {
    private static HbandServer server;
    private static File dataDir;

    private TestEnv() {
    }

    /** Starts the server once per class loader; a test puts its weather, OTA or theme files in dataDir(). */
    public static synchronized HbandServer server() {
        if (server == null) {
            try {
                dataDir = Files.createTempDirectory("hband-server").toFile();
                server = HbandServer.start(0, dataDir);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("hband.server", server.url());
        }
        return server;
    }

    public static File dataDir() {
        server();
        return dataDir;
    }
}
