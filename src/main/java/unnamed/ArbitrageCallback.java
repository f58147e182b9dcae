/*
 * Request listener with one callback that receives a TransferSummary.
 */
package unnamed;

public interface ArbitrageCallback extends RequestListener {
    void onTransferSummaryReceived(TransferSummary arbitrage);
}
