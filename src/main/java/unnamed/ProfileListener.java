/*
 * Request listener with one callback that receives a UserCostInfo.
 */
package unnamed;

public interface ProfileListener extends RequestListener {
    void onProfileLoaded(UserCostInfo profile);
}
