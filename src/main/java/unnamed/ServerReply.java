/*
 * Mutable container for a parsed server response: a success flag, an error code and message, a
 * title and description, and lists of ReplyOption entries and labels. Unlike the model classes
 * around it, it is not Serializable and exposes public fields directly.
 */
package unnamed;

import android.os.Debug;

import java.util.ArrayList;

public final class ServerReply{
	
	public ServerReply(){
		if (Debug.isDebuggerConnected()) {
			DebugLog.c();
		}
		// The lists and strings are created here, so callers can add options or labels and read
		// title or description without null checks; success, errorCode and errorMessage keep their
		// defaults of false, 0 and null.
		labels = new ArrayList<String>();
		options = new ArrayList<ReplyOption>();
		description = "";
		title = "";
	}
	public boolean success ;
	public int errorCode ;
	public String errorMessage ;
	
	public String title;
	public String description;
	
	// list of options provided in a ServerReply
	public ArrayList<ReplyOption> options ;
	
	// liste des labels
	public ArrayList<String> labels ;
	
	
}
