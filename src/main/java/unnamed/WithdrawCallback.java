package unnamed;

/**
 * Adds a callback receiving the loaded PaymentRequest to the base listener.
 */
public interface WithdrawCallback extends OnlineRequest.RequestListener {
    void onPaymentRequestLoaded(PaymentRequest withdraw);
}
