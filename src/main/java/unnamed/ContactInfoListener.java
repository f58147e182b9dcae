package unnamed;

/**
 * Adds a callback receiving the loaded ContactInfo to the base listener.
 */
public interface ContactInfoListener extends OnlineRequest.RequestListener {
    void onContactInfoLoaded(ContactInfo contactInfo);
}
