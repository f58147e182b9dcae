/*
 * Serializable holder for one tab: a name, a total estimate starting at 0.0 and a list of
 * FundDetails, each with a getter and setter.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class PeeTab implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private String		     tabName         = null;
	/**
	 * The total is stored as given; nothing here sums the estimates of the entries in fcp_list.
	 */
	private double		     totalEstimation = 0.0;
	private ArrayList<FundDetails> fcp_list = new ArrayList<FundDetails>();
	
	public PeeTab()
	{
		DebugLog.trace();
	}   // Fin du contructeur


	public final String getTabName() {
		return tabName;
	}


	public final void setTabName(String tabName) {
		this.tabName = tabName;
	}


	public final double getTotalEstimation() {
		return totalEstimation;
	}


	public final void setTotalEstimation(double totalEstimation) {
		this.totalEstimation = totalEstimation;
	}


	public final ArrayList<FundDetails> getFcp_list() {
		return fcp_list;
	}


	public final void setFcp_list(ArrayList<FundDetails> fcp_list) {
		this.fcp_list = fcp_list;
	}

 
}   // Fin de la classe PeeTab
