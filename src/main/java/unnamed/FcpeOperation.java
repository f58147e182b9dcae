/*
 * Serializable state of one fund operation line: identifying strings, evaluated Money amounts,
 * share counts, minimum and maximum bounds, and what the user entered. Callers read and write
 * every field through its getter and setter, with no validation, rounding or cross-field rules.
 * Numbers are kept twice in some cases: amountInput and share_number as doubles, withdrawalAmount
 * and shareNumberAmount as raw strings, and nothing keeps the two forms in step. Instances are
 * gathered in PercoPTransfer's fcpe_list.
 */
package unnamed;

import java.io.Serializable;

public final class FcpeOperation implements Serializable{
	
	public FcpeOperation(){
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
	private String lib = null;
	public final String getLib() {
		return lib;
	}
	public final void setLib(String lib) {
		this.lib = lib;
	}
	private String type = null;
	public final String getType() {
		return type;
	}
	public final void setType(String type) {
		this.type = type;
	}
	private String periodicity = null;
	public final String getPeriodicity() {
		return periodicity;
	}
	public final void setPeriodicity(String periodicity) {
		this.periodicity = periodicity;
	}
	private Money evaluated_amount;
	public final Money getEvaluated_amount() {
		return evaluated_amount;
	}
	public final void setEvaluated_amount(Money evaluated_amount) {
		this.evaluated_amount = evaluated_amount;
	}
	/**
	 * A primitive double, so it reads 0.0 until set, unlike mini_amount and maxi_amount, which
	 * start at -1.0.
	 */
	private double share_number ;
	public final double getShare_number() {
		return share_number;
	}
	public final void setShare_number(double share_number) {
		this.share_number = share_number;
	}
	/**
	 * Primitive booleans start false and cannot hold null, unlike the Boolean wrappers used in
	 * sibling classes.
	 */
	private boolean is_existing_operation;
	public final boolean isIs_existing_operation() {
		return is_existing_operation;
	}
	public final void setIs_existing_operation(boolean is_existing_operation) {
		this.is_existing_operation = is_existing_operation;
	}
	private boolean is_dispo_vplancher;
	public final boolean isIs_dispo_vplancher() {
		return is_dispo_vplancher;
	}
	public final void setIs_dispo_vplancher(boolean is_dispo_vplancher) {
		this.is_dispo_vplancher = is_dispo_vplancher;
	}
	private Money share_value ;
	public final Money getShare_value() {
		return share_value;
	}
	public final void setShare_value(Money share_value) {
		this.share_value = share_value;
	}
	private boolean selected;

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Both bounds start at -1.0, so they read -1.0 until set. Nothing here checks that mini is at
	 * most maxi or that amountInput falls between them; callers must apply the range themselves.
	 */
	private double mini_amount = -1.0;
	private double maxi_amount = -1.0;
	public final double getMini_amount() {
		return mini_amount;
	}

	public final void setMini_amount(double mini_amount) {
		this.mini_amount = mini_amount;
	}

	public final double getMaxi_amount() {
		return maxi_amount;
	}

	public final void setMaxi_amount(double maxi_amount) {
		this.maxi_amount = maxi_amount;
	}
	/**
	 * Defaults to 0.0, so a line the user never typed into reads as a zero amount.
	 */
	private double amountInput;
	
	public final double getAmountInput() {
		return amountInput;
	}

	public final void setAmountInput(double amountInput) {
		this.amountInput = amountInput;
	}
	
	/**
	 * Kept as unparsed text, separate from the double amountInput; setting one does not change the
	 * other.
	 */
	private String withdrawalAmount;
	public final String getWithdrawalAmount() {
		return withdrawalAmount;
	}

	public final void setWithdrawalAmount(String withdrawalAmount) {
		this.withdrawalAmount = withdrawalAmount;
	}
	
	/**
	 * The field name begins with a capital letter, so the setter assigns it without this. because
	 * its parameter name differs in case.
	 */
	private String LimitValueAmount;
	
	public final String getLimitValueAmount() {
		return LimitValueAmount;
	}

	public final void setLimitValueAmount(String limitValueAmount) {
		LimitValueAmount = limitValueAmount;
	}
	
	/**
	 * The getter is named isTotalTransfer rather than isIsTotalTransfer, so its bean property name
	 * differs from the pattern used by the other flags.
	 */
	private boolean isTotalTransfer = false;

	public final boolean isTotalTransfer() {
		return isTotalTransfer;
	}

	public final void setTotalTransfer(boolean isTotalTransfer) {
		this.isTotalTransfer = isTotalTransfer;
	}
	private String shareNumberAmount;

	public final String getShareNumberAmount() {
		return shareNumberAmount;
	}

	public final void setShareNumberAmount(String shareNumberAmount) {
		this.shareNumberAmount = shareNumberAmount;
	}

	/**
	 * Starts as an empty string rather than null, so getWithdrawalVl returns a non-null value
	 * until a caller passes null to the setter.
	 */
	private String withdrawalVl = "";

	public final String getWithdrawalVl() {
		return withdrawalVl;
	}

	public final void setWithdrawalVl(String withdrawalVl) {
		this.withdrawalVl = withdrawalVl;
	}

}
