/*
 * A ContextWrapper whose resources answer in a chosen locale, built only through wrap.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 按指定语言取资源的Context
 */
public class LocalizedContextWrapper extends ContextWrapper {

    private LocalizedContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        // Copying keeps the base context's own configuration unchanged; for example Locale.FRENCH
        // makes getString return French strings where they exist.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new LocalizedContextWrapper(context.createConfigurationContext(configuration));
    }
}
