package cc.seltavik.com.chefchili.config;

import java.util.HashMap;
import java.util.Map;

import cc.seltavik.com.chefchili.dto.AppLanguage;

/**
 * The languages the app knows, keyed by the names in R.array.language_list (which are also the
 * data path parts), and the locale codes among them.
 */
public class LanguageRegistry {

    /** Locale codes of the languages below. */
    public static final String[] localeCodes = {"en", "de", "fr"};

    /**
     * Filled once by the static block; a new language needs an entry here and its code added to
     * localeCodes.
     */
    public static final Map<String, AppLanguage> languageConfigMap = new HashMap<>();

    static {
        languageConfigMap.put("english", new AppLanguage("english", "en", "english", "English", 0, "en-US", true, true));
        languageConfigMap.put("german", new AppLanguage("german", "de", "german", "Deutsch", 0, "de-DE", false, true));
        languageConfigMap.put("french", new AppLanguage("french", "fr", "french", "Français", 0, "fr-FR", false, true));
    }
}
