/*
 * Request listener with one callback that receives a PercoPTransfer.
 */
package unnamed;

public interface PercoPTransferListener extends RequestListener {
    void onDataReceived(PercoPTransfer percoPTransfer);
}
