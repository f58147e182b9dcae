package unnamed;

import android.os.Debug;

/**
 * Plain holder; all four public fields start null.
 */
public final class ReplyOption{
	public ReplyOption(){
		if (Debug.isDebuggerConnected()) {
			DebugLog.c();
		}
		
	}
	public String key ; 		// the key
	public String label ;		// the label
	public String value ;		// the value
	public String unit ; 		// the unit
	
}
