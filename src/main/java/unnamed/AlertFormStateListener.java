/*
 * Request listener with one callback that receives an AlertFormState.
 */
package unnamed;

public interface AlertFormStateListener extends RequestListener {
    void onAlertStateReceived(AlertFormState alertFormState);
}
