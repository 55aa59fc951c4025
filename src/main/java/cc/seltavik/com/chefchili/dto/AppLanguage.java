package cc.seltavik.com.chefchili.dto;

/**
 * One language the app can be shown in: its name (the key of the language list), locale, data
 * path part, native name and sort order in the language picker, plus the speech-recognizer code and
 * whether the know-how guide is available and the language is fully supported.
 */
public class AppLanguage {
    private String name;
    private String locale;
    private String pathPart;
    private String nativeName;
    private int sortOrder;
    private String speechCode;
    private boolean knowHowAvailable;
    private boolean supported;

    /**
     * Leaves every field null, 0 or false. There are no setters, so such an object keeps those
     * values.
     */
    public AppLanguage() {
    }

    /**
     * The fields this constructor does not take stay at their defaults: speechCode is null, and
     * knowHowAvailable and supported are false.
     */
    public AppLanguage(String name, String locale, String pathPart, String nativeName, int sortOrder) {
        this.name = name;
        this.locale = locale;
        this.pathPart = pathPart;
        this.nativeName = nativeName;
        this.sortOrder = sortOrder;
    }

    public AppLanguage(String name, String locale, String pathPart, String nativeName, int sortOrder,
                       String speechCode, boolean knowHowAvailable, boolean supported) {
        this(name, locale, pathPart, nativeName, sortOrder);
        this.speechCode = speechCode;
        this.knowHowAvailable = knowHowAvailable;
        this.supported = supported;
    }

    public String getName() {
        return name;
    }

    public String getLocale() {
        return locale;
    }

    public String getPathPart() {
        return pathPart;
    }

    public String getNativeName() {
        return nativeName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getSpeechCode() {
        return speechCode;
    }

    public boolean isKnowHowAvailable() {
        return knowHowAvailable;
    }

    public boolean isSupported() {
        return supported;
    }
}
