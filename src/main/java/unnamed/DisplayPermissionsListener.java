/*
 * Request listener with one callback that receives DisplayPermissions.
 */
package unnamed;

public interface DisplayPermissionsListener extends RequestListener {
    void onOperationsMenuLoaded(DisplayPermissions displayPermissions);
}
