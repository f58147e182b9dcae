/*
 * Serializable holder for a payment request: mode, action, type and mail strings, flags for which
 * payment channels are possible, receiver bank and postal details, and a list of FcpeOperation
 * entries. Each field has a plain getter and setter; no method checks that the flags agree with
 * the details or that nbFcpe matches the list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class PaymentRequest implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the other flags, totalAllowed has no initial value and stays null until set, so
	 * unboxing it in a condition would throw NullPointerException.
	 */
	private Boolean totalAllowed;
	/**
	 * Starts at -1 while fcpe_list starts empty, so the count and the list disagree until a setter
	 * runs.
	 */
	private int nbFcpe = -1;
	private String paymentMode;
	private String action;
	private String paymentType;
	private String mail;
	/**
	 * These five flags start as Boolean.FALSE, since Boolean.valueOf is true only for the text
	 * true, ignoring case; a setter can still store null.
	 */
	private Boolean is_payment_error = Boolean.valueOf("");
	private Boolean is_lstcpt_possible = Boolean.valueOf(""); 
	private Boolean is_iban_possible   = Boolean.valueOf("");
	private Boolean is_cheque_possible = Boolean.valueOf("");
	private Boolean display_adress     = Boolean.valueOf("");
	private String receiver_iban    = null;
	private String receiver_adress = null;
	private ArrayList<FcpeOperation> fcpe_list = new ArrayList<FcpeOperation>();
	
	public PaymentRequest()
	{
		DebugLog.trace();
	}


	public final int getNbFcpe() {
		return nbFcpe;
	}


	public final void setNbFcpe(int nbFcpe) {
		this.nbFcpe = nbFcpe;
	}


	public final Boolean isIs_payment_error() {
		return is_payment_error;
	}


	public final void setIs_payment_error(Boolean is_payment_error) {
		this.is_payment_error = is_payment_error;
	}


	public final Boolean isIs_lstcpt_possible() {
		return is_lstcpt_possible;
	}


	public final void setIs_lstcpt_possible(Boolean is_lstcpt_possible) {
		this.is_lstcpt_possible = is_lstcpt_possible;
	}


	public final Boolean isIs_iban_possible() {
		return is_iban_possible;
	}


	public final void setIs_iban_possible(Boolean is_iban_possible) {
		this.is_iban_possible = is_iban_possible;
	}


	public final Boolean isIs_cheque_possible() {
		return is_cheque_possible;
	}


	public final void setIs_cheque_possible(Boolean is_cheque_possible) {
		this.is_cheque_possible = is_cheque_possible;
	}


	public final Boolean isDisplay_adress() {
		return display_adress;
	}


	public final void setDisplay_adress(Boolean display_adress) {
		this.display_adress = display_adress;
	}


	public final String getReceiver_iban() {
		return receiver_iban;
	}


	public final void setReceiver_iban(String receiver_iban) {
		this.receiver_iban = receiver_iban;
	}


	public final String getReceiver_adress() {
		return receiver_adress;
	}


	public final void setReceiver_adress(String receiver_adress) {
		this.receiver_adress = receiver_adress;
	}


	public final ArrayList<FcpeOperation> getFcpe_list() {
		// Returns the list itself, so callers that add operations change this request.
		return fcpe_list;
	}


	public final void setFcpe_list(ArrayList<FcpeOperation> fcpe_list) {
		this.fcpe_list = fcpe_list;
	}


	public final String getPaymentMode() {
		return paymentMode;
	}


	public final void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}


	public final String getAction() {
		return action;
	}


	public final void setAction(String action) {
		this.action = action;
	}


	public final String getPaymentType() {
		return paymentType;
	}


	public final void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}


	public final String getMail() {
		return mail;
	}


	public final void setMail(String mail) {
		this.mail = mail;
	}


	public final Boolean getTotalAllowed() {
		return totalAllowed;
	}


	public final void setTotalAllowed(Boolean totalAllowed) {
		this.totalAllowed = totalAllowed;
	}
	


}   // Fin de la classe PaymentRequest
