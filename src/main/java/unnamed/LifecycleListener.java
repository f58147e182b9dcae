/*
 * Marker interface that adds no methods to RequestListener.
 */
package unnamed;

public interface LifecycleListener extends RequestListener {
}
