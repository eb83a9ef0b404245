// Stand-in for the absent host program: the languages the host offers.
package com.ur.swing;

public class LanguageConfiguration {

    public enum SupportedLanguage { en, ru }
}
