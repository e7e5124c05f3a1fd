/*
 * Applies a locale to Android contexts in two ways. wrapContext builds a new configuration context
 * and wraps it in a theme wrapper that copies the chosen configuration over any later override
 * configuration. updateLocale instead changes the given context's resources in place.
 */
package com.minevo.doudou.ui.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.view.ContextThemeWrapper;

import com.minevo.doudou.R;

import java.util.Locale;

public class LocaleUtils {

    public static Context wrapContext(Context context, Locale locale) {
        Configuration config = context.getResources().getConfiguration();
        // On API 24 and up, the locale also becomes the process-wide default LocaleList and the
        // configuration's locale list; older versions set only the single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

        } else {
            config.setLocale(locale);
        }

        context = context.createConfigurationContext(config);

        return new ContextThemeWrapper(context, R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(config);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        };
    }

    public static void updateLocale(Context context, Locale locale) {
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
