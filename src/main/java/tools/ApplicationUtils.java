/*
 * Keeps one static Application reference: setCurrentApp stores it and getCurrentApp returns it, or
 * null before any call to setCurrentApp.
 */
package tools;

import android.app.Application;

public class ApplicationUtils {
    private static Application application;

    public static void setCurrentApp(Application application) {
        ApplicationUtils.application = application;
    }


    public static Application getCurrentApp() {
        if (application != null) {
            return application;
        } else {
            return null;
        }
    }

}
