/*
 * Works out which permissions still need to be requested. getPermissionsFromIntent resolves the
 * activity an intent would start. If that class is a BaseActivity2, it calls the class's
 * getPermissions method by reflection and filters the result. filterPermissions keeps each
 * Permission that has a denied member, except optional ones already recorded as asked, and saves
 * the updated set of asked permission names.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.google.gson.reflect.TypeToken;


import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public final class PermissionChecker {

    public static ArrayList<Permission> getPermissionsFromIntent(final Context context, Intent intent) {
        try {
            // Every failure along the way ends in null rather than an exception: no resolving
            // activity, an unknown class, or a missing getPermissions. invoke(null) on a
            // non-static method also throws NullPointerException, which is caught here.
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            String className = componentName.getClassName();
            Class<?> clazz = Class.forName(className);

            if (!BaseActivity2.class.isAssignableFrom(clazz)) {
                return null;
            } else {
                Method method = clazz.getMethod("getPermissions");
                return filterPermissions(context, (ArrayList<Permission>) method.invoke(null), true);
            }
        } catch (NullPointerException | ClassNotFoundException | InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Returns null for a null or empty input; otherwise it returns a list, which may be empty.
     * With checkAlreadyAsked false, every denied permission is kept.
     */
    public static ArrayList<Permission> filterPermissions(final Context context, Collection<Permission> permissions, boolean checkAlreadyAsked) {
        if (permissions == null || permissions.isEmpty()) {
            return null;
        }

        ArrayList<Permission> notGrantedPermissions = new ArrayList<>(permissions.size());

        PreferencesManager preferencesManager = null;
        try {
            // If this lookup throws, the asked set starts empty and is not saved, so no optional
            // permission is skipped as already asked.
            preferencesManager = BaseApplication.getInstance().currentActivity.getPreferencesManager();
        } catch (Exception ignored) {
        }

        HashSet<String> permissionsAskedBefore = preferencesManager != null ? PreferencesManager.getValueOr(Permission.ALREADY_ASKED_PERMISSION, new TypeToken<HashSet<String>>() {}, new HashSet<String>()) : new HashSet<String>();

        for (Permission permission : permissions) {
            // Starts at 0, which is PERMISSION_GRANTED, so a Permission with no member names
            // counts as granted. The loop stops at the first denied name, so one denied member
            // makes the whole Permission denied.
            int checkPermission = 0;

            for (String permissionName : permission.getPermissions()) {
                checkPermission = ContextCompat.checkSelfPermission(context, permissionName);
                if (checkPermission == PackageManager.PERMISSION_DENIED) break;
            }

            boolean isPermissionInvalid = checkPermission == PackageManager.PERMISSION_DENIED;
            boolean isPermissionOptional = permission.getPermissionRequiredType() == Permission.OPTIONNAL;
            // True only for optional permissions whose name is already in the asked set while
            // checkAlreadyAsked is on. Such a permission is left out of the result even when it is
            // denied.
            boolean isPermissionRequiredAndAlreadyAsked = checkAlreadyAsked && isPermissionOptional && permissionsAskedBefore.contains(permission.getPermissionName());

            if (isPermissionInvalid && !isPermissionRequiredAndAlreadyAsked) {
                notGrantedPermissions.add(permission);
            } else if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                permissionsAskedBefore.remove(permission.getPermissionName());
            }
        }

        // The set is written back even when nothing changed.
        if (preferencesManager != null)
            PreferencesManager.put(Permission.ALREADY_ASKED_PERMISSION, permissionsAskedBefore);

        return notGrantedPermissions;
    }

}
