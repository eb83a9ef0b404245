// Stand-in for the absent host program: the host's texts in one language; the stand-in view
// context answers the host's text interfaces itself, so this only names the language.
package com.ur.i18n.impl;

import java.util.Locale;

public class TextResourceImpl {

    public TextResourceImpl(Locale locale) {
    }
}
