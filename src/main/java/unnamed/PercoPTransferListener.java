package unnamed;

/**
 * Adds a callback receiving the loaded PercoPTransfer to the base listener.
 */
public interface PercoPTransferListener extends OnlineRequest.RequestListener {
    void onPercoPTransferLoaded(PercoPTransfer percoPTransfer);
}
