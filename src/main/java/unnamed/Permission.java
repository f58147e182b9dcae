package unnamed;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A class storing several methods and fields related to a given Android Manifest <permission> tag.
 */

@SuppressWarnings("serial")
public final class Permission implements Serializable {
	
	/** 
	 * Permission required types: {@link #MANDATORY} or {@link #OPTIONNAL}.
	 */ 
	
	public static final int MANDATORY = 1;
	
	/**
	 * The required-type and launch-type constants share the values 1 and 2, so an int from one set
	 * passes where the other is expected.
	 */
	public static final int OPTIONNAL = 2;
	
	/** 
	 * Permission launch types: {@link #IMPLICIT} or {@link #EXPLICIT}.
	 */
	
	public static final int IMPLICIT = 1;
	
	public static final int EXPLICIT = 2;
	
	/**
	 * Key of the original intent.
	 */
	
	public final static String ORIGINAL_INTENT = "com.ei.controls.permissions.EIPermission.ORIGINAL_INTENT";
	
	/**
	 * Key of the original options.
	 */
	
	public final static String ORIGINAL_OPTIONS = "com.ei.controls.permissions.EIPermission.ORIGINAL_OPTIONS";
	
	/**
	 * Key of the permissions already asked.
	 */
	
	public final static String ALREADY_ASKED_PERMISSION = "com.ei.controls.permissions.EIPermission.ALREADY_ASKED_PERMISSION";
	
	/**
	 * Key of the needed permissions.
	 */
	
	public final static String NEEDED_PERMISSION = "com.ei.controls.permissions.EIPermission.NEEDED_PERMISSION";

	private final String permissionName;					// android.permission.INTERNET for instance
	private final ArrayList<String> permissions;			// {android.permission.INTERNET, android.permission.SOME_PERMISSION_SAME_GROUP, etc.}
	/**
	 * Any Serializable is accepted; being a field, it travels with the Permission when serialized.
	 */
	private final Serializable metaData;
	private final int permissionRequiredType;				// MANDATORY or OPTIONNAL
	private final int permissionLaunchType;					// IMPLICIT or EXPLICIT
	private final String permissionGroup;

	/** Let's you add some meta-data to this permission */

    public Permission(String name, int requiredType, int launchType, String repositoryGroup, ArrayList<String> perms, Serializable givenData)
    {
        permissionName = name;
        permissionRequiredType = requiredType;
        permissionLaunchType = launchType;
        metaData = givenData;
        permissionGroup = repositoryGroup;
        // The list is kept as given, so later changes by the caller show through getPermissions.
        permissions = perms;
    }
	
    /** Let's you add some meta-data to this permission */

    public Permission(String name, int requiredType, int launchType, String repositoryGroup, String[] perms, Serializable givenData)
    {
        permissionName = name;
        permissionRequiredType = requiredType;
        permissionLaunchType = launchType;
        metaData = givenData;
        permissionGroup = repositoryGroup;
        // The array is copied into a new list; a null array throws NullPointerException.
        permissions = new ArrayList<String>(Arrays.asList(perms));
    }

	public final String getPermissionName()
	{
		return permissionName;
	}
	
	public final int getPermissionLaunchType()
	{
		return permissionLaunchType;
	}
	
	public final ArrayList<String> getPermissions()
	{
		// Returns the stored list itself, not a copy.
		return permissions;
	}

    @Override
	public final String toString() {
		return "EIPermission: " + getPermissionName();
	}

	/**
	 * An unknown group name yields null, as in the description and icon lookups.
	 */
	public final CharSequence getPermissionGroupLabel(PackageManager packageManager) {
		try {
			return packageManager.getPermissionGroupInfo(permissionGroup, 0).loadLabel(packageManager);
		}
		catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
	
	public final CharSequence getPermissionGroupDescription(PackageManager packageManager) {
		try {
			return packageManager.getPermissionGroupInfo(permissionGroup, 0).loadDescription(packageManager);
		}
		catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
	
	public final Drawable getPermissionIcon(PackageManager packageManager) {
		try {
			return packageManager.getPermissionGroupInfo(permissionGroup, 0).loadIcon(packageManager);
		}
		catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Typed as Object, though only a Serializable is ever stored.
	 */
	public final Object getMetaData() {
		return metaData;
	}

	public final int getPermissionRequiredType() {
		return permissionRequiredType;
	}
	
	public final String getPermissionGroup() {
		return permissionGroup;
	}
}
