/*
 * Builds a TabsConfig from a SAX stream describing an account's PEE, PEG, CCB, PERCO and PERCOG
 * tabs, their funds, blocked assets and disponibility periods. startElement creates the object for
 * each opening container and sets the in* flags. endElement fills fields from the buffered text
 * and attaches finished objects to their parent. Several tags, such as TabName, Code, Name, Date,
 * TotalEstimation, Estimation and Fcp, occur in more than one context, so the flags choose the
 * target and the first matching else-if branch wins. A comma in decimal text is replaced by a dot
 * before parsing, and boolean fields are true only for the text "1".
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AccountDetailsParser extends BaseXmlHandler {

	/**
	 * Creates the TabsConfig up front, so Display* tags can be stored even when no UserAccount
	 * element opens; an exception here is only logged.
	 */
	@Override
	public void startDocument() throws SAXException { 
		try {
			this.account = new TabsConfig();
		} catch (Exception e) {
			DebugLog.e();
		}
	}

	/**
	 * Local names matched in both callbacks; Date and Value count only inside an Fcp, where they
	 * fill the current blocked asset.
	 */
	static String blockedAssetsListTag = "BlockedAssets_list";
	static String assetTag = "Asset";
	static String dateTag = "Date";
	static String valueTag = "Value";
	
	static String isAddAlertPossibleTag = "IsAddAlertPossible";
	static String isArbitragePossibleTag = "IsArbitragePossible";
	
	static String tabPegTag = "tab_peg";
	static String tabCcbTag = "tab_ccb";
	static String isBlockedCapitalTag = "IsBlockedCapital";
	static String nbCcbTag = "NbCcb";
	static String ccbListTag = "Ccb_list";
	static String ccbTag = "Ccb";
	static String disponibilitiesListTag = "Disponibilities_list";
	static String disponibilityTag = "Disponibility";
	static String rateTag = "Rate";
	static String capitalTag = "Capital";
	static String intCapitalizedTag = "Int_capitalized";
	static String intAwaitingTag = "Int_awaiting";
	
	/**
	 * PERCO tags; the P_ and L_ fund lists each reuse fcpList and are attached through separate
	 * PercoTab setters.
	 */
	static String tabPercoTag = "tab_perco";
	static String hasPercoPiloteTag = "HasPercoPilote";
	static String pEstimationTag = "P_Estimation";
	static String pProfileTag = "P_Profile";
	static String pFcpListTag = "P_Fcp_list";
	
	static String hasPercoLibreTag = "HasPercoLibre";
	static String lEstimationTag = "L_Estimation";
	static String lFcpListTag = "L_Fcp_list";
	
	/**
	* Nodes telling whether the PEE, PEG, PERCO and CCB tabs are displayed.
	*/
	static String userAccountTag = "UserAccount";
	static String tabPercogTag = "tab_percog";
	
	static String noAmfTypeTag = "NoAmf_type";
	static String noAmfUrlTag = "NoAmf_url";
	static String pSubmissionTag = "P_Submission";
	static String pSubMessageTag = "P_SubMessage";
	
	static String displayPeeTag = "DisplayPee";
	static String displayPegTag = "DisplayPeg";
	static String displayCcbTag = "DisplayCcb";
	static String displayPercoTag = "DisplayPerco";
	static String displayPercoGTag = "DisplayPercoG";
	static String firstTabToDisplayTag = "FirstTabToDisplay";
	
	/**
	 * Data.
	 */
	static String nbTabsTag = "NbTabs";
	/**
	 * Tags that fill a PEE or PEG tab and each FundDetails in it; the Last_VL and VL_* values are
	 * parsed as doubles with a decimal comma.
	 */
	static String tabPeeTag = "tab_pee";
	static String tabNameTag = "TabName";
	static String totalEstimationTag = "TotalEstimation";
	static String fcpListTag = "Fcp_list";
	static String fcpTag = "Fcp";
	static String codeTag = "Code";
	static String nameTag = "Name";
	static String typeTag = "Type";
	static String estimationTag = "Estimation";
	
	static String lastVlTag = "Last_VL";
	static String lastVlDateTag = "Last_VL_date";
	static String vlLastEvolTag = "VL_lastEvol";
	static String vl1mEvolTag = "VL_1mEvol";
	static String vl3mEvolTag = "VL_3mEvol";
	static String vl1aEvolTag = "VL_1aEvol";	
	static String vl3aEvolTag = "VL_3aEvol";
	static String vl5aEvolTag = "VL_5aEvol";
	static String disponibleAssetsTag = "DisponibleAssets";
	
	
	/**
	 * Result read after parsing; it is replaced whenever a UserAccount element opens, so only the
	 * data from the last such element survives.
	 */
	public TabsConfig account;
	
	/**
	 * Parse internal data.
	 */
	private PeeTab currentTab;
	/**
	 * Holds the tab being built between its start and end tags. tab_perco and tab_percog share
	 * this field, just as tab_pee and tab_peg share currentTab, so two tabs of the same kind must
	 * not nest.
	 */
	private PercoTab percoTab;
	/**
	 * A new list is created at each Fcp_list, P_Fcp_list or L_Fcp_list start, so a closing list
	 * tag attaches the list opened most recently.
	 */
	private ArrayList<FundDetails> fcpList;
	private FundDetails currentFcp;
	private ArrayList<AssetEntry> blockedAssets;
	private AssetEntry currentBlockedAsset;
	private CcbTab ccbTab;
	private ArrayList<FundSummary> ccbList;
	private FundSummary currentCcb;
	private ArrayList<DisponibilityPeriod> disponibilityList;
	private DisponibilityPeriod currentDisponibility;
	
	/**
	 * Internal state.
	 */
	private Boolean inPeeTab = Boolean.FALSE;
	/**
	 * All flags start at FALSE because the conditions in endElement unbox them; a null flag would
	 * throw NullPointerException, which endElement would log and skip.
	 */
	private Boolean inPegTab = Boolean.FALSE;
	private Boolean inFcp = Boolean.FALSE;
	private Boolean inCcbTab = Boolean.FALSE;
	private Boolean inCcb = Boolean.FALSE;
	private Boolean inPercoTab = Boolean.FALSE;
	private Boolean inPercoGTab = Boolean.FALSE;
	
	/**
	 * Set when a PERCO fund list opens; together with the PERCO tab flags they let a closing Fcp
	 * be added by the first Fcp branch of endElement.
	 */
	private Boolean inPercoFcpList = Boolean.FALSE;
	private Boolean inPercoLFcpList = Boolean.FALSE;
	
	public AccountDetailsParser() {
		DebugLog.d();
	}
	
	/**
	 @see org.xml.sax.ContentHandler#startElement(String, String, String, Attributes)
	*/
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		DebugLog.d();
		// Resets the inherited text buffer at every start tag, so endElement reads only the text
		// of the element being closed.
		super.resetBuffer();
		try {

			if (localName.equals(userAccountTag)) {
				// Replaces the TabsConfig from startDocument; values stored before this tag are
				// dropped.
				this.account = new TabsConfig();
           } else if (localName.equals(tabPeeTag)) {
				// PEE and PEG tabs use the same PeeTab type and currentTab field; the flag decides
				// at close time whether it goes to setTab_pee or setTab_peg.
				this.currentTab = new PeeTab();
				this.inPeeTab = Boolean.TRUE;
			} else	if (localName.equals(tabPegTag)) {
				this.currentTab = new PeeTab();
				this.inPegTab = Boolean.TRUE;
			} else if (localName.equals(fcpListTag)) {
				// A fresh list for each Fcp_list; Fcp end tags append to it until the closing
				// Fcp_list attaches it to currentTab.
				this.fcpList = new ArrayList<FundDetails>();
			} else if (localName.equals(fcpTag)) {
				this.currentFcp = new FundDetails();
				// While inFcp is set, Code, Name, Type and the value tags go to currentFcp, until
				// the Fcp closes.
				this.inFcp = Boolean.TRUE;
			} else if (localName.equals(blockedAssetsListTag)) {
				this.blockedAssets = new ArrayList<AssetEntry>();
			} else if (localName.equals(assetTag)) {
				this.currentBlockedAsset = new AssetEntry();
			} else if (localName.equals(tabCcbTag)) {
				this.ccbTab = new CcbTab();
				this.inCcbTab = Boolean.TRUE;
			} else if (localName.equals(ccbListTag)) {
					this.ccbList = new ArrayList<FundSummary>();
			} else if (localName.equals(ccbTag)) {
					this.currentCcb = new FundSummary();
					// inCcb stays TRUE until the Ccb closes inside a CCB tab, sending Code, Name,
					// Date and amount tags to this fund or to its disponibility periods.
					this.inCcb = Boolean.TRUE;
			} else if (localName.equals(disponibilitiesListTag)) {
					this.disponibilityList = new ArrayList<DisponibilityPeriod>();
			} else if (localName.equals(disponibilityTag)) {
					this.currentDisponibility = new DisponibilityPeriod();
			} else if (localName.equals(tabPercoTag)) {
					this.percoTab = new PercoTab();
					this.inPercoTab = Boolean.TRUE;
			} else if (localName.equals(tabPercogTag)) {
				this.percoTab = new PercoTab();
				this.inPercoGTab = Boolean.TRUE;
			} else if (localName.equals(pFcpListTag)) {
				this.fcpList = new ArrayList<FundDetails>();
				// The PERCO lists reuse fcpList, so a P_Fcp_list must close before an L_Fcp_list
				// opens, or its closing tag attaches the newer list.
				this.inPercoFcpList = Boolean.TRUE;
			} else if (localName.equals(lFcpListTag)) {
				this.fcpList = new ArrayList<FundDetails>();
				this.inPercoLFcpList = Boolean.TRUE;
			}
		}  catch (Exception e) {
			DebugLog.e();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Read before dispatching; every branch below uses this text of the closed element, which
		// the null checks below treat as possibly absent.
		String buffer = super.getBuffer();
		DebugLog.d();
		try {
			if (localName.equals("code_retour")) {
				try {
					// A missing or non-integer return code raises a SAXException, which the outer
					// catch passes on to the caller.
					returnCode = Integer.valueOf(buffer);
				} catch (NumberFormatException e) {
					DebugLog.e();
					throw new SAXException("Error while parsing return code " + String.valueOf(buffer));
				}
			 } else if (localName.equals("msg_retour")) {
				returnMessage = buffer;
			} else if (localName.equals(displayPeeTag)) {
				// "1".equals is null-safe: "1" gives true, while "0", "true" or a missing value
				// give false.
				this.account.setDisplayPee("1".equals(buffer));
			} else if (localName.equals(displayPegTag)) {
				this.account.setDisplayPeg("1".equals(buffer));
			} else if (localName.equals(displayCcbTag)) {
				this.account.setDisplayCcb("1".equals(buffer));
			} else if (localName.equals(displayPercoTag)) {
				this.account.setDisplayPerco("1".equals(buffer));
			} else if (localName.equals(displayPercoGTag)) {
				this.account.setDisplayPercoG("1".equals(buffer));
			} else if (localName.equals(firstTabToDisplayTag)) {
				this.account.setFirstTabToDisplay(buffer);
			} else if (localName.equals(nbTabsTag)) { 
				// A non-integer NbTabs is logged and ignored, leaving the TabsConfig value
				// unchanged.
				if (buffer != null) {
					try {
						this.account.setNbTabs(Integer.parseInt(buffer));
					}  catch (Exception e) {
						DebugLog.e();
					}
				}
			} else if (localName.equals(tabPeeTag)) { 
				// Closing tab_pee hands the built tab to the account and clears the flag, so later
				// TabName or Fcp tags are no longer routed to it.
				this.account.setTab_pee(this.currentTab);
				this.inPeeTab = Boolean.FALSE;
			} else if (localName.equals(pSubMessageTag) && (this.inPercoTab || this.inPercoGTab)) {
				this.percoTab.setP_SubMessage(buffer);
			} else if (localName.equals(pSubmissionTag) && (this.inPercoTab || this.inPercoGTab)) {
				this.percoTab.setP_Submission("1".equals(buffer));
			} else if (localName.equals(tabPeeTag)) { 
				this.account.setTab_pee(this.currentTab);
				this.inPeeTab = Boolean.FALSE;
			} else if (localName.equals(tabPegTag)) {
				this.account.setTab_peg(this.currentTab);
				this.inPegTab = Boolean.FALSE;
			} else if (localName.equals(tabNameTag) && (this.inPeeTab || this.inPegTab)) {
				// TabName is tested for PEE/PEG first, then for CCB, then for PERCO; because the
				// first matching branch wins, a TabName inside overlapping tabs goes to the
				// PEE/PEG tab.
				this.currentTab.setTabName(buffer);
			} else if (localName.equals(totalEstimationTag) && (this.inPeeTab || this.inPegTab)) {
				if (buffer != null) {
					try {
						// Decimal comma handling: "1234,56" becomes "1234.56" and parses to
						// 1234.56. Other malformed text, such as a value containing a space, is
						// logged and the total is left unset.
						this.currentTab.setTotalEstimation(Double.parseDouble(buffer.replace(",", ".")));
					}  catch (Exception e) {
						DebugLog.e();
					}
				}
			} else if (localName.equals(fcpListTag) && (this.inPeeTab || this.inPegTab)) {
				// Attaches whichever list was opened most recently, normally the one created at
				// this Fcp_list start.
				this.currentTab.setFcp_list(this.fcpList);
			} else if (localName.equals(fcpTag) && (this.inPeeTab || this.inPegTab 
					|| (this.inPercoTab || this.inPercoGTab) && (this.inPercoFcpList || this.inPercoLFcpList))) {
				// Because && binds tighter than ||, the test reads: in a PEE or PEG tab, or in a
				// PERCO tab while a PERCO fund list flag is set. Clearing inFcp stops later Code
				// or Name tags from reaching this fund.
				this.fcpList.add(this.currentFcp);
				this.inFcp = Boolean.FALSE;
			} else if (localName.equals(codeTag)  && this.inFcp) {
				// The Fcp Code and Name branches come before the Ccb ones, so while inFcp is set a
				// Code never reaches currentCcb.
				this.currentFcp.setCode(buffer);
			} else if (localName.equals(nameTag)  && this.inFcp) {
				this.currentFcp.setName(buffer);
			} else if (localName.equals(typeTag)  && this.inFcp) {
				this.currentFcp.setType(buffer);
			} else if (localName.equals(estimationTag)  && this.inFcp) {
				if (buffer != null) {
					try {
						// Amounts are wrapped as Money in EUR; a null buffer skips the call, and
						// bad text is logged.
						this.currentFcp.setEstimation(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
					}  catch (Exception e) {
						DebugLog.e();
					}
				}
			} else if (localName.equals(lastVlTag)  && this.inFcp) {
				if (buffer != null) {
					try {
				this.currentFcp.setLast_VL(Double.parseDouble(buffer.replace(",", ".")));
		}  catch (Exception e) {
						DebugLog.e();
					}
				}
			} else if (localName.equals(lastVlDateTag)  && this.inFcp) {
				if (buffer != null) {
				// DateValue.parse has no local catch here; if it throws, the outer catch logs it
				// and no date is stored.
				this.currentFcp.setLast_VL_date(DateValue.parse(buffer));
				}
			} else if (localName.equals(vlLastEvolTag)  && this.inFcp) {
				if (buffer != null) {
						try {
				this.currentFcp.setVL_lastEvol(Double.parseDouble(buffer.replace(",", ".")));
			}  catch (Exception e) {
							DebugLog.e();
						}
					}
			} else if (localName.equals(vl1mEvolTag)  && this.inFcp) {
				if (buffer != null) {
						try {
				this.currentFcp.setVL_1mEvol(Double.parseDouble(buffer.replace(",", ".")));
			}  catch (Exception e) {
							DebugLog.e();
						}
					}
			} else if (localName.equals(vl3mEvolTag)  && this.inFcp) {
				if (buffer != null) {
						try {
				this.currentFcp.setVL_3mEvol(Double.parseDouble(buffer.replace(",", ".")));
			}  catch (Exception e) {
							DebugLog.e();
						}
					}
			} else if (localName.equals(vl1aEvolTag)  && this.inFcp) {
				if (buffer != null) {
						try {
				this.currentFcp.setVL_1aEvol(Double.parseDouble(buffer.replace(",", ".")));
			}  catch (Exception e) {
							DebugLog.e();
						}
					}
			} else if (localName.equals(vl3aEvolTag)  && this.inFcp) {
				if (buffer != null) {
						try {
				this.currentFcp.setVL_3aEvol(Double.parseDouble(buffer.replace(",", ".")));
			}  catch (Exception e) {
							DebugLog.e();
						}
					}	
			} else if (localName.equals(vl5aEvolTag)  && this.inFcp) {
				if (buffer != null) {
						try {
				this.currentFcp.setVL_5aEvol(Double.parseDouble(buffer.replace(",", ".")));
			}  catch (Exception e) {
							DebugLog.e();
						}
					}			
			} else if (localName.equals(disponibleAssetsTag) && this.inFcp) {
				if (buffer != null) {
						try {
					this.currentFcp.setDisponibleAssets(Double.parseDouble(buffer.replace(",", ".")));
			}  catch (Exception e) {
							DebugLog.e();
						}
					}
			} else if (localName.equals(blockedAssetsListTag) && this.inFcp) {
				// Blocked assets are attached only when their list closes inside an Fcp;
				// blockedAssets is the list created at the latest BlockedAssets_list start.
				this.currentFcp.setBlockedAssets_list(this.blockedAssets);
			} else if (localName.equals(assetTag) && this.inFcp) {
				this.blockedAssets.add(this.currentBlockedAsset);
			} else if (localName.equals(dateTag) && this.inFcp) {
				// A Date inside an Fcp goes to the blocked asset as text; a Date inside a Ccb is
				// parsed further down into currentDisponibility.
				this.currentBlockedAsset.setDisponibility(buffer);
			} else if (localName.equals(valueTag) && this.inFcp) {
				if (buffer != null) {
						try {
					this.currentBlockedAsset.setAmount(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
			}  catch (Exception e) {
							DebugLog.e();
						}
					}
			} else if (localName.equals(isAddAlertPossibleTag) && this.inFcp) {
				this.currentFcp.setIsAddAlertPossible("1".equals(buffer));
			} else if (localName.equals(isArbitragePossibleTag) && this.inFcp) {
				this.currentFcp.setIsArbitragePossible("1".equals(buffer));
			} else if (localName.equals(tabCcbTag)) { 
				this.account.setTab_ccb(this.ccbTab);
				this.inCcbTab = Boolean.FALSE;
			} else if (localName.equals(tabNameTag) && this.inCcbTab) { 
				this.ccbTab.setTabName(buffer);
			} else if (localName.equals(isBlockedCapitalTag) && this.inCcbTab) { 
				this.ccbTab.setIsBlockedCapital("1".equals(buffer));
			} else if (localName.equals(nbCcbTag) && this.inCcbTab) { 
				if (buffer != null) {
					try {
						this.ccbTab.setNbCcb(Integer.parseInt(buffer));
					}  catch (Exception e) {
						DebugLog.e();
					}
				}
			} else if (localName.equals(ccbListTag) && this.inCcbTab) {  
				this.ccbTab.setCcb_list(this.ccbList);
			} else if (localName.equals(ccbTag) &&  this.inCcbTab && this.inCcb) { 
				// A Ccb is added only if it closes inside a CCB tab, so both flags must be set.
				this.ccbList.add(this.currentCcb);
				this.inCcb = Boolean.FALSE;
			} else if (localName.equals(codeTag) && this.inCcb) {
				this.currentCcb.setCode(buffer);
			} else if (localName.equals(nameTag) && this.inCcb) {
				this.currentCcb.setName(buffer);
			} else if (localName.equals(totalEstimationTag) && this.inCcb) { 
				// A null buffer throws NullPointerException at replace, and that or a parse error
				// is dropped by the empty catch without logging, leaving the estimation unset.
				try{
					this.currentCcb.setTotalEstimation(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
				} catch (Exception e) {
				}	
			} else if (localName.equals(noAmfTypeTag) && this.inFcp) {
				this.currentFcp.setNoticeAmfType(buffer);
			} else if (localName.equals(noAmfUrlTag) && this.inFcp) {
				this.currentFcp.setNoticeAmfurl(buffer);
			} else if (localName.equals(disponibilitiesListTag) && this.inCcb) {
				this.currentCcb.setDisponibilities_list(this.disponibilityList);
			} else if (localName.equals(disponibilityTag) && this.inCcb) {
				// Periods are appended to the list from the latest Disponibilities_list start,
				// which is attached to the Ccb when that list closes.
				this.disponibilityList.add(this.currentDisponibility);
			} else if (localName.equals(dateTag) && this.inCcb) {
				// Reached only when inFcp is false, because the Fcp Date branch above is tested
				// first.
				if (buffer != null)  this.currentDisponibility.setDate(DateValue.parse(buffer));
			} else if (localName.equals(estimationTag) && this.inCcb) {
				try{
					this.currentDisponibility.setEstimation(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
				} catch (Exception e) {
				}
			} else if (localName.equals(rateTag) && this.inCcb) {
				if (buffer != null) {
					try {
						this.currentDisponibility.setRate(Double.parseDouble(buffer.replace(",", ".")));
					}  catch (Exception e) {
						DebugLog.e();
					}
				}
			} else if (localName.equals(capitalTag) && this.inCcb) {
				try{
					this.currentDisponibility.setCapital(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
				} catch (Exception e) {
				}
			} else if (localName.equals(intCapitalizedTag) && this.inCcb) {
				try{
					this.currentDisponibility.setInt_capitalized(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
				} catch (Exception e) {
				}
			} else if (localName.equals(intAwaitingTag) && this.inCcb) {
				try{
					this.currentDisponibility.setInt_awaiting(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
				} catch (Exception e) {
				}
			} else if (localName.equals(tabPercoTag)) {
				// tab_perco and tab_percog both store the shared percoTab; clearing the flag stops
				// PERCO tags from being routed to it.
				this.account.setTab_perco(this.percoTab);
				this.inPercoTab = Boolean.FALSE;
			} else if (localName.equals(tabPercogTag)) {
				this.account.setTab_percog(this.percoTab);
				this.inPercoGTab = Boolean.FALSE;
			} else if (localName.equals(tabNameTag) && (this.inPercoTab || this.inPercoGTab)) { 
				this.percoTab.setTabName(buffer);
			} else if (localName.equals(totalEstimationTag) && (this.inPercoTab || this.inPercoGTab)) {
				if (buffer != null) {
					try {
						this.percoTab.setTotalEstimation(Double.parseDouble(buffer.replace(",", ".")));
					}  catch (Exception e) {
						DebugLog.e();
					}
				}
			} else if (localName.equals(hasPercoPiloteTag) && (this.inPercoTab || this.inPercoGTab)) { 
				this.percoTab.setHasPercoPilote("1".equals(buffer));
			} else if (localName.equals(pEstimationTag) && (this.inPercoTab || this.inPercoGTab)) {
				if (buffer != null) {
					try {
						this.percoTab.setP_Estimation(Double.parseDouble(buffer.replace(",", ".")));
					}  catch (Exception e) {
						DebugLog.e();
					}
				}
			} else if (localName.equals(pProfileTag) && (this.inPercoTab || this.inPercoGTab)) {
				this.percoTab.setP_Profile(buffer);
			} else if (localName.equals(pFcpListTag) && (this.inPercoTab || this.inPercoGTab)) {
				// Attaches the current fcpList, which is the P_ list only if no other list has
				// opened since P_Fcp_list started.
				this.percoTab.setP_Fcp_list(this.fcpList);
			} else if (localName.equals(fcpTag) &&  (this.inPercoTab || this.inPercoGTab)) { 
				// Catches an Fcp closing in a PERCO tab that the earlier Fcp branch did not take,
				// appending it to the current fcpList.
				this.fcpList.add(this.currentFcp);
				this.inFcp = Boolean.FALSE;
			} else if (localName.equals(hasPercoLibreTag) && (this.inPercoTab || this.inPercoGTab)) { 
				this.percoTab.setHasPercoLibre("1".equals(buffer));
			} else if (localName.equals(lEstimationTag) && (this.inPercoTab || this.inPercoGTab)) {
				if (buffer != null) {
					try {
						this.percoTab.setL_Estimation(Double.parseDouble(buffer.replace(",", ".")));
					}  catch (Exception e) {
						DebugLog.e();
					}
				}
			} else if (localName.equals(lFcpListTag) && (this.inPercoTab || this.inPercoGTab)) {
				this.percoTab.setL_Fcp_list(this.fcpList);
			}
		} catch (SAXException e) {
			// Rethrown so the return-code SAXException escapes the generic catch below.
			throw e;
		} catch (Exception e) {
			// Any other exception in a branch is logged and parsing continues with the next element.
			DebugLog.e();
		}
	}
	
	
}
