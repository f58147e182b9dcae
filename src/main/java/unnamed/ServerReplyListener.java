package unnamed;

import java.util.ArrayList;

/**
 * Adds a callback receiving the list of loaded ServerReply entries.
 */
public interface ServerReplyListener extends OnlineRequest.RequestListener{
    void onServerRepliesLoaded(ArrayList<ServerReply> replies);
}
