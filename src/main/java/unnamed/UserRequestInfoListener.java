/*
 * Request listener with one callback that receives a UserRequestInfo.
 */
package unnamed;

public interface UserRequestInfoListener extends RequestListener {
    void onSendModeLoaded(UserRequestInfo userRequestInfo);
}
