package unnamed;

/**
 * EmptyListener est un {@link RequestListener}
 * sans methode de rappel supplementaire.
 */
public interface EmptyListener extends RequestListener {
}
