package com.dalranix.second.menred;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a screen its base context in the app language. No language choice is stored (SPUtils
 * has none), so the language is the system's.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        Locale locale = Locale.getDefault();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new MyContextWrapper(context.createConfigurationContext(configuration));
    }
}
