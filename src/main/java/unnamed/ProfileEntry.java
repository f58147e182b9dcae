/*
 * Serializable profile choice made of three strings (nint, code and lib), all null until set and
 * filled only through their setters.
 */
package unnamed;

import java.io.Serializable;

public final class ProfileEntry implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public ProfileEntry(){
		DebugLog.d();
	}
	/**
	 * Kept as a String with no parsing or format check.
	 */
	private String nint = null;
	public final String getNint() {
		return nint; 
	}
	public final void setNint(String nint) {
		this.nint = nint; 
	}
	private String code = null;
	public final String getCode() {
		return code;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	private String lib = null;
	public final String getLib() {
		return lib;
	}
	public final void setLib(String lib) {
		this.lib = lib;
	}
	

}
