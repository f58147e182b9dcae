/*
 * Groups AssetEntry rows with three Money totals (available, blocked and global) and a boxed
 * missing-assets flag. The totals are set apart from the list and nothing here sums the rows, so
 * whoever fills an instance must keep them in step.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class AssetTotals implements Serializable {

	// //////////////////////////////////////////////////////////////////////////
	// Private fields
	// //////////////////////////////////////////////////////////////////////////

	private Money disponibleTotalAmount = null;

	/**
	 * Starts empty, not null; getAssets_list returns this same list, so adding to the result fills
	 * this object.
	 */
	private ArrayList<AssetEntry> assets_list = new ArrayList<AssetEntry>();

	private Money blockedTotalAmount = null;

	private Money globalTotalAmount = null;

	/**
	 * Boxed, so setIsMissingAssets(null) makes isIsMissingAssets return null, and unboxing that at
	 * a caller throws NullPointerException.
	 */
	private Boolean isMissingAssets = Boolean.valueOf("");

	// //////////////////////////////////////////////////////////////////////////
	// Constants
	// //////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 1L;

	// //////////////////////////////////////////////////////////////////////////
	// Constructors
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Default constructor
	 */
	public AssetTotals() {
		DebugLog.logCreation();
	}

	// //////////////////////////////////////////////////////////////////////////
	// Public methods
	// //////////////////////////////////////////////////////////////////////////

	public final Money getDisponibleTotalAmount() {
		return (disponibleTotalAmount);
	}

	public final void setDisponibleTotalAmount(Money disponibleTotalAmount) {
		this.disponibleTotalAmount = disponibleTotalAmount;
	}

	public final ArrayList<AssetEntry> getAssets_list() {
		return (assets_list);
	}

	/**
	 * Stores the caller's list by reference, so later changes to it show here.
	 */
	public final void setAssets_list(ArrayList<AssetEntry> assets_list) {
		this.assets_list = assets_list;
	}

	public final Money getBlockedTotalAmount() {
		return (blockedTotalAmount);
	}

	public final void setBlockedTotalAmount(Money blockedTotalAmount) {
		this.blockedTotalAmount = blockedTotalAmount;
	}

	public final Money getGlobalTotalAmount() {
		return (globalTotalAmount);
	}

	public final void setGlobalTotalAmount(Money globalTotalAmount) {
		this.globalTotalAmount = globalTotalAmount;
	}

	public final Boolean isIsMissingAssets() {
		return (isMissingAssets);
	}

	public final void setIsMissingAssets(Boolean isMissingAssets) {
		this.isMissingAssets = isMissingAssets;
	}
}
