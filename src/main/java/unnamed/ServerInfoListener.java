package unnamed;

/**
 * Receives the loaded ServerInfo together with the index of its account.
 */
public interface ServerInfoListener extends OnlineRequest.RequestListener{
    public abstract void onServerInfoLoaded(final ServerInfo data, final int accountIndex);
}
