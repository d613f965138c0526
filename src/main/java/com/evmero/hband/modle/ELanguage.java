package com.evmero.hband.modle;

/**
 * The app languages. getLowStr is the code stored under "language_str"; SYS follows the phone.
 */
public enum ELanguage {
    SYS("sys"),
    ZH("zh"),
    ZH_HANT("zh-hant"),
    EN("en"),
    JA("ja"),
    KO("ko"),
    DE("de"),
    RU("ru"),
    ES("es"),
    IT("it"),
    FR("fr"),
    VI("vi"),
    PT("pt"),
    PL("pl"),
    TR("tr"),
    CS("cs"),
    HU("hu"),
    SK("sk");

    private final String lowStr;

    ELanguage(String lowStr) {
        this.lowStr = lowStr;
    }

    public String getLowStr() {
        return lowStr;
    }
}
