/*
 * Request listener with one callback that receives a ContactInfo.
 */
package unnamed;

public interface ContactInfoListener extends RequestListener {
    void onArbitrageLoaded(ContactInfo contactInfo);
}
