/*
 * Serializable description of which tabs to show: one display flag per tab kind, the name of the
 * first tab, a tab count and one tab object per kind. PeeTab serves two kinds and PercoTab two
 * others, so the getter used, not the object type, says which tab a value belongs to. Nothing ties
 * the flags, nbTabs and the tab objects together; a flag can be true while its tab is null.
 */
package unnamed;

import java.io.Serializable;

public final class TabsConfig implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * All five flags start as Boolean.FALSE through Boolean.valueOf, so a new config reads as
	 * showing no tab.
	 */
	private Boolean     displayPee        = Boolean.valueOf("");
	private Boolean     displayPeg        = Boolean.valueOf("");
	private Boolean     displayCcb        = Boolean.valueOf("");
	private Boolean     displayPerco      = Boolean.valueOf("");
	private Boolean     displayPercoG 	  = Boolean.valueOf("");
	private String      firstTabToDisplay = null;
	/**
	 * Starts at -1 and is not counted from the flags or the tab objects.
	 */
	private int         nbTabs            = -1;
	/**
	 * The five tab objects start null and are filled only through their setters.
	 */
	private PeeTab      tab_pee           = null;
	private PeeTab      tab_peg           = null;
	private CcbTab      tab_ccb           = null;
	private PercoTab    tab_perco         = null;
	private PercoTab    tab_percog        = null;   
	
	
	public TabsConfig()
	{
		DebugLog.trace();
	}


	public final Boolean isDisplayPee() {
		return displayPee;
	}


	public final void setDisplayPee(Boolean displayPee) {
		this.displayPee = displayPee;
	}


	public final Boolean isDisplayPeg() {
		return displayPeg;
	}


	public final void setDisplayPeg(Boolean displayPeg) {
		this.displayPeg = displayPeg;
	}


	public final Boolean isDisplayCcb() {
		return displayCcb;
	}


	public final void setDisplayCcb(Boolean displayCcb) {
		this.displayCcb = displayCcb;
	}


	public final Boolean isDisplayPerco() {
		return displayPerco;
	}


	public final void setDisplayPerco(Boolean displayPerco) {
		this.displayPerco = displayPerco;
	}


	public final Boolean isDisplayPercoG()
	{
		return displayPercoG;
	}


	public final void setDisplayPercoG(Boolean displayPercoG)
	{
		this.displayPercoG = displayPercoG;
	}


	public final String getFirstTabToDisplay()
	{
		return firstTabToDisplay;
	}


	public final void setFirstTabToDisplay(String firstTabToDisplay)
	{
		this.firstTabToDisplay = firstTabToDisplay;
	}


	public final int getNbTabs()
	{
		return nbTabs;
	}


	public final void setNbTabs(int nbTabs)
	{
		this.nbTabs = nbTabs;
	}


	public final PeeTab getTab_pee()
	{
		return tab_pee;
	}


	public final void setTab_pee(PeeTab tab_pee)
	{
		this.tab_pee = tab_pee;
	}


	public final PeeTab getTab_peg()
	{
		return tab_peg;
	}


	public final void setTab_peg(PeeTab tab_peg)
	{
		this.tab_peg = tab_peg;
	}


	public final CcbTab getTab_ccb()
	{
		return tab_ccb;
	}


	public final void setTab_ccb(CcbTab tab_ccb)
	{
		this.tab_ccb = tab_ccb;
	}


	public final PercoTab getTab_perco()
	{
		return tab_perco;
	}


	public final void setTab_perco(PercoTab tab_perco)
	{
		this.tab_perco = tab_perco;
	}


	public final PercoTab getTab_percog()
	{
		return tab_percog;
	}


	public final void setTab_percog(PercoTab tab_percog)
	{
		this.tab_percog = tab_percog;
	}


  	


 
	 
}
