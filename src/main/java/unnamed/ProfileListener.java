package unnamed;

/**
 * Called by ProfileRequest on its handler with the parsed profile.
 */
public interface ProfileListener extends OnlineRequest.RequestListener {
    void onProfileLoaded(UserCostInfo profile);
}
