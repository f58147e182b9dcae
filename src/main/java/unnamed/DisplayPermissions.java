package unnamed;

import java.io.Serializable;

/**
 * Serializable set of eight display and modify switches. Boolean.valueOf returns TRUE only for the
 * text "true", ignoring case, so every switch starts as Boolean.FALSE and stays off until a setter
 * turns it on.
 */
public final class DisplayPermissions implements Serializable {

  /** Value for the SerialVersionUID of this class. */
  private static final long serialVersionUID = 1L;

  /** Attribute displayAssetsWithdrawal. */
  private Boolean displayAssetsWithdrawal = Boolean.valueOf("");

  /** Attribute displayParticipationNotice. */
  private Boolean displayParticipationNotice = Boolean.valueOf("");

  /** Attribute modifyParticipationNotice. */
  private Boolean modifyParticipationNotice = Boolean.valueOf("");

  /** Attribute displayInterestNotice. */
  private Boolean displayInterestNotice = Boolean.valueOf("");

  /** Attribute modifyInterestNotice. */
  private Boolean modifyInterestNotice = Boolean.valueOf("");

  /** Attribute displayDoPaymentPEE. */
  private Boolean displayDoPaymentPEE = Boolean.valueOf("");

  /** Attribute displayDoPaymentPERCO. */
  private Boolean displayDoPaymentPERCO = Boolean.valueOf("");

  /** Attribute displayDoArbitrage. */
  private Boolean displayDoArbitrage = Boolean.valueOf("");

  public DisplayPermissions() {
    // Deserialization does not run this constructor, so restored instances skip this call and keep
    // the switch values from the stream.
    DebugLog.logCreation();
  }

  /**
   * Getter of the property &laquo;displayAssetsWithdrawal &raquo;.
   * 
   * @return Returns the displayAssetsWithdrawal.
   */
  public final Boolean isDisplayAssetsWithdrawal() {
    // The return type is the Boolean wrapper, so java.beans.Introspector does not treat this
    // is-prefixed method as the property reader. The value is null only after a null was set, and
    // unboxing it in a condition then throws NullPointerException.
    return this.displayAssetsWithdrawal;
  }

  /**
   * Setter of the property &laquo;displayAssetsWithdrawal&raquo;.
   * 
   * @param displayAssetsWithdrawal
   *          The displayAssetsWithdrawal to set.
   */
  public final void setDisplayAssetsWithdrawal(
      Boolean displayAssetsWithdrawal) {
    // Null is accepted and stored unchecked, which replaces the FALSE default.
    this.displayAssetsWithdrawal = displayAssetsWithdrawal;
  }

  /**
   * Getter of the property &laquo;displayParticipationNotice &raquo;.
   * 
   * @return Returns the displayParticipationNotice.
   */
  public final Boolean isDisplayParticipationNotice() {
    return this.displayParticipationNotice;
  }

  /**
   * Setter of the property &laquo;displayParticipationNotice&raquo;.
   * 
   * @param displayParticipationNotice
   *          The displayParticipationNotice to set.
   */
  public final void setDisplayParticipationNotice(
      Boolean displayParticipationNotice) {
    this.displayParticipationNotice = displayParticipationNotice;
  }

  /**
   * Getter of the property &laquo;modifyParticipationNotice &raquo;.
   * 
   * @return Returns the modifyParticipationNotice.
   */
  public final Boolean isModifyParticipationNotice() {
    // The modify and display switches are separate fields. Nothing here makes
    // modifyParticipationNotice imply displayParticipationNotice; the same holds for the interest
    // pair.
    return this.modifyParticipationNotice;
  }

  /**
   * Setter of the property &laquo;modifyParticipationNotice&raquo; .
   * 
   * @param modifyParticipationNotice
   *          The modifyParticipationNotice to set.
   */
  public final void setModifyParticipationNotice(
      Boolean modifyParticipationNotice) {
    this.modifyParticipationNotice = modifyParticipationNotice;
  }

  /**
   * Getter of the property &laquo;displayInterestNotice &raquo;.
   * 
   * @return Returns the displayInterestNotice.
   */
  public final Boolean isDisplayInterestNotice() {
    return this.displayInterestNotice;
  }

  /**
   * Setter of the property &laquo;displayInterestNotice&raquo;.
   * 
   * @param displayInterestNotice
   *          The displayInterestNotice to set.
   */
  public final void setDisplayInterestNotice(Boolean displayInterestNotice) {
    this.displayInterestNotice = displayInterestNotice;
  }

  /**
   * Getter of the property &laquo;modifyInterestNotice &raquo;.
   * 
   * @return Returns the modifyInterestNotice.
   */
  public final Boolean isModifyInterestNotice() {
    return this.modifyInterestNotice;
  }

  /**
   * Setter of the property &laquo;modifyInterestNotice&raquo;.
   * 
   * @param modifyInterestNotice
   *          The modifyInterestNotice to set.
   */
  public final void setModifyInterestNotice(Boolean modifyInterestNotice) {
    this.modifyInterestNotice = modifyInterestNotice;
  }

  /**
   * Getter of the property &laquo;displayDoPaymentPEE &raquo;.
   * 
   * @return Returns the displayDoPaymentPEE.
   */
  public final Boolean isDisplayDoPaymentPEE() {
    return this.displayDoPaymentPEE;
  }

  /**
   * Setter of the property &laquo;displayDoPaymentPEE&raquo;.
   * 
   * @param displayDoPaymentPEE
   *          The displayDoPaymentPEE to set.
   */
  public final void setDisplayDoPaymentPEE(Boolean displayDoPaymentPEE) {
    this.displayDoPaymentPEE = displayDoPaymentPEE;
  }

  /**
   * Getter of the property &laquo;displayDoPaymentPERCO &raquo;.
   * 
   * @return Returns the displayDoPaymentPERCO.
   */
  public final Boolean isDisplayDoPaymentPERCO() {
    return this.displayDoPaymentPERCO;
  }

  /**
   * Setter of the property &laquo;displayDoPaymentPERCO&raquo;.
   * 
   * @param displayDoPaymentPERCO
   *          The displayDoPaymentPERCO to set.
   */
  public final void setDisplayDoPaymentPERCO(Boolean displayDoPaymentPERCO) {
    this.displayDoPaymentPERCO = displayDoPaymentPERCO;
  }

  /**
   * Getter of the property &laquo;displayDoArbitrage &raquo;.
   * 
   * @return Returns the displayDoArbitrage.
   */
  public final Boolean isDisplayDoArbitrage() {
    return this.displayDoArbitrage;
  }

  /**
   * Setter of the property &laquo;displayDoArbitrage&raquo;.
   * 
   * @param displayDoArbitrage
   *          The displayDoArbitrage to set.
   */
  public final void setDisplayDoArbitrage(Boolean displayDoArbitrage) {
    this.displayDoArbitrage = displayDoArbitrage;
  }

}
