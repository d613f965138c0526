package com.evmero.hband;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;

import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.HttpUtil;

import server.HbandServer;

/**
 * What the tests share: the server stand-in on a free local port, named to the app by the
 * "hband.server" setting before the app reads it. The server refuses the app's licence check, on
 * which the app calls System.exit: that would end the test JVM, so the app's exits are counted
 * and stopped instead. The app's cloud clients read the address once (HttpUtil when loaded,
 * CHttpUtilCommon when made), maybe by an earlier test before the server started: each server()
 * call points them at it again.
 */
public final class TestEnv {
    private static HbandServer server;
    private static File dataDir;
    private static int appExits;

    private TestEnv() {
    }

    /**
     * Starts the server once per class loader and points the app's cloud clients at it; a test puts
     * its weather, OTA or theme files in dataDir().
     */
    public static synchronized HbandServer server() {
        if (server == null) {
            try {
                dataDir = Files.createTempDirectory("hband-server").toFile();
                server = HbandServer.start(0, dataDir);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("hband.server", server.url());
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                        if (frame.getClassName().startsWith("com.evmero.hband")
                                && !frame.getClassName().startsWith(TestEnv.class.getName())) {
                            appExits++;
                            throw new SecurityException("the app called System.exit(" + status + ")");
                        }
                    }
                }
            });
        }
        pointClientsAtServer();
        return server;
    }

    private static void pointClientsAtServer() {
        String api = server.url() + "/api/";
        if (api.equals(HttpUtil.BASE_URL)) {
            return;
        }
        // HttpUtil rebuilds its Retrofit when BASE_URL changes; CHttpUtilCommon, once made, is
        // moved the way the app moves it (which sets BASE_URL too), and is not made here.
        HttpUtil.BASE_URL = api;
        try {
            Field instance = CHttpUtilCommon.class.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) != null) {
                ((CHttpUtilCommon) instance.get(null)).changeApiBaseUrl(server.url());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How often the app has called System.exit since the server started. */
    public static synchronized int appExits() {
        return appExits;
    }

    public static File dataDir() {
        server();
        return dataDir;
    }
}
