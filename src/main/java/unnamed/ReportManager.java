package unnamed;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.ErrorReporter;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Crash reporting over ACRA. Adds what ACRA lacks: a silent report with a tag and a message, and a
 * lock that serialises crash handling. Every call is a no-op until init has run.
 */
public final class ReportManager {

    private static final ReportManager instance = new ReportManager();
    private static ACRAConfiguration config;

    /**
     * Held while a crash is being reported.
     */
    public final Lock lock = new ReentrantLock();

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
        if (config == null) {
            config = createConfig(app);
        }
        ACRA.init(app, config);
    }

    private static ErrorReporter reporter() {
        try {
            return ACRA.getErrorReporter();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    public void addCustomData(final String key, final String value) {
        final ErrorReporter reporter = reporter();
        if (reporter != null) {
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
        reporter.putCustomData("-_TAG_-", tag);
        reporter.putCustomData("-_MESSAGE_-", message);
        reporter.handleSilentException(t);
        reporter.removeCustomData("-_TAG_-");
        reporter.removeCustomData("-_MESSAGE_-");
    }
}
