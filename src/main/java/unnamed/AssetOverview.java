/*
 * Carries the data for a client's connection and asset summary: access and terms flags, messages,
 * user details, three Money totals, an info message count and a list of AssetEntry rows. Each
 * field is reached only through its getter and setter, which store and return with no checks or
 * computation. Keeping the totals consistent with the list is therefore up to whoever fills the
 * object. The constructor gives the count -1 and leaves the list empty.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Contient les informations du client concernant la connexion
 * 
 */
public final class AssetOverview implements Serializable {

	// //////////////////////////////////////////////////////////////////////////
	// Private fields
	// //////////////////////////////////////////////////////////////////////////

	private Boolean isConnectionAllowed = Boolean.valueOf("");

	/**
	 * Boxed like isConnectionAllowed, so a null passed to the setter is stored and the is-getter
	 * returns null; a caller that unboxes it would throw NullPointerException.
	 */
	private Boolean isGtcValidated = Boolean.valueOf("");

	/**
	 * Primitive boolean, so the Boolean on the right is unboxed once at construction; this field
	 * and hasOtherAccounts can never hold null.
	 */
	private boolean isAssetTransferred = Boolean.valueOf("");

	private boolean hasOtherAccounts = Boolean.valueOf("");

	private String msgGtcValidated = null;

	private String urlLatestGtc;

	private String userInfo;

	private String userCompany;

	private Money assetDisponibility; // disponible

	private Money assetBlocked; // bloqué

	private Money assetTotal;

	/**
	 * The constructor sets -1 instead of the default 0, so an untouched count reads -1 rather than
	 * zero.
	 */
	private int infoMsgsNumber;

	/**
	 * Starts as an empty list, so getAssetList returns a non-null list until setAssetList is
	 * passed null.
	 */
	private ArrayList<AssetEntry> assetList = new ArrayList<AssetEntry>();

	// //////////////////////////////////////////////////////////////////////////
	// Constants
	// //////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 1L;

	// //////////////////////////////////////////////////////////////////////////
	// Private fields
	// //////////////////////////////////////////////////////////////////////////

	private String msgCheck;

	/**
	 * The constructor leaves this unset, so it stays null until setDisplayAlert is called.
	 */
	private Boolean displayAlert;

	private String assetsTrfMsg;

	// //////////////////////////////////////////////////////////////////////////
	// Constructors
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Default constructor
	 */
	public AssetOverview() {
		// Reference fields already default to null, so these assignments only spell out the
		// starting state; msgCheck goes through its setter, which just stores the value.
		this.setMsgCheck(null);
		this.urlLatestGtc = null;
		this.userInfo = null;
		this.userCompany = null;
		this.assetDisponibility = null;
		this.assetBlocked = null;
		this.assetTotal = null;
		this.infoMsgsNumber = (-1);
		this.assetsTrfMsg = null;
		DebugLog.logCreation();
	}

	// //////////////////////////////////////////////////////////////////////////
	// Public methods
	// //////////////////////////////////////////////////////////////////////////

	public final Boolean isIsConnectionAllowed() {
		return (isConnectionAllowed);
	}

	public final void setIsConnectionAllowed(Boolean isConnectionAllowed) {
		this.isConnectionAllowed = isConnectionAllowed;
	}

	public final Boolean isIsGtcValidated() {
		return (isGtcValidated);
	}

	public final void setIsGtcValidated(Boolean isGtcValidated) {
		this.isGtcValidated = isGtcValidated;
	}

	public final String getMsgGtcValidated() {
		return (msgGtcValidated);
	}

	public final void setMsgGtcValidated(String msgGtcValidated) {
		this.msgGtcValidated = msgGtcValidated;
	}

	public final String getUrlLatestGtc() {
		return (urlLatestGtc);
	}

	public final void setUrlLatestGtc(String urlLatestGtc) {
		this.urlLatestGtc = urlLatestGtc;
	}

	public final String getUserInfo() {
		return (userInfo);
	}

	public final void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public final String getUserCompany() {
		return (userCompany);
	}

	public final void setUserCompany(String userCompany) {
		this.userCompany = userCompany;
	}

	public final Money getAssetDisponibility() {
		return (assetDisponibility);
	}

	public final void setAssetDisponibility(Money assetDisponibility) {
		this.assetDisponibility = assetDisponibility;
	}

	public final Money getAssetBlocked() {
		return (assetBlocked);
	}

	public final void setAssetBlocked(Money assetBlocked) {
		this.assetBlocked = assetBlocked;
	}

	public final Money getAssetTotal() {
		return (assetTotal);
	}

	public final void setAssetTotal(Money assetTotal) {
		this.assetTotal = assetTotal;
	}

	public final int getInfoMsgsNumber() {
		return (infoMsgsNumber);
	}

	public final void setInfoMsgsNumber(int infoMsgsNumber) {
		this.infoMsgsNumber = infoMsgsNumber;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding AssetEntry rows to the result changes
	 * this object.
	 */
	public final ArrayList<AssetEntry> getAssetList() {
		return (this.assetList);
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list show here; null is
	 * stored as given.
	 */
	public final void setAssetList(ArrayList<AssetEntry> assetList) {
		this.assetList = assetList;
	}

	public final String getMsgCheck() {
		return (msgCheck);
	}

	public final void setMsgCheck(String msgCheck) {
		this.msgCheck = msgCheck;
	}

	public final Boolean getDisplayAlert() {
		return (displayAlert);
	}

	public final void setDisplayAlert(Boolean displayAlert) {
		this.displayAlert = displayAlert;
	}

	public final boolean getIsAssetTransferred() {
		return (isAssetTransferred);
	}

	public final void setIsAssetTransferred(boolean isAssetTransferred) {
		this.isAssetTransferred = isAssetTransferred;
	}

	public final String getAssetsTrfMsg() {
		return (assetsTrfMsg);
	}

	public final void setAssetsTrfMsg(String assetsTrfMsg) {
		this.assetsTrfMsg = assetsTrfMsg;
	}

	public final boolean getHasOtherAccounts() {
		return (hasOtherAccounts);
	}

	public final void setHasOtherAccounts(boolean hasOtherAccounts) {
		this.hasOtherAccounts = hasOtherAccounts;
	}
}
