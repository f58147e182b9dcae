/*
 * Holds one asset row: an availability label and a Money amount. Both stay null until their
 * setters run, and neither is checked. AssetOverview and AssetTotals keep lists of these rows.
 */
package unnamed;

import java.io.Serializable;

public final class AssetEntry implements Serializable {

	// //////////////////////////////////////////////////////////////////////////
	// Private fields
	// //////////////////////////////////////////////////////////////////////////

	private String disponibility = null; // Disponible ou Bloqué

	/**
	 * Null until setAmount is called; the getter returns the stored reference as is, with no copy.
	 */
	private Money amount = null;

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
	public AssetEntry() {
		DebugLog.logCreation();
	}

	// //////////////////////////////////////////////////////////////////////////
	// Public methods
	// //////////////////////////////////////////////////////////////////////////

	public final String getDisponibility() {
		return (disponibility);
	}

	public final void setDisponibility(String disponibility) {
		this.disponibility = disponibility;
	}

	public final Money getAmount() {
		return (amount);
	}

	/**
	 * Accepts null, which puts the amount back in its unset state.
	 */
	public final void setAmount(Money amount) {
		this.amount = amount;
	}
}
