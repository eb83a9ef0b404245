// Stand-in for the absent host program: the locale the host's texts are shown in.
package com.ur.lang.resources;

import com.google.inject.ImplementedBy;

import java.util.Locale;

@ImplementedBy(LocaleProvider.Default.class)
public interface LocaleProvider {

    Locale getLocale();

    class Default implements LocaleProvider {
        @Override
        public Locale getLocale() {
            return Locale.getDefault();
        }
    }
}
