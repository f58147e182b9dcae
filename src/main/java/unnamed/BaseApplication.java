/*
 * Holds process-wide state: the single application instance, a foreground flag with the token of
 * the attached activity, the locale and a lazily built shared OkHttp client. onCreate stores the
 * instance and installs crash reporting when getAppSecret returns a value. It then runs the
 * subclass setup through reinitialize, picks the locale and empties the app's files subdirectory.
 * attachActivity and detachActivity work as a pair, each posting a runnable to the activity's UI
 * thread. Subclasses supply configuration, URLs, keys and the files directory name.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import org.acra.ACRAConfiguration;

public abstract class BaseApplication extends Application {

	private static BaseApplication instance;	
	private static boolean inForeground = false;
	/**
	 * Token passed to the latest attachActivity call; detachActivity clears it.
	 */
	private static Object activeToken;
	
	public BaseActivity2 currentActivity;
	
	private static Locale locale;
	
	public static BaseApplication getInstance() {
		return instance;
	}
	
	public static Context getAppContext() {
		return instance;
	}
	
	public static boolean isInForeground() {
		return inForeground;
	}
	
	public static Object getActiveToken() {
		return activeToken;
	}
	
	public static void attachActivity(Object token, BaseActivity2 activity) {
		activeToken = token;
		inForeground = true;
		if (activity != null)
			activity.runOnUiThread(new DisableViewsRunnable(activity));
	}

	public static void detachActivity(BaseActivity2 activity) {
		// Only acts while in the foreground, so a second detach posts no further
		// EnableViewsRunnable.
		if (inForeground) {
			activeToken = null;
			inForeground = false;
			if (activity != null)
				activity.runOnUiThread(new EnableViewsRunnable(activity));
		}
	}
	
	public static final Locale getLocale() {
		// Before onCreate sets the locale, or when getDefaultLocale returns null, the device
		// default is returned.
		return locale == null ? Locale.getDefault() : locale;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance and getAppContext already work for everything called later in
		// onCreate.
		instance = this;
		
		//initialize crash reporting
		try {
			if (!(this.getAppSecret() == null)) {
				ACRAConfiguration config = ReportManager.createConfig(this);
				// The value returned by getAppSecret serves as the crash report form URI.
				config.setFormUri(this.getAppSecret());
				ReportManager.setConfig(config);
				ReportManager.init(this);
				// The handler records the current default handler when it is constructed, so it
				// must exist before the next line replaces that default.
				if (crashHandler == null)
					crashHandler = new CrashHandler();
				Thread.setDefaultUncaughtExceptionHandler(crashHandler);
				
			}
		} catch (Exception e) {
			//failed to initialize crash reporting - no logging enabled for client
		}
		
		CookieSyncManager.createInstance(this);

		// The preferences and the session are set up once here; an activity that later finds them
		// gone calls reinitialize again.
		reinitialize();
		

		locale = getDefaultLocale();

		getFilesDirName();
		
		/* Clean files dir */
		File filesDir = new File(instance.getFilesDir(), getFilesDirName());
		// Only direct children are deleted; a subdirectory that still has content stays, because
		// File.delete does not remove non-empty directories.
		if (filesDir.isDirectory()) {
			String[] cleanupFileList = filesDir.list();
			for (int i = 0; i < cleanupFileList.length; i++) {
				new File(filesDir, cleanupFileList[i]).delete();
			}
		}
	}

	protected CrashHandler crashHandler =null;
	
	public final class CrashHandler implements Thread.UncaughtExceptionHandler {

		/**
		 * The handler that was the default before this one was installed; each crash that gets the
		 * lock is passed on to it.
		 */
		private final Thread.UncaughtExceptionHandler defaultHandler;

		public CrashHandler(){
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		
		@Override
		public final void uncaughtException(Thread thread, Throwable thrown) {
			Lock lock = ReportManager.getInstance().lock;
			// If another thread already holds the report lock, this call returns without tagging
			// or forwarding the exception.
			if (lock.tryLock())
				try {
					// The description entry exists only while the default handler runs, and it is
					// removed afterwards so it is not attached to later reports.
					ReportManager.getInstance().addCustomData("-_DESCRIPTION_-", "-_" + thrown.getClass().getCanonicalName() + " : " + thrown.getMessage() + "_-");
					defaultHandler.uncaughtException(thread, thrown);
					ReportManager.getInstance().removeCustomData("-_DESCRIPTION_-");
				} catch (Exception ex) {}
				finally {lock.unlock();}
		}
	}
		
	protected abstract PreferencesManager getConfig();
	
	protected abstract void initialize();
	
	public abstract String getBaseUrl();
	
	protected abstract Locale getDefaultLocale();
	
	public abstract String getAppKey();
	
	public abstract String getAppSecret();
	
	public abstract String getFilesDirName();
	
	public final void reinitialize(){
		// getConfig runs before initialize, and its return value is not kept.
		getConfig();
		
		initialize();
	}
	
	//HTTP CLIENT 
	public static OkHttpClient getHttpClient() {
		// Built on the first call with basic request logging and 20-second connect, read and write
		// timeouts; later calls return the same client.
		if(HttpClientHolder.client == null) {
			OkHttpClient.Builder b = new OkHttpClient.Builder();
			b.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
			b.connectTimeout(20000, TimeUnit.MILLISECONDS);
			b.readTimeout(20000, TimeUnit.MILLISECONDS);
			b.writeTimeout(20000, TimeUnit.MILLISECONDS);
			HttpClientHolder.client =b.build();
		}
		return HttpClientHolder.client;
	}
    
	//Build Information
    public static String getBuildVariant() {
    	return "1";
    }
    
    public static String getTargetPlatform() {
    	return "1";
    }
	
	public static String getServerApiLevel() {
		return "3";
	}
	
	public static String getClientType() {
		return "1";
	}
	
	public static String getClientRevision() {
		return "1";
	}
}
