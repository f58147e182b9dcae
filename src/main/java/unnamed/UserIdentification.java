/*
 * Serializable identity of the current user: an internet id, a company id and label, an internal
 * number, a civility and a further code, all kept as strings. Every field starts null and changes
 * only through its setter, with no format check. It is carried inside UserRequestInfo together
 * with the notification send mode.
 */
package unnamed;

import java.io.Serializable;

public final class UserIdentification implements Serializable{
	public UserIdentification(){
		DebugLog.d();
	}
	private static final long serialVersionUID = 1L;
	/**
	 * The two ids and the company label are stored separately, so nothing checks that
	 * user_idcompany and user_libcompany belong together.
	 */
	private String user_idinternet = null;
	public final String getUser_idinternet() {
		return user_idinternet;
	}
	public final void setUser_idinternet(String user_idinternet) {
		this.user_idinternet = user_idinternet;
	}
	private String user_idcompany = null;
	public final String getUser_idcompany() {
		return user_idcompany;
	}
	public final void setUser_idcompany(String user_idcompany) {
		this.user_idcompany = user_idcompany;
	}
	private String user_internalnum = null;
	public final String getUser_internalnum() {
		return user_internalnum;
	}
	public final void setUser_internalnum(String user_internalnum) {
		this.user_internalnum = user_internalnum;
	}
	private String user_civility = null;
	public final String getUser_civility() {
		return user_civility;
	}
	public final void setUser_civility(String user_civility) {
		this.user_civility = user_civility;
	}
	private String user_tccp = null;
	public final String getUser_tccp() {
		return user_tccp;
	}
	public final void setUser_tccp(String user_tccp) {
		this.user_tccp = user_tccp;
	}
	private String user_libcompany = null;
	public final String getUser_libcompany() {
		return user_libcompany;
	}
	public final void setUser_libcompany(String user_libcompany) {
		this.user_libcompany = user_libcompany;
	}

}
