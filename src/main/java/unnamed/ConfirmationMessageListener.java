package unnamed;

/**
 * Adds a callback receiving the loaded ConfirmationMessage to the base listener.
 */
public interface ConfirmationMessageListener extends OnlineRequest.RequestListener {
    void onConfirmationMessageLoaded(ConfirmationMessage confirmationMessage);
}
