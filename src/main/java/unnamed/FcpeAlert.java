package unnamed;

import java.io.Serializable;

/**
 * Serializable record of one alert line. Every reference field starts null, so Money, DateValue
 * and Double values must be checked before use. nb_alertes is a primitive int and starts at 0.
 */
public final class FcpeAlert implements Serializable {

  /** Value for the SerialVersionUID of this class. */
  private static final long serialVersionUID = 1L;

  /** Attribute code. */
  private String code = null;

  /** Attribute lib. */
  private String lib = null;

  /** Attribute last_VL. */
  private Money last_VL = null;

  /** Attribute date_last_VL. */
  private DateValue date_last_VL = null;

  /** Attribute vL_last_evol. */
  private Double vL_last_evol = null;

  /** Attribute vL_1m_evol. */
  private Double vL_1m_evol = null;

  /** Attribute vL_3m_evol. */
  private Double vL_3m_evol = null;

  /** Attribute nb_alertes. */
  private int nb_alertes;

  /**
   * Constructeur.
   */

  public FcpeAlert() {
    // Deserialization does not run this constructor, so restored instances skip this call.
    DebugLog.logCreation();
  }

  /**
   * Getter of the property &laquo;code &raquo;.
   * 
   * @return Returns the code.
   */
  public final String getCode() {
    return this.code;
  }

  /**
   * Setter of the property &laquo;code&raquo;.
   * 
   * @param code
   *          The code to set.
   */
  public final void setCode(String code) {
    this.code = code;
  }

  /**
   * Getter of the property &laquo;lib &raquo;.
   * 
   * @return Returns the lib.
   */
  public final String getLib() {
    return this.lib;
  }

  /**
   * Setter of the property &laquo;lib&raquo;.
   * 
   * @param lib
   *          The lib to set.
   */
  public final void setLib(String lib) {
    this.lib = lib;
  }

  /**
   * Getter of the property &laquo;last_VL &raquo;.
   * 
   * @return Returns the last VL.
   */
  public final Money getLast_VL() {
    return this.last_VL;
  }

  /**
   * Setter of the property &laquo;last_VL&raquo;.
   * 
   * @param last_VL
   *          The last_VL to set.
   */
  public final void setLast_VL(Money last_VL) {
    this.last_VL = last_VL;
  }

  /**
   * Getter of the property &laquo;date_last_VL &raquo;.
   * 
   * @return Returns the date last VL.
   */
  public final DateValue getDate_last_VL() {
    return this.date_last_VL;
  }

  /**
   * Setter of the property &laquo;date_last_VL&raquo;.
   * 
   * @param date_last_VL
   *          The date_last_VL to set.
   */
  public final void setDate_last_VL(DateValue date_last_VL) {
    this.date_last_VL = date_last_VL;
  }

  /**
   * Getter of the property &laquo;vL_last_evol &raquo;.
   * 
   * @return Returns the vL last evol.
   */
  public final Double getVL_last_evol() {
    // Returns the Double wrapper, which is null until set; auto-unboxing a null Double into a
    // double throws NullPointerException. The same applies to the 1m and 3m values.
    return this.vL_last_evol;
  }

  /**
   * Setter of the property &laquo;vL_last_evol&raquo;.
   * 
   * @param vL_last_evol
   *          The vL_last_evol to set.
   */
  public final void setVL_last_evol(Double vL_last_evol) {
    this.vL_last_evol = vL_last_evol;
  }

  /**
   * Getter of the property &laquo;vL_1m_evol &raquo;.
   * 
   * @return Returns the vL 1m evol.
   */
  public final Double getVL_1m_evol() {
    return this.vL_1m_evol;
  }

  /**
   * Setter of the property &laquo;vL_1m_evol&raquo;.
   * 
   * @param vL_1m_evol
   *          The vL_1m_evol to set.
   */
  public final void setVL_1m_evol(Double vL_1m_evol) {
    this.vL_1m_evol = vL_1m_evol;
  }

  /**
   * Getter of the property &laquo;vL_3m_evol &raquo;.
   * 
   * @return Returns the vL 3m evol.
   */
  public final Double getVL_3m_evol() {
    return this.vL_3m_evol;
  }

  /**
   * Setter of the property &laquo;vL_3m_evol&raquo;.
   * 
   * @param vL_3m_evol
   *          The vL_3m_evol to set.
   */
  public final void setVL_3m_evol(Double vL_3m_evol) {
    this.vL_3m_evol = vL_3m_evol;
  }

  /**
   * Getter of the property &laquo;nb_alertes &raquo;.
   * 
   * @return Returns the nb alertes.
   */
  public final int getNb_alertes() {
    // Never null. It is 0 both when never set and when set to 0, so this object cannot tell those
    // two cases apart.
    return this.nb_alertes;
  }

  /**
   * Setter of the property &laquo;nb_alertes&raquo;.
   * 
   * @param nb_alertes
   *          The nb_alertes to set.
   */
  public final void setNb_alertes(int nb_alertes) {
    // No range check is made, so a negative count is stored as given.
    this.nb_alertes = nb_alertes;
  }

}
