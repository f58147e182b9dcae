/*
 * Request listener notified with ServerInfo data and an account index.
 */
package unnamed;

public interface ServerInfoListener extends RequestListener{
    public abstract void onLoginSuccess(final ServerInfo data, final int accountIndex);
}
