/*
 * Sends _wsversion 1 and checks the reply with a ReturnCodeHandler through ResponseParser. A
 * successful parse posts a Runnable on the inherited handler and returns true; a failed one
 * returns false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class EmptyCallbackRequest extends BaseRequest
{
  private final EmptyListener mCallback;
  
  public EmptyCallbackRequest(String url, EmptyListener cb)
  {
    // Of the requests shown here, this one alone uses the three-argument base constructor, passing
    // the byte 0.
    super(url, cb, (byte)0);
    this.mCallback = cb;
    addParam("_wsversion", "1");
  }
  
  @Override
  public final boolean isValid()
  {
    return true;
  }
  
  @Override
  public final boolean parseResponse(final InputSource in)
  {
    // The ReturnCodeHandler is not kept, so only the boolean from ResponseParser decides what this
    // method returns.
    if (ResponseParser.parse(new ReturnCodeHandler(), in, this))
    {
      this.handler.post(new Runnable()
      {
        @Override
        public final void run()
        {
          // The listener is read but never notified
          EmptyListener listener = EmptyCallbackRequest.this.mCallback;
        }
      });
      return true;
    }
    return false;
  }
}
