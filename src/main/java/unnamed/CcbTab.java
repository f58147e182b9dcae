/*
 * Serializable holder for one tab's name, a blocked-capital flag, a count and a list of
 * FundSummary entries, each with a getter and setter.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class CcbTab implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String		     tabName = null;
	/**
	 * Boolean.valueOf returns TRUE only for the text true, ignoring case, so this flag starts as
	 * Boolean.FALSE rather than null.
	 */
	private Boolean		     isBlockedCapital = Boolean.valueOf("");
	/**
	 * nbCcb starts at -1 and is never derived from ccb_list, so the count and the list can
	 * disagree.
	 */
	private int              nbCcb  = -1;
	private ArrayList<FundSummary> ccb_list = new ArrayList<FundSummary>();
	
	public CcbTab()
	{
		DebugLog.trace();
	}   // Fin du contructeur


	public final String getTabName()
	{
		return tabName;
	}


	public final void setTabName(String tabName)
	{
		this.tabName = tabName;
	}




	public final Boolean isIsBlockedCapital()
	{
		return isBlockedCapital;
	}


	public final void setIsBlockedCapital(Boolean isBlockedCapital)
	{
		this.isBlockedCapital = isBlockedCapital;
	}


	public final int getNbCcb()
	{
		return nbCcb;
	}


	public final void setNbCcb(int nbCcb)
	{
		this.nbCcb = nbCcb;
	}


	public final ArrayList<FundSummary> getCcb_list()
	{
		return ccb_list;
	}


	public final void setCcb_list(ArrayList<FundSummary> ccb_list)
	{
		this.ccb_list = ccb_list;
	}
	


}   // Fin de la classe CcbTab
