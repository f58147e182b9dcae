/*
 * Request listener with one callback that receives a ConfirmationMessage.
 */
package unnamed;

public interface ConfirmationMessageListener extends RequestListener {
    void onLoginError(ConfirmationMessage confirmationMessage);
}
