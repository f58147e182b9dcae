/*
 * Sends the user name, password, app version, an uppercased target and _wsversion 2, and parses
 * the reply with a ServerInfoHandler. A successful parse posts a Runnable on the inherited handler
 * that passes result.info and result.versionStatus to onLoginSuccess and returns true. A failed
 * parse returns false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class LoginRequest extends BaseRequest
{
  private final ServerInfoListener callback;
  
  public LoginRequest(String url, String user, String password, String appVersion, String target, ServerInfoListener cb)
  {
    super(url, cb);
    this.callback = cb;
    addParam("_cm_user", user);
    addParam("_cm_pwd", password);
    addParam("_appversion", appVersion);
    // target must not be null, because toUpperCase is called on it. The no-argument toUpperCase
    // follows the default locale.
    addParam("_cible", target.toUpperCase());
    addParam("_wsversion", "2");
  }
  
  // Builds a request already flagged as cancelled, carrying the given message
  public LoginRequest(String url, String message, ServerInfoListener cb)
  {
    // This overload adds no parameters; it only sets the inherited cancelled and message fields.
    super(url, cb);
    this.callback = cb;
    this.cancelled = true;
    this.message = message;
  }
  
  @Override
  public final boolean isValid()
  {
    return false;
  }
  
  @Override
  public final boolean parseResponse(final InputSource in)
  {
    final ServerInfoHandler result = new ServerInfoHandler();
    if (ResponseParser.parse(result, in, this))
    {
      this.handler.post(new Runnable()
      {
        @Override
        public final void run()
        {
          LoginRequest.this.callback.onLoginSuccess(result.info, result.versionStatus);
        }
      });
      return true;
    }
    return false;
  }
}
