package unnamed;

/**
 * Adds a callback receiving the loaded OperationList to the base listener.
 */
public interface OperationListener extends OnlineRequest.RequestListener {
    void onOperationListLoaded(OperationList operationList);
}
