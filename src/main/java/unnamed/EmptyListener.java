package unnamed;

/**
 * EmptyListener est un {@link OnlineRequest.RequestListener}
 * sans methode de rappel supplementaire.
 */
public interface EmptyListener extends OnlineRequest.RequestListener {
}
