/*
 * Request listener with one callback that receives a list of ServerReply.
 */
package unnamed;

import java.util.ArrayList;

public interface ServerReplyListener extends RequestListener{
    void onCasesLoaded(ArrayList<ServerReply> replies);
}
