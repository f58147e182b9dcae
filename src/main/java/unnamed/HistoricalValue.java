/*
 * Serializable point of a value history: a date with a value and a benchmark figure. Unlike the
 * sibling classes, it declares no constructor, so the default one runs.
 */
package unnamed;

import java.io.Serializable;

public final class HistoricalValue implements Serializable{

	private static final long serialVersionUID = 1L;
	private DateValue date_vl = null;
	public final DateValue getDate_vl() {
		return date_vl;
	}
	public final void setDate_vl(DateValue date_vl) {
		this.date_vl = date_vl;
	}
	/**
	 * Both value and benchmark start at -1.0, so a point that was never filled reads -1.0.
	 */
	private double value = -1.0 ;
	public final double getValue() {
		return value;
	}
	public final void setValue(double value) {
		this.value = value;
	}
	private double benchmark = -1.0 ;
	public final double getBenchmark() {
		return benchmark;
	}
	public final void setBenchmark(double benchmark) {
		this.benchmark = benchmark;
	}
	
}
