/*
 * Serializable summary of one fund: code, name, total estimation and a list of DisponibilityPeriod
 * entries. totalEstimation is stored as given and is not computed from the periods, so callers
 * must keep the two consistent.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class FundSummary implements Serializable{
	public FundSummary(){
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
	private Money totalEstimation = null;
	public final Money getTotalEstimation() {
		return totalEstimation;
	}
	public final void setTotalEstimation(Money totalEstimation) {
		this.totalEstimation = totalEstimation;
	}
	/**
	 * Starts as an empty list and is shared by reference through the getter and setter, so
	 * appending to the returned list updates this summary, and passing null to the setter makes
	 * the getter return null.
	 */
	private ArrayList<DisponibilityPeriod> disponibilities_list = new ArrayList<DisponibilityPeriod>();
	public final ArrayList<DisponibilityPeriod> getDisponibilities_list() {
		return disponibilities_list;
	}
	public final void setDisponibilities_list(
			ArrayList<DisponibilityPeriod> disponibilities_list) {
		this.disponibilities_list = disponibilities_list;
	}
		
}
