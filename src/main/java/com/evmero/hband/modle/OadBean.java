/*
 * Maps the server's firmware reply, which nests every value under version3: the fields version,
 * newVersion, newUrl, newMD5 and des, all strings with getters only. If version3 is absent from
 * the data, getVersion3 returns null.
 */
package com.evmero.hband.modle;

/**
 * The firmware versions the server offers for a device.
 */
public class OadBean {
    private Version3Bean version3;

    public Version3Bean getVersion3() {
        return version3;
    }

    public static class Version3Bean {
        private String version;
        private String newVersion;
        private String newUrl;
        private String newMD5;
        private String des;

        public String getVersion() {
            return version;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public String getNewUrl() {
            return newUrl;
        }

        public String getNewMD5() {
            return newMD5;
        }

        public String getDes() {
            return des;
        }
    }
}
