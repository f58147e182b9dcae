/*
 * Serializable record for one availability period of a holding: a date, an estimation, a rate, and
 * three Money amounts (capital and two interest figures). Each field is read and written only
 * through its getter and setter, with no cross-field checks, so callers must fill it consistently
 * themselves. Because every field is serialized, the DateValue and Money objects it holds must be
 * serializable at run time for the whole record to serialize.
 */
package unnamed;

import java.io.Serializable;

public final class DisponibilityPeriod implements Serializable{
	public DisponibilityPeriod(){
		DebugLog.d();
	}
	private static final long serialVersionUID = 1L;
	private DateValue date = null;
	public final DateValue getDate() {
		return date;
	}
	public final void setDate(DateValue date) {
		this.date = date;
	}
	private Money estimation = null;	
	public final Money getEstimation() {
		return estimation;
	}
	public final void setEstimation(Money estimation) {
		this.estimation = estimation;
	}
	
	/**
	 * Starts at -1.0 rather than 0, so getRate returns -1.0 until setRate is called.
	 */
	private double rate = -1.0 ;
	public final double getRate() {
		return rate;
	}
	public final void setRate(double rate) {
		this.rate = rate;
	}
	/**
	 * The three Money amounts below start null and are never derived from one another or from
	 * estimation.
	 */
	private Money capital      = null;
	public final Money getCapital() {
		return capital;
	}
	public final void setCapital(Money capital) {
		this.capital = capital;
	}
	private Money int_capitalized = null;	
	public final Money getInt_capitalized() {
		return int_capitalized;
	}
	public final void setInt_capitalized(Money int_capitalized) {
		this.int_capitalized = int_capitalized;
	}
	private Money int_awaiting    = null;
	public final Money getInt_awaiting() {
		return int_awaiting;
	}
	public final void setInt_awaiting(Money int_awaiting) {
		this.int_awaiting = int_awaiting;
	}
	
	

}
