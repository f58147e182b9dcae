/*
 * Serializable request context that bundles a UserIdentification with a NotificationSendMode. Both
 * references start null and are stored as given, so readers must check for null before going
 * deeper.
 */
package unnamed;

import java.io.Serializable;

public final class UserRequestInfo implements Serializable{
	public UserRequestInfo(){
		DebugLog.d();
	}
	private static final long serialVersionUID = 1L;
	/**
	 * The setter keeps the passed object itself, so later changes made through the caller's
	 * reference show up here.
	 */
	private UserIdentification userIdentification = null;

	public final UserIdentification getUserIdentification() {
		return userIdentification;
	}
	public final void setUserIdentification(UserIdentification userIdentification) {
		this.userIdentification = userIdentification;
	}
	private NotificationSendMode sendMode = null;
	public final NotificationSendMode getSendMode() {
		return sendMode;
	}
	public final void setSendMode(NotificationSendMode sendMode) {
		this.sendMode = sendMode;
	}

}
