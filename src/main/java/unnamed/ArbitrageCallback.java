package unnamed;

/**
 * Adds a callback receiving the loaded TransferSummary to the base listener.
 */
public interface ArbitrageCallback extends OnlineRequest.RequestListener {
    void onTransferSummaryLoaded(TransferSummary arbitrage);
}
