package unnamed;

/**
 * Adds a callback receiving the loaded AlertFormState to the base listener.
 */
public interface AlertFormStateListener extends OnlineRequest.RequestListener {
    void onAlertFormStateLoaded(AlertFormState alertFormState);
}
