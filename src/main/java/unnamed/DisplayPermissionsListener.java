package unnamed;

/**
 * Adds a callback receiving the loaded DisplayPermissions to the base listener.
 */
public interface DisplayPermissionsListener extends OnlineRequest.RequestListener {
    void onDisplayPermissionsLoaded(DisplayPermissions displayPermissions);
}
