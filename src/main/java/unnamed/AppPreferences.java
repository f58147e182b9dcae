/*
 * Wraps the app's SharedPreferences in one PreferencesManager instance and adds static readers
 * that carry older entries into the store the superclass manages. init must run first, since it
 * sets the inherited static preferences field that getBoolean and getString read directly.
 * getBoolean falls back to a bool resource of the same name, and getString to an encrypted copy
 * kept under a prefixed key; each removes the old entry once its value has been moved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gpama_prod.epasal.R;

public final class AppPreferences extends PreferencesManager
{
    	private static AppPreferences instance2;
	public  static boolean  enabled = false;
	
	public  ServerInfo  configuration = null;
	public  boolean      pendingReset = false;
	public  String       prefsName;
	

    private AppPreferences(SharedPreferences preferences)
    {
        super(preferences);
    }

	@Deprecated
	public final static AppPreferences getInstance2()
	{
		return instance2;
	}
	

    public final static AppPreferences init(Context cx)
    {    	
        // Each call replaces both the shared preferences and the instance, so an instance kept
        // from an earlier call no longer matches getInstance2.
        preferences  = cx.getSharedPreferences("CM-CIC-BAD", Context.MODE_PRIVATE);
        instance2      = new AppPreferences(preferences);
        return instance2;
    }
    
    
	@Override
	public final String getStoreName()
	{
		return BaseApplication.getAppContext().getString(R.string.app_target);
	}


	@Override
	public final void clearSession()
	{
		super.clearSession();
		
		AppState.reset();
		AppState.instance = null;
		
		configuration = null;
		// The demo flag belongs to the session; the next login sets it again.
		BaseActivity.demoMode = false;

	}
	
	
	public final static boolean getBoolean(final String name)
	{
		Boolean value = (Boolean) get(name, new TypedHolder<Boolean>(Boolean.class));
		if( value == null )
		{
			// Valeur par défaut lue dans les ressources, puis migrée
			Context cx = BaseApplication.getAppContext();
			// getIdentifier returns 0 when no bool resource has this name, and getBoolean(0) then
			// throws Resources.NotFoundException, so every name read here needs a matching
			// resource.
			value = cx.getResources().getBoolean(cx.getResources().getIdentifier(name, "bool", cx.getPackageName()));
			value = preferences.getBoolean(name, value);
			put(name, value);
			preferences.edit().remove(name).apply();
		}

		return value;
	}
	
	
	public final static String getString(final String name)
	{
		String value = (String) get(name, new TypedHolder<String>(String.class));
		
		if( value == null )
		{
			final String key = "ENCRYPTED_" + name;
			if( (value = preferences.getString(key, null)) != null )
			{
				try
				{
					String decrypted = unnamed.StringCipher.decryptHex("CIPHER_KEY_PLACEHOLDER", value);
					if( ! TextUtils.isEmpty(decrypted) )
					{
						put(name, decrypted);
						
						// The old encrypted entry is removed only after reading the value back
						// gives the same text, so a failed write keeps it for the next call.
						if( decrypted.equals(get(name, new TypedHolder<String>(String.class))) )
							preferences.edit().remove(key).apply();
						
						return decrypted;
					}
				}
				catch(Exception se)
				{
					DebugLog.error();
				}
			}
		}

		return value;
	}
	
	
	/**
	 * Opens the session for the server information just stored in configuration: the session
	 * timer starts, and requests that finish cleanly renew it.
	 */
	public final void applyServerInfo()
	{
		resetExpiry();
	}


	public final static boolean isProd()
	{
		return "prod".equals("subst");
	}

	
}
