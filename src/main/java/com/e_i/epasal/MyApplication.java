/*
 * Sets up app-wide state at startup and gives the base application the values it asks for.
 * onCreate sets the default currency, runs the base startup, then builds the main menu. The other
 * overrides return the preferences manager, the session reset, a locale built from resources,
 * string values built from resources or preferences, and a folder name for files.
 */
package com.e_i.epasal;

import com.gpama_prod.epasal.R;

import java.util.Locale;

import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

import unnamed.AppPreferences;
import unnamed.BaseApplication;
import unnamed.MainMenu;
import unnamed.Money;
import unnamed.PreferencesManager;

/**
 * Crash reports are sent without prompting the user and carry the listed fields, including shared
 * preferences.
 */
@ReportsCrashes(mode = ReportingInteractionMode.SILENT, connectionTimeout = 1000, socketTimeout = 1000, customReportContent = { ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.AVAILABLE_MEM_SIZE, ReportField.BRAND, ReportField.CUSTOM_DATA, ReportField.DEVICE_ID,
		ReportField.DUMPSYS_MEMINFO, ReportField.FILE_PATH, ReportField.INSTALLATION_ID, ReportField.IS_SILENT, ReportField.PACKAGE_NAME, ReportField.PHONE_MODEL, ReportField.PRODUCT, ReportField.REPORT_ID,
		ReportField.SHARED_PREFERENCES, ReportField.STACK_TRACE, ReportField.THREAD_DETAILS, ReportField.TOTAL_MEM_SIZE, ReportField.USER_APP_START_DATE, ReportField.USER_CRASH_DATE })
public class MyApplication extends BaseApplication {
	// Cached default locale; it stays null until the first call to getDefaultLocale builds it.
	private Locale locale;

	public MyApplication() {
		locale = null;
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate() so the currency is already in place while the base class
		// starts up.
		Money.setDefaultCurrency("EUR");

		super.onCreate();

		// Built after super.onCreate(), once the base setup has run.
		MainMenu.buildMenu(this);
	}

	@Override
	public final PreferencesManager getConfig() {
		return AppPreferences.init(this);
	}

	@Override
	public final void initialize() {
		// on efface les données de session
		AppPreferences.getInstance2().clearSession();
	}

	@Override
	public final Locale getDefaultLocale() {
		// Built once from the language and country string resources; later calls return the same
		// instance.
		if (locale == null)
			locale = new Locale(getString(R.string.app_default_language_code), getString(R.string.app_default_country_code));
		return locale;
	}

	@Override
	public final String getBaseUrl() {
		return getString(R.string.app_name);
	}

	@Override
	public final String getAppKey() {
		AppPreferences.getInstance2();
		return AppPreferences.getString("USER_NAME");
	}

	@Override
	public final String getAppSecret() {
		return getString(R.string.root_url) + getString(R.string.logcrash_url);
	}

	@Override
	public final String getFilesDirName() {
		// The name ends with a slash, so a file name can be appended to it directly.
		return "pdfs/";
	}
}
