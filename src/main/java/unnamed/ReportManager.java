package unnamed;

import android.app.Application;
import android.os.Build;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.ErrorReporter;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Crash reporting over ACRA. Adds what ACRA lacks: a silent report with a tag and a message, a lock
 * that serialises crash handling, and the report fields ACRA has no ReportField for, which are sent
 * as custom data. Every call is a no-op until init has run.
 */
public final class ReportManager {

    private static final ReportManager instance = new ReportManager();
    private static ACRAConfiguration config;
    private static Application application;

    /**
     * Held while a crash is being reported.
     */
    public final Lock lock = new ReentrantLock();

    private static final ThreadLocal<Boolean> readingUserData = new ThreadLocal<Boolean>();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return instance;
    }

    /**
     * A configuration read from the application's ReportsCrashes annotation.
     */
    public static ACRAConfiguration createConfig(final Application app) {
        return ACRA.getNewDefaultConfig(app);
    }

    public static void setConfig(final ACRAConfiguration configuration) {
        config = configuration;
    }

    public static void init(final Application app) {
        application = app;
        if (config == null) {
            config = createConfig(app);
        }
        ACRA.init(app, config);
        instance.addCustomData("OS", "Android");
        instance.addCustomData("OS_VERSION", Build.VERSION.RELEASE);
        instance.addCustomData("APP_NAME", String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager())));
        instance.addCustomData("MANUFACTURER", Build.MANUFACTURER);
        instance.addCustomData("_WSVERSION", BaseApplication.getServerApiLevel());
    }

    private static ErrorReporter reporter() {
        try {
            return ACRA.getErrorReporter();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /**
     * USER_ID and USER_NAME change with the session, so they are read when a report is made.
     */
    private void putUserData(final ErrorReporter reporter) {
        // Reading USER_NAME can itself report a preference error; that report skips the user fields
        // instead of reading them again (which would recurse).
        if (readingUserData.get() != null) return;
        readingUserData.set(Boolean.TRUE);
        try {
            final AppPreferences session = AppPreferences.getInstance2();
            if (session != null && session.configuration != null && session.configuration.ident != null) {
                reporter.putCustomData("USER_ID", session.configuration.ident);
            }
            if (application instanceof BaseApplication && session != null) {
                final String name = ((BaseApplication) application).getAppKey();
                if (name != null) {
                    reporter.putCustomData("USER_NAME", name);
                }
            }
        } catch (Exception e) {
            // the user fields are optional
        } finally {
            readingUserData.remove();
        }
    }

    /**
     * Called right before a crash report is made, so the user fields are refreshed here too.
     */
    public void addCustomData(final String key, final String value) {
        final ErrorReporter reporter = reporter();
        if (reporter != null) {
            putUserData(reporter);
            reporter.putCustomData(key, value);
        }
    }

    public void removeCustomData(final String key) {
        final ErrorReporter reporter = reporter();
        if (reporter != null) {
            reporter.removeCustomData(key);
        }
    }

    /**
     * Sends a report without crashing; the tag and the message go with it as custom data.
     */
    public void handleSilentException(final Throwable t, final String tag, final String message) {
        final ErrorReporter reporter = reporter();
        if (reporter == null) {
            return;
        }
        putUserData(reporter);
        reporter.putCustomData("-_TAG_-", tag);
        reporter.putCustomData("-_MESSAGE_-", message);
        reporter.handleSilentException(t);
        reporter.removeCustomData("-_TAG_-");
        reporter.removeCustomData("-_MESSAGE_-");
    }
}
