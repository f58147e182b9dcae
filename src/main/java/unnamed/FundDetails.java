/*
 * Serializable detail record for one fund: identity strings, an estimation, the last value and its
 * date, a series of evolution figures, available and blocked assets, permission flags, and notice
 * strings. Every field is exposed through a plain getter and setter with no validation. The
 * blocked-assets list is handed out and taken in by reference, so callers share it with this
 * object. Serializing an instance requires the Money, DateValue and AssetEntry objects it holds to
 * be serializable too.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class FundDetails implements Serializable{
	
	public FundDetails(){
		DebugLog.d();
	}
	private static final long serialVersionUID = 1L;

	private String code = null;
	public final String getCode() {
		return code;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	private String name = null;
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	private String type = null;
	public final String getType() {
		return type;
	}
	public final void setType(String type) {
		this.type = type;
	}
	private Money estimation = null;
	public final Money getEstimation() {
		return estimation;
	}
	public final void setEstimation(Money estimation) {
		this.estimation = estimation;
	}
	/**
	 * Starts at 0.0, while the evolution fields below start at -1.0, so an unset last value reads
	 * as zero, not -1.
	 */
	private double last_VL = 0.0 ;
	public final double getLast_VL() {
		return last_VL;
	}
	public final void setLast_VL(double last_VL) {
		this.last_VL = last_VL;
	}
	private DateValue last_VL_date = null;
	public final DateValue getLast_VL_date() {
		return last_VL_date;
	}
	public final void setLast_VL_date(DateValue last_VL_date) {
		this.last_VL_date = last_VL_date;
	}
	/**
	 * Each evolution field starts at -1.0, so a period with no figure reads -1.0. Since -1.0 is
	 * also a valid decrease, a caller cannot tell the two apart from the value alone.
	 */
	private double vL_lastEvol = -1.0;
	public final double getVL_lastEvol() {
		return vL_lastEvol;
	}
	public final void setVL_lastEvol(double vL_lastEvol) {
		this.vL_lastEvol = vL_lastEvol;
	}
	private double vL_1mEvol = -1.0;
	public final double getVL_1mEvol() {
		return vL_1mEvol;
	}
	public final void setVL_1mEvol(double vL_1mEvol) {
		this.vL_1mEvol = vL_1mEvol;
	}
	private double vL_3mEvol = -1.0;
	public final double getVL_3mEvol() {
		return vL_3mEvol;
	}
	public final void setVL_3mEvol(double vL_3mEvol) {
		this.vL_3mEvol = vL_3mEvol;
	}
	private double vL_1aEvol = -1.0;
	public final double getVL_1aEvol() {
		return vL_1aEvol;
	}
	public final void setVL_1aEvol(double vL_1aEvol) {
		this.vL_1aEvol = vL_1aEvol;
	}
	private double vL_3aEvol = -1.0;		
	public final double getVL_3aEvol() {
		return vL_3aEvol;
	}
	public final void setVL_3aEvol(double vL_3aEvol) {
		this.vL_3aEvol = vL_3aEvol;
	}
	private double vL_5aEvol = -1.0 ;
	public final double getVL_5aEvol() {
		return vL_5aEvol;
	}
	public final void setVL_5aEvol(double vL_5aEvol) {
		this.vL_5aEvol = vL_5aEvol;
	}
	/**
	 * A plain double total, held apart from blockedAssets_list; nothing derives one from the
	 * other.
	 */
	private double disponibleAssets = 0.0;
	public final double getDisponibleAssets() {
		return disponibleAssets;
	}
	public final void setDisponibleAssets(double disponibleAssets) {
		this.disponibleAssets = disponibleAssets;
	}
	/**
	 * Initialized to an empty list, so the getter returns a non-null list until
	 * setBlockedAssets_list is given null. The getter returns the live list, and callers that add
	 * to it change this object directly.
	 */
	private ArrayList<AssetEntry> blockedAssets_list = new ArrayList<AssetEntry>();
	public final ArrayList<AssetEntry> getBlockedAssets_list() {
		return blockedAssets_list;
	}
	public final void setBlockedAssets_list(
			ArrayList<AssetEntry> blockedAssets_list) {
		this.blockedAssets_list = blockedAssets_list;
	}
	/**
	 * Boolean.valueOf gives a non-null wrapper, so the is-getter can be unboxed safely until a
	 * setter passes null.
	 */
	private Boolean isAddAlertPossible = Boolean.valueOf("");
	public final Boolean isIsAddAlertPossible() {
		return isAddAlertPossible;
	}
	public final void setIsAddAlertPossible(Boolean isAddAlertPossible) {
		this.isAddAlertPossible = isAddAlertPossible;
	}
	private Boolean isArbitragePossible = Boolean.valueOf("");
	public final Boolean isIsArbitragePossible() {
		return isArbitragePossible;
	}
	public final void setIsArbitragePossible(Boolean isArbitragePossible) {
		this.isArbitragePossible = isArbitragePossible;
	}
	/**
	 * Both notice strings start null and are filled only by their setters.
	 */
	private String noticeAmfType;
	public final String getNoticeAmfType() {
		return noticeAmfType;
	}
	public final void setNoticeAmfType(String noticeAmfType) {
		this.noticeAmfType = noticeAmfType;
	}
	private String noticeAmfurl;
	public final String getNoticeAmfurl() {
		return noticeAmfurl;
	}
	public final void setNoticeAmfurl(String noticeAmfurl) {
		this.noticeAmfurl = noticeAmfurl;
	}

	
	
	
	
}
