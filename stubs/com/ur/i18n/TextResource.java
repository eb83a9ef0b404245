// Stand-in for the absent host program: the host's own texts, answered by LanguagePack's proxy.
package com.ur.i18n;

import com.google.inject.ProvidedBy;

import gui.tools.LanguagePack;

import javax.inject.Provider;

@ProvidedBy(TextResource.FromLanguagePack.class)
public interface TextResource {

    String basicTab();

    String advancedTab();

    String templatesTab();

    class FromLanguagePack implements Provider<TextResource> {
        @Override
        public TextResource get() {
            return LanguagePack.names(TextResource.class);
        }
    }
}
