/*
 * Serializable holder for one confirmation text, which stays null until setConfMessage is called;
 * it has no other state or logic.
 */
package unnamed;

import java.io.Serializable;

public final class ConfirmationMessage implements Serializable{
	public ConfirmationMessage(){
		DebugLog.d();
	}
	private static final long serialVersionUID = 1L;
	private String confMessage;
	public final String getConfMessage() {
		return confMessage;
	}
	public final void setConfMessage(String confMessage) {
		this.confMessage = confMessage;
	}

}
