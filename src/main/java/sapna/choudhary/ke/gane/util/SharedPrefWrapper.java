package sapna.choudhary.ke.gane.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and counters in one SharedPreferences file.
 */
public class SharedPrefWrapper {
    private static final String PREF_NAME = "sapnaPrefs";
    private static final String DATA_VERSION = "dataVersion";
    private static final String NUMBER_OF_SESSIONS = "numberOfSessions";
    private static final String USER_ALREADY_RATED = "userAlreadyRated";
    private static final String LOCALE_LANGUAGE_CODE = "localeLanguageCode";
    private static final String TIME_BETWEEN_QUESTION_SWITCH = "timeBetweenQuestionSwitch";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts one more session and tells whether the bundled data of this version is still to be
     * loaded: true only on the first call for a given version.
     */
    public static boolean isAppFirstTimeOpenedAndIncreaseNumberOfSession(String dataVersion) {
        boolean firstTime = !dataVersion.equals(preferences.getString(DATA_VERSION, null));
        preferences.edit()
                .putInt(NUMBER_OF_SESSIONS, getNumberOfSessions() + 1)
                .putString(DATA_VERSION, dataVersion)
                .apply();
        return firstTime;
    }

    public static int getNumberOfSessions() {
        return preferences.getInt(NUMBER_OF_SESSIONS, 0);
    }

    public static boolean getUserAlreadyRated() {
        return preferences.getBoolean(USER_ALREADY_RATED, false);
    }

    public static void setUserAlreadyRated(boolean rated) {
        preferences.edit().putBoolean(USER_ALREADY_RATED, rated).apply();
    }

    public static void setLocaleLangugaeCode(String code) {
        preferences.edit().putString(LOCALE_LANGUAGE_CODE, code).apply();
    }

    public static String getLocaleLanguageCode() {
        return preferences.getString(LOCALE_LANGUAGE_CODE, "");
    }

    /**
     * Milliseconds a quiz waits after an answer before it moves to the next question.
     */
    public static int getTimeBetweenQuestionSwitch() {
        return preferences.getInt(TIME_BETWEEN_QUESTION_SWITCH, 1000);
    }
}
