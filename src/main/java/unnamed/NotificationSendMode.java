/*
 * Serializable choice of delivery channels for notifications, with three channels: mobile, mail
 * and postal address. Each channel has a Boolean flag and its own strings, and the mobile and mail
 * channels each keep a plain and a crypt form. The flags and strings are independent: setting a
 * flag does not require or clear the matching strings, so callers must pair them.
 */
package unnamed;

import java.io.Serializable;

public final class NotificationSendMode implements Serializable{
	public NotificationSendMode(){
		DebugLog.d();
	}
	private static final long serialVersionUID = 1L;
	/**
	 * Built through Boolean.valueOf, so the flag is a non-null wrapper until a caller passes null
	 * to setMode_is_mobile; unboxing a null would throw.
	 */
	private Boolean mode_is_mobile = Boolean.valueOf("");
	public final Boolean isMode_is_mobile() {
		return mode_is_mobile;
	}
	public final void setMode_is_mobile(Boolean mode_is_mobile) {
		this.mode_is_mobile = mode_is_mobile;
	}
	/**
	 * The plain and crypt mobile strings are stored separately, and setting one never fills in or
	 * updates the other.
	 */
	private String mode_mobile_num = null;
	public final String getMode_mobile_num() {
		return mode_mobile_num;
	}
	public final void setMode_mobile_num(String mode_mobile_num) {
		this.mode_mobile_num = mode_mobile_num;
	}
	private String mode_mobile_numcrypt = null;
	public final String getMode_mobile_numcrypt() {
		return mode_mobile_numcrypt;
	}
	public final void setMode_mobile_numcrypt(String mode_mobile_numcrypt) {
		this.mode_mobile_numcrypt = mode_mobile_numcrypt;
	}
	private Boolean mode_is_mail = Boolean.valueOf("");
	public final Boolean isMode_is_mail() {
		return mode_is_mail;
	}
	public final void setMode_is_mail(Boolean mode_is_mail) {
		this.mode_is_mail = mode_is_mail;
	}
	/**
	 * Same pairing as for mobile: mode_mail and mode_mailcrypt are set independently.
	 */
	private String mode_mail = null;
	public final String getMode_mail() {
		return mode_mail;
	}
	public final void setMode_mail(String mode_mail) {
		this.mode_mail = mode_mail;
	}
	private String mode_mailcrypt = null;
	public final String getMode_mailcrypt() {
		return mode_mailcrypt;
	}
	public final void setMode_mailcrypt(String mode_mailcrypt) {
		this.mode_mailcrypt = mode_mailcrypt;
	}
	/**
	 * The address channel carries two category strings instead of a plain and crypt pair.
	 */
	private Boolean mode_is_adr = Boolean.valueOf("");
	public final Boolean isMode_is_adr() {
		return mode_is_adr;
	}
	public final void setMode_is_adr(Boolean mode_is_adr) {
		this.mode_is_adr = mode_is_adr;
	}
	private String mode_adr_numcat = null;
	public final String getMode_adr_numcat() {
		return mode_adr_numcat;
	}
	public final void setMode_adr_numcat(String mode_adr_numcat) {
		this.mode_adr_numcat = mode_adr_numcat;
	}
	private String mode_adr_fraiscat = null;
	public final String getMode_adr_fraiscat() {
		return mode_adr_fraiscat;
	}
	public final void setMode_adr_fraiscat(String mode_adr_fraiscat) {
		this.mode_adr_fraiscat = mode_adr_fraiscat;
	}

}
