/*
 * Serializable record of one fund's value over a period: start and end dates and values, a
 * variation, month and value counts, and a list of HistoricalValue points. Fields are only set and
 * read; nothing here computes the variation from the two values or nbVL from the list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class FcpeVariationReport implements Serializable
{ 
	private static final long serialVersionUID = 1L;
	private String         fcpeCode         = null;
	private DateValue      dateBegin        = null;
	private DateValue      dateEnd          = null;
	/**
	 * The three doubles start at -1, as do the two ints below, so a report whose setters never ran
	 * shows -1 rather than zero.
	 */
	private double         vLBegin          = (double) -1;
	private double         vLEnd            = (double) -1;
	private double         variation        = (double) -1;
	private int            nbMois           = -1;
	private int            nbVL             = -1;
	private ArrayList<HistoricalValue> datas_list = new ArrayList<HistoricalValue>();
	
	public FcpeVariationReport()
	{
		DebugLog.trace();
	}   // Fin du contructeur


	public final String getFcpeCode() {
		return fcpeCode;
	}


	public final void setFcpeCode(String fcpeCode) {
		this.fcpeCode = fcpeCode;
	}


	public final DateValue getDateBegin() {
		return dateBegin;
	}



	public final void setDateBegin(DateValue dateBegin) {
		this.dateBegin = dateBegin;
	}


	public final DateValue getDateEnd() {
		return dateEnd;
	}


	public final void setDateEnd(DateValue dateEnd) {
		this.dateEnd = dateEnd;
	}


	public final double getVLBegin() {
		return vLBegin;
	}


	public final void setVLBegin(double vLBegin) {
		this.vLBegin = vLBegin;
	}


	public final double getVLEnd() {
		return vLEnd;
	}


	public final void setVLEnd(double vLEnd) {
		this.vLEnd = vLEnd;
	}


	public final double getVariation() {
		return variation;
	}


	public final void setVariation(double variation) {
		this.variation = variation;
	}


	public final int getNbMois() {
		return nbMois;
	}


	public final void setNbMois(int nbMois) {
		this.nbMois = nbMois;
	}


	public final int getNbVL() {
		return nbVL;
	}


	public final void setNbVL(int nbVL) {
		this.nbVL = nbVL;
	}


	/**
	 * Returns the live list, not a copy, so adding to the result changes this report.
	 */
	public final ArrayList<HistoricalValue> getDatas_list() {
		return datas_list;
	}


	/**
	 * Stores the given reference as is; passing null makes getDatas_list return null.
	 */
	public final void setDatas_list(ArrayList<HistoricalValue> datas_list) {
		this.datas_list = datas_list;
	}
	


}   // Fin de la classe FcpeVariationReport
