package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable state of the alert form: the alert being edited, the pending action and the alert
 * list. currentAlert and action start null, and the list starts empty.
 */
public final class AlertFormState implements Serializable {

  /** Value for the serialVersionUID of this class. */
  private static final long serialVersionUID = 1L;

  /** Attribute currentAlert. */
  private Alert currentAlert = null;

  /** Attribute action. */
  private ActionType action = null;

  /** Attribute alertFcpe_list. */
  private ArrayList<FcpeAlert> alertFcpe_list = new ArrayList<FcpeAlert>();

  /**
   * Constructeur.
   */
  public AlertFormState() {
    DebugLog.logCreation();
  }

  /**
   * Getter of the property &laquo;currentAlert &raquo;.
   * 
   * @return Returns the currentAlert.
   */
  public final Alert getCurrentAlert() {
    return this.currentAlert;
  }

  /**
   * Setter of the property &laquo;currentAlert&raquo;.
   * 
   * @param currentAlert
   *          The currentAlert to set.
   */
  public final void setCurrentAlert(Alert currentAlert) {
    this.currentAlert = currentAlert;
  }

  /**
   * Getter of the property &laquo;action &raquo;.
   * 
   * @return Returns the action.
   */
  public final ActionType getAction() {
    return this.action;
  }

  /**
   * Setter of the property &laquo;action&raquo;.
   * 
   * @param action
   *          The action to set.
   */
  public final void setAction(ActionType action) {
    this.action = action;
  }

  /**
   * Getter of the property &laquo;alertFcpe_list &raquo;.
   * 
   * @return Returns the alertFcpe_list.
   */
  public final ArrayList<FcpeAlert> getAlertFcpe_list() {
    // Returns the live list, not a copy. It is null if setAlertFcpe_list(null) was called.
    return this.alertFcpe_list;
  }

  /**
   * Setter of the property &laquo;alertFcpe_list&raquo;.
   * 
   * @param alertFcpe_list
   *          The alertFcpe_list to set.
   */
  public final void setAlertFcpe_list(ArrayList<FcpeAlert> alertFcpe_list) {
    this.alertFcpe_list = alertFcpe_list;
  }

  /**
   * Enumération of the action types on the current alert.
   */
  public enum ActionType {

    /** Constante INS. */
    INS("ins"),

    /** Constante MOD. */
    MOD("mod"),

    /** Constante SUP. */
    SUP("sup");

    /** Attribute value. */
    private String value;

    /**
     * Constructeur.
     * 
     * @param value
     *          the code of the action
     */
    ActionType(String value) {
      // toString returns this lowercase code, while name() still returns the uppercase constant.
      // ActionType.valueOf("ins") throws IllegalArgumentException, so mapping a code back to a
      // constant must compare it against toString().
      this.value = value;
    }

    /**
     * Method toString.
     * 
     * @return the code of the action
     */
    @Override
    public final String toString() {
      return this.value;
    }
  }

}
