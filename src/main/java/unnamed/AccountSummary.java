package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for an account summary, grouped into cash, PEE, PERCO-P and PERCO-L
 * sections. Accessors read or write one field with no checks, and getters return the stored
 * reference, so lists and amounts are shared with callers.
 */
public final class AccountSummary implements Serializable {
    /**
     * Kept at 1; changing it stops previously serialized instances from reading back.
     */
    private static final long serialVersionUID = 1L;

    /******************************************** CASH ****************************************************/
    /**
     * date limite de réponse à une demande de rachat
     */
    private DateValue answerLimitDate;
    /**
     * sous-total des montants bruts OPCVM demandés au rachat (Brut à percevoir pour les PEE)
     */
    private Money userGrossAmount;
    /**
     * montants CSG/CRDS
     */
    private Money csgCrdsAmount;
    /**
     * montant net d'impôts à votre demande en euros (Net à recevoir pour les PEE)
     */
    private Money userNetAmount;
    /**
     * montant net à disposition (montant rachat immédiat PERCO)
     */
    private Money immediateAmount;
    /**
     * montant transfert vers autre cash
     */
    private Money intRetAmount;
    /**
     * modalité de règlement
     */
    private String textCashPayment;
    /**
     * Rib
     */
    private String ribVir;

    /**
     * Réparition des montants pour plusieurs comptes
     */
    private String textRepartition;
    /******************************************** PEE ****************************************************/
    /**
     * nombre de fcpe ou parts CE
     */
    private int peeFcpNb = 0;
    /**
     * liste des données des fcpe ou parts CE
     */
    private ArrayList<PeeFcpeRecord> peeFcpe_list = new ArrayList<>();

    /******************************************* PERCO-P et AFFECTATION ******************************************/
    /**
     * PercoP est-il paramétré ?
     */
    private Boolean isPercoAvailable;
    /**
     * PPercoP est-il paramétré ?
     */
    private Boolean isPercoPAvailable;
    /**
     * Le profile est-il à mettre à jour ?
     */
    private Boolean isPercoPProfUpdate;
    /**
     * N° interne du profile de référence
     */
    private String refNintPercoPProf;
    /**
     * Libellé du profile de référence
     */
    private String refLibPercoPProf;
    /**
     * N° interne du profile de référence
     */
    private String tmpNintPercoPProf;
    /**
     * Libellé du profile de référence
     */
    private String tmpLibPercoPProf;
    /**
     * liste des profiles PERCOP
     */
    private ArrayList<ProfileInfo> percoPProfiles_list = new ArrayList<>();
    /**
     * Montant à affecter (A4)
     */
    private Money percoPAmount;

    /******************************************** PERCO-L ********************************************************/
    /**
     * Le PERCO-L est-il paramétré ?
     */
    private Boolean isPercoLAvailable;
    /**
     * nombre de fcpe ou parts CE
     */
    private int percoLFcpe_nb = 0;
    /**
     * liste des données des fcpe ou parts CE
     */
    private ArrayList<PercoLRecord> percoLFcpe_list = new ArrayList<>();

    /**
     * Mail de l'utilisateur
     */
    private String mail;

    /**
     * The constructor does not set these four fields. They stay null, or false for existsFcpeOte,
     * until their setters run.
     */
    private String textPercoMandat;
    private boolean existsFcpeOte;
    private String msgInfoOTE;
    private Money plfOTE;

    /**
     * Resets every section to its empty state: null amounts and texts, zero counts and fresh empty
     * lists. mail is not touched and stays null.
     */
    public AccountSummary( ) {
        super();

        this.answerLimitDate = null;
        this.userGrossAmount = null;
        this.csgCrdsAmount = null;
        this.userNetAmount = null;
        this.immediateAmount = null;
        this.intRetAmount = null;
        this.textCashPayment = null;
        ribVir = null;
        textRepartition = null;

        // Counts are stored apart from their lists; nothing here keeps peeFcpNb equal to the size
        // of peeFcpe_list.
        this.peeFcpNb = 0;
        // Replaces the list made by the field initializer with another empty one.
        peeFcpe_list = new ArrayList<>();

        /******************************************** PERCO-P ****************************************************/
        // PERCO-P availability
        this.isPercoAvailable = Boolean.valueOf( "" );
        this.isPercoPAvailable = Boolean.valueOf( "" );
        this.isPercoPProfUpdate = Boolean.valueOf( "" );
        // The ref and tmp profile numbers and labels all start null.
        this.refNintPercoPProf = null;
        this.refLibPercoPProf = null;
        this.tmpNintPercoPProf = null;
        this.tmpLibPercoPProf = null;
        // Percop Profiles list
        percoPProfiles_list = new ArrayList<>();
        // Percop Amount to allocate
        percoPAmount = null;

        /************************************* PERCO-L *****************************************/
        // PERCO-L availability
        this.isPercoLAvailable = Boolean.valueOf( "" );
        // percoLFcpe_nb is likewise not tied to the size of percoLFcpe_list.
        this.percoLFcpe_nb = 0;
        percoLFcpe_list = new ArrayList<>();
        // Logs once per new instance; deserialization skips this constructor.
        DebugLog.d( );
    }

    /**
     * @return the answerLimitDate
     */
    public DateValue getAnswerLimitDate( ) {
        return answerLimitDate;
    }

    /**
     * @param answerLimitDate
     *            the answerLimitDate to set
     */
    public void setAnswerLimitDate( DateValue answerLimitDate ) {
        this.answerLimitDate = answerLimitDate;
    }

    /**
     * @return the userGrossAmount
     */
    public Money getUserGrossAmount( ) {
        return userGrossAmount;
    }

    /**
     * @param userGrossAmount
     *            the userGrossAmount to set
     */
    public void setUserGrossAmount( Money userGrossAmount ) {
        this.userGrossAmount = userGrossAmount;
    }

    /**
     * @return the csgCrdsAmount
     */
    public Money getCsgCrdsAmount( ) {
        return csgCrdsAmount;
    }

    /**
     * @param csgCrdsAmount
     *            the csgCrdsAmount to set
     */
    public void setCsgCrdsAmount( Money csgCrdsAmount ) {
        this.csgCrdsAmount = csgCrdsAmount;
    }

    /**
     * @return the userNetAmount
     */
    public Money getUserNetAmount( ) {
        return userNetAmount;
    }

    /**
     * @param userNetAmount
     *            the userNetAmount to set
     */
    public void setUserNetAmount( Money userNetAmount ) {
        this.userNetAmount = userNetAmount;
    }

    /**
     * @return the immediateAmount
     */
    public Money getImmediateAmount( ) {
        return immediateAmount;
    }

    /**
     * @param immediateAmount
     *            the immediateAmount to set
     */
    public void setImmediateAmount( Money immediateAmount ) {
        this.immediateAmount = immediateAmount;
    }

    /**
     * @return the intRetAmount
     */
    public Money getIntRetAmount( ) {
        return intRetAmount;
    }

    /**
     * @param intRetAmount
     *            the intRetAmount to set
     */
    public void setIntRetAmount( Money intRetAmount ) {
        this.intRetAmount = intRetAmount;
    }

    /**
     * @return the textCashPayment
     */
    public String getTextCashPayment( ) {
        return textCashPayment;
    }

    /**
     * @param textCashPayment
     *            the textCashPayment to set
     */
    public void setTextCashPayment( String textCashPayment ) {
        this.textCashPayment = textCashPayment;
    }

    /**
     * @return the ribVir
     */
    public String getRibVir( ) {
        return ribVir;
    }

    /**
     * @param ribVir
     *            the ribVir to set
     */
    public void setRibVir( String ribVir ) {
        this.ribVir = ribVir;
    }

    /**
     * @return the peeFcpNb
     */
    public int getPeeFcpNb( ) {
        return peeFcpNb;
    }

    /**
     * @param peeFcpNb
     *            the peeFcpNb to set
     */
    public void setPeeFcpNb( int peeFcpNb ) {
        this.peeFcpNb = peeFcpNb;
    }

    /**
     * @return the peeFcpe_list
     */
    public ArrayList<PeeFcpeRecord> getPeeFcpe_list( ) {
        // Returns the live list: adding or removing items changes this summary but leaves peeFcpNb
        // as it was.
        return peeFcpe_list;
    }

    /**
     * @param peeFcpeList
     *            the peeFcpe_list to set
     */
    public void setPeeFcpe_list( ArrayList<PeeFcpeRecord> peeFcpeList ) {
        // Stores the given list itself; passing null makes later getters return null.
        peeFcpe_list = peeFcpeList;
    }

    /**
     * @return the isPercoAvailable
     */
    public Boolean isIsPercoAvailable( ) {
        // Null only after a null was set. Unboxing a null result in a condition throws, and the
        // same holds for the other is-getters.
        return isPercoAvailable;
    }

    /**
     * @param isPercoAvailable
     *            the isPercoAvailable to set
     */
    public void setIsPercoAvailable( Boolean isPercoAvailable ) {
        this.isPercoAvailable = isPercoAvailable;
    }

    /**
     * @return the isPercoPAvailable
     */
    public Boolean isIsPercoPAvailable( ) {
        return isPercoPAvailable;
    }

    /**
     * @param isPercoPAvailable
     *            the isPercoPAvailable to set
     */
    public void setIsPercoPAvailable( Boolean isPercoPAvailable ) {
        this.isPercoPAvailable = isPercoPAvailable;
    }

    /**
     * @return the isPercoPProfUpdate
     */
    public Boolean isIsPercoPProfUpdate( ) {
        return isPercoPProfUpdate;
    }

    /**
     * @param isPercoPProfUpdate
     *            the isPercoPProfUpdate to set
     */
    public void setIsPercoPProfUpdate( Boolean isPercoPProfUpdate ) {
        this.isPercoPProfUpdate = isPercoPProfUpdate;
    }

    /**
     * @return the refNintPercoPProf
     */
    public String getRefNintPercoPProf( ) {
        return refNintPercoPProf;
    }

    /**
     * @param refNintPercoPProf
     *            the refNintPercoPProf to set
     */
    public void setRefNintPercoPProf( String refNintPercoPProf ) {
        this.refNintPercoPProf = refNintPercoPProf;
    }

    /**
     * @return the refLibPercoPProf
     */
    public String getRefLibPercoPProf( ) {
        return refLibPercoPProf;
    }

    /**
     * @param refLibPercoPProf
     *            the refLibPercoPProf to set
     */
    public void setRefLibPercoPProf( String refLibPercoPProf ) {
        this.refLibPercoPProf = refLibPercoPProf;
    }

    /**
     * @return the tmpNintPercoPProf
     */
    public String getTmpNintPercoPProf( ) {
        return tmpNintPercoPProf;
    }

    /**
     * @param tmpNintPercoPProf
     *            the tmpNintPercoPProf to set
     */
    public void setTmpNintPercoPProf( String tmpNintPercoPProf ) {
        this.tmpNintPercoPProf = tmpNintPercoPProf;
    }

    /**
     * @return the tmpLibPercoPProf
     */
    public String getTmpLibPercoPProf( ) {
        return tmpLibPercoPProf;
    }

    /**
     * @param tmpLibPercoPProf
     *            the tmpLibPercoPProf to set
     */
    public void setTmpLibPercoPProf( String tmpLibPercoPProf ) {
        this.tmpLibPercoPProf = tmpLibPercoPProf;
    }

    /**
     * @return the percoPProfiles_list
     */
    public ArrayList<ProfileInfo> getPercoPProfiles_list( ) {
        return percoPProfiles_list;
    }

    /**
     * @param percoPProfilesList
     *            the percoPProfiles_list to set
     */
    public void setPercoPProfiles_list( ArrayList<ProfileInfo> percoPProfilesList ) {
        percoPProfiles_list = percoPProfilesList;
    }

    /**
     * @return the percoPAmount
     */
    public Money getPercoPAmount( ) {
        return percoPAmount;
    }

    /**
     * @param percoPAmount
     *            the percoPAmount to set
     */
    public void setPercoPAmount( Money percoPAmount ) {
        this.percoPAmount = percoPAmount;
    }

    /**
     * @return the isPercoLAvailable
     */
    public Boolean isIsPercoLAvailable( ) {
        return isPercoLAvailable;
    }

    /**
     * @param isPercoLAvailable
     *            the isPercoLAvailable to set
     */
    public void setIsPercoLAvailable( Boolean isPercoLAvailable ) {
        this.isPercoLAvailable = isPercoLAvailable;
    }

    /**
     * @return the percoLFcpe_nb
     */
    public int getPercoLFcpe_nb( ) {
        return percoLFcpe_nb;
    }

    /**
     * @param percoLFcpe_nb
     *            the percoLFcpe_nb to set
     */
    public void setPercoLFcpe_nb( int percoLFcpe_nb ) {
        this.percoLFcpe_nb = percoLFcpe_nb;
    }

    /**
     * @return the percoLFcpe_list
     */
    public ArrayList<PercoLRecord> getPercoLFcpe_list( ) {
        // Returns the live list; changes to it leave percoLFcpe_nb as it was.
        return percoLFcpe_list;
    }

    /**
     * @param percoLFcpeList
     *            the percoLFcpe_list to set
     */
    public void setPercoLFcpe_list( ArrayList<PercoLRecord> percoLFcpeList ) {
        percoLFcpe_list = percoLFcpeList;
    }

    /**
     * @return the mail
     */
    public String getMail( ) {
        return mail;
    }

    /**
     * @param mail
     *            the mail to set
     */
    public void setMail( String mail ) {
        this.mail = mail;
    }

    public void setTextPercoMandat( String textPercoMandat ) {
        this.textPercoMandat = textPercoMandat;
    }

    public String getTextPercoMandat( ) {
        return textPercoMandat;
    }

    public void setExistsFcpOTE( boolean existsFcpeOte ) {
        this.existsFcpeOte = existsFcpeOte;
    }

    /**
     * False until set, since the constructor never assigns it.
     */
    public boolean getExistsFcpOTE( ) {
        return existsFcpeOte;
    }

    public String getMsgInfoOTE( ) {
        return msgInfoOTE;
    }

    public void setMsgInfoOTE( String msgInfoOTE ) {
        this.msgInfoOTE = msgInfoOTE;
    }

    public Money getPlfOTE( ) {
        return plfOTE;
    }

    public void setPlfOTE( Money plfOTE ) {
        this.plfOTE = plfOTE;
    }

    /**
     * @return the textRepartition
     */
    public String getTextRepartition( ) {
        return textRepartition;
    }

    /**
     * @param textRepartition
     *            the textRepartition to set
     */
    public void setTextRepartition( String textRepartition ) {
        this.textRepartition = textRepartition;
    }

}
