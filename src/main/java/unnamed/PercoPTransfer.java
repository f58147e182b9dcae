/*
 * Serializable state of a PERCO transfer form: joining and mode flags, allowed payment methods
 * with their bank details, overall min and max bounds, the list of FcpeOperation lines and the
 * amount entered. Each field is accessed only through its getter and setter, with no validation or
 * derived values. The totals, counts and bank strings are stored as set and are never computed
 * from fcpe_list, so callers that change the list must update them too. Serialization covers the
 * whole FcpeOperation list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class PercoPTransfer implements Serializable{
	
	public PercoPTransfer(){
		DebugLog.d();
	}
	

	private static final long serialVersionUID = 1L;

	/**
	 * Boolean wrappers are created through Boolean.valueOf, so they start non-null and stay
	 * unboxable until a setter passes null.
	 */
	private Boolean isPercoJoined = Boolean.valueOf("");
	public final Boolean isIsPercoJoined() {
		return isPercoJoined;
	}
	public final void setIsPercoJoined(Boolean isPercoJoined) {
		this.isPercoJoined = isPercoJoined;
	}
	private String percoMode = null;
	public final String getPercoMode() {
		return percoMode;
	}
	public final void setPercoMode(String percoMode) {
		this.percoMode = percoMode;
	}
	private Boolean existsPercoP = Boolean.valueOf("");
	public final Boolean isExistsPercoP() {
		return existsPercoP;
	}
	public final void setExistsPercoP(Boolean existsPercoP) {
		this.existsPercoP = existsPercoP;
	}
	/**
	 * Starts at -1 and is not tied to fcpe_list.size(); callers set it independently.
	 */
	private int nbFcpe = -1;
	public final int getNbFcpe() {
		return nbFcpe;
	}
	public final void setNbFcpe(int nbFcpe) {
		this.nbFcpe = nbFcpe;
	}
	/**
	 * Both totals start at -1.0 and are not summed from the per-operation mini_amount or
	 * maxi_amount values.
	 */
	private double totalMiniAmount = -1.0 ;
	public final double getTotalMiniAmount() {
		return totalMiniAmount;
	}
	public final void setTotalMiniAmount(double totalMiniAmount) {
		this.totalMiniAmount = totalMiniAmount;
	}
	private double totalMaxiAmount = -1.0 ;
	public final double getTotalMaxiAmount() {
		return totalMaxiAmount;
	}
	public final void setTotalMaxiAmount(double totalMaxiAmount) {
		this.totalMaxiAmount = totalMaxiAmount;
	}
	/**
	 * The payment-method flags below are independent; nothing stops several from being true
	 * together or all false.
	 */
	private Boolean is_payment_error = Boolean.valueOf("");
	public final Boolean isIs_payment_error() {
		return is_payment_error;
	}
	public final void setIs_payment_error(Boolean is_payment_error) {
		this.is_payment_error = is_payment_error;
	}
	private Boolean is_cb_possible = Boolean.valueOf("");
	public final Boolean isIs_cb_possible() {
		return is_cb_possible;
	}
	public final void setIs_cb_possible(Boolean is_cb_possible) {
		this.is_cb_possible = is_cb_possible;
	}
	private Boolean is_cheque_possible = Boolean.valueOf("");
	public final Boolean isIs_cheque_possible() {
		return is_cheque_possible;
	}
	public final void setIs_cheque_possible(Boolean is_cheque_possible) {
		this.is_cheque_possible = is_cheque_possible;
	}
	private Boolean is_prelev_possible = Boolean.valueOf("");
	public final Boolean isIs_prelev_possible() {
		return is_prelev_possible;
	}
	public final void setIs_prelev_possible(Boolean is_prelev_possible) {
		this.is_prelev_possible = is_prelev_possible;
	}
	/**
	 * The account count starts at -1 and is not derived from the filb_lst_cpt string, which is
	 * stored as one raw string rather than a list.
	 */
	private int filb_nb_cpt = -1;
	public final int getFilb_nb_cpt() {
		return filb_nb_cpt;
	}
	public final void setFilb_nb_cpt(int filb_nb_cpt) {
		this.filb_nb_cpt = filb_nb_cpt;
	}
	private String filb_rib_unique = null;
	public final String getFilb_rib_unique() {
		return filb_rib_unique;
	}
	public final void setFilb_rib_unique(String filb_rib_unique) {
		this.filb_rib_unique = filb_rib_unique;
	}
	private String filb_lst_cpt = null;
	public final String getFilb_lst_cpt() {
		return filb_lst_cpt;
	}
	public final void setFilb_lst_cpt(String filb_lst_cpt) {
		this.filb_lst_cpt = filb_lst_cpt;
	}
	private String filb_main_cpt = null;
	public final String getFilb_main_cpt() {
		return filb_main_cpt;
	}
	public final void setFilb_main_cpt(String filb_main_cpt) {
		this.filb_main_cpt = filb_main_cpt;
	}
	private String cheque_order = null;
	public final String getCheque_order() {
		return cheque_order;
	}
	public final void setCheque_order(String cheque_order) {
		this.cheque_order = cheque_order;
	}
	private String rib_prelev = null;
	public final String getRib_prelev() {
		return rib_prelev;
	}
	public final void setRib_prelev(String rib_prelev) {
		this.rib_prelev = rib_prelev;
	}
	/**
	 * Starts as an empty list and is returned by reference, so edits through getFcpe_list change
	 * this object; setFcpe_list replaces it outright, and passing null makes the getter return
	 * null.
	 */
	private ArrayList<FcpeOperation> fcpe_list = new ArrayList<>();
	public final ArrayList<FcpeOperation> getFcpe_list() {
		return fcpe_list;
	}
	public final void setFcpe_list(ArrayList<FcpeOperation> fcpe_list) {
		this.fcpe_list = fcpe_list;
	}
	
	/**
	 * Defaults to 0.0 and is kept apart from the per-line amountInput values; nothing sums them.
	 */
	private double amountPercoPInput = 0.0;
	public final double getAmountPercoPInput() {
		return amountPercoPInput;
	}
	public final void setAmountPercoPInput(double amountPercoPInput) {
		this.amountPercoPInput = amountPercoPInput;
	}
	
	private String mail;
	
	public final String getMail() {
		return mail;
	}
	public final void setMail(String mail) {
		this.mail = mail;
	}
	
	/**
	 * The field name is capitalized, as is the setter's parameter, so this. is needed in the
	 * setter to tell them apart.
	 */
	private String PercoPProfile;
	
	public final String getPercoPProfile() {
		return PercoPProfile;
	}
	public final void setPercoPProfile(String PercoPProfile) {
		this.PercoPProfile = PercoPProfile;
	}
}
