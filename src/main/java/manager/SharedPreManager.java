package manager;

import android.preference.PreferenceManager;

import tools.ApplicationUtils;

public class SharedPreManager {

    /**
     * The value saved under key in the app's default SharedPreferences, or "" when there is none.
     */
    public static String getString(String key) {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationUtils.getCurrentApp()).getString(key, "");
    }
}
