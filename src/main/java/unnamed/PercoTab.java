/*
 * Serializable holder for one tab split into two parts, each with its own flag, estimate and
 * FundDetails list, plus a tab total, a profile string for the first part and a submission flag
 * with its message. Fields are only set and read: totalEstimation is not computed from
 * p_Estimation and l_Estimation, and the flags are not checked against the lists.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class PercoTab implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String		     tabName         = null;
	private double		     totalEstimation = 0.0;
	/**
	 * Starts as Boolean.FALSE, like hasPercoLibre below, so both parts read as absent until a
	 * setter says otherwise.
	 */
	private Boolean			 hasPercoPilote  = Boolean.valueOf("");
	private double 			 p_Estimation    = 0.0;
	private String 			 p_Profile       = null;
	private ArrayList<FundDetails> p_Fcp_list     = new ArrayList<FundDetails>();
	private Boolean			 hasPercoLibre   = Boolean.valueOf("");
	private double 			 l_Estimation    = 0.0;
	private ArrayList<FundDetails> l_Fcp_list     = new ArrayList<FundDetails>();
    /**
     * P_Submission and P_SubMessage have no initial value and stay null until set; unboxing a null
     * P_Submission throws NullPointerException.
     */
    private Boolean           P_Submission    ;
    private String            P_SubMessage     ;    
	
	public PercoTab()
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


	public final Boolean isHasPercoPilote() {
		return hasPercoPilote;
	}


	public final void setHasPercoPilote(Boolean hasPercoPilote) {
		this.hasPercoPilote = hasPercoPilote;
	}


	public final double getP_Estimation() {
		return p_Estimation;
	}


	public final void setP_Estimation(double p_Estimation) {
		this.p_Estimation = p_Estimation;
	}


	public final String getP_Profile() {
		return p_Profile;
	}


	public final void setP_Profile(String p_Profile) {
		this.p_Profile = p_Profile;
	}


	/**
	 * Returns the live list; setP_Fcp_list swaps in another one by reference.
	 */
	public final ArrayList<FundDetails> getP_Fcp_list() {
		return p_Fcp_list;
	}


	public final void setP_Fcp_list(ArrayList<FundDetails> p_Fcp_list) {
		this.p_Fcp_list = p_Fcp_list;
	}


	public final Boolean isHasPercoLibre() {
		return hasPercoLibre;
	}


	public final void setHasPercoLibre(Boolean hasPercoLibre) {
		this.hasPercoLibre = hasPercoLibre;
	}


	public final double getL_Estimation() {
		return l_Estimation;
	}


	public final void setL_Estimation(double l_Estimation) {
		this.l_Estimation = l_Estimation;
	}


	public final ArrayList<FundDetails> getL_Fcp_list() {
		return l_Fcp_list;
	}


	public final void setL_Fcp_list(ArrayList<FundDetails> l_Fcp_list) {
		this.l_Fcp_list = l_Fcp_list;
	}


    public final Boolean getP_Submission()
    {
        return P_Submission;
    }


    public final void setP_Submission(Boolean p_Submission )
    {
        // The parameter differs from the field only in the case of its first letter, which is why
        // the assignment needs no this prefix.
        P_Submission = p_Submission ;
    }


    public final String getP_SubMessage()
    {
        return P_SubMessage  ;
    }


    public final void setP_SubMessage(String p_submessage)
    {
        P_SubMessage = p_submessage;
    }
 
    
}   // Fin de la classe PercoTab
