/*
 * Request listener with one callback that receives an OperationList.
 */
package unnamed;

public interface OperationListener extends RequestListener {
    void onOperationsLoaded(OperationList operationList);
}
