/*
 * Request listener with one callback that receives a PaymentRequest.
 */
package unnamed;

public interface WithdrawCallback extends RequestListener {
    void onWithdrawAssetsLoaded(PaymentRequest withdraw);
}
