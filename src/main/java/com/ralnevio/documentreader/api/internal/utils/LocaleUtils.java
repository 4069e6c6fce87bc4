package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.util.Locale;

/**
 * Applies the reader's locale tag ({@code DocumentReaderManager.locale}) to the resources of a context (the
 * reader's activity, held by a weak reference, so it may be gone), so that the reader's texts are looked up in that language. Without a tag or a context nothing
 * changes.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    @SuppressWarnings("deprecation")
    public static void applyLocale(Object target) {
        String tag = DocumentReaderManager.getInstance().locale;
        if (!(target instanceof Context) || tag == null || tag.isEmpty()) {
            return;
        }
        Context context = (Context) target;
        Locale locale = Locale.forLanguageTag(tag);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
