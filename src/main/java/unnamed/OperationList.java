package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder of an operation list and two counters. Both counters start at -1, not 0, and
 * are set apart from the list, so they need not match any count taken from operations_list.
 */
public final class OperationList implements Serializable {

  /** Value for the SerialVersionUID of this class. */
  private static final long serialVersionUID = 1L;

  /** Attribute operations_list. */
  private ArrayList<Operation> operations_list = new ArrayList<Operation>();

  /** Attribute nbAwaitingOperations. */
  private int nbAwaitingOperations = -1;

  /** Attribute nbTreatedOperations. */
  private int nbTreatedOperations = -1;
  

  /**
   * Constructeur.
   */
  public OperationList() {
    // Deserialization does not run this constructor, so restored instances skip this call.
    DebugLog.traceCreation();
  }

  /**
   * Getter of the property &laquo;nbAwaitingOperations &raquo;.
   * 
   * @return Returns the nb awaiting operations.
   */
  public final int getNbAwaitingOperations() {
    return this.nbAwaitingOperations;
  }

  /**
   * Setter of the property &laquo;nbAwaitingOperations&raquo;.
   * 
   * @param nbAwaitingOperations
   *          The nbAwaitingOperations to set.
   */
  public final void setNbAwaitingOperations(int nbAwaitingOperations) {
    this.nbAwaitingOperations = nbAwaitingOperations;
  }

  /**
   * Getter of the property &laquo;nbTreatedOperations &raquo;.
   * 
   * @return Returns the nb treated operations.
   */
  public final int getNbTreatedOperations() {
    return this.nbTreatedOperations;
  }

  /**
   * Setter of the property &laquo;nbTreatedOperations&raquo;.
   * 
   * @param nbTreatedOperations
   *          The nbTreatedOperations to set.
   */
  public final void setNbTreatedOperations(int nbTreatedOperations) {
    this.nbTreatedOperations = nbTreatedOperations;
  }

  /**
   * Getter of the property &laquo;operations_list &raquo;.
   * 
   * @return Returns the operations.
   */
  public final ArrayList<Operation> getOperations_list() {
    // Returns the live list, not a copy. Entries the caller adds change this object but do not
    // update either counter.
    return this.operations_list;
  }

  /**
   * Setter of the property &laquo;operations_list&raquo;.
   * 
   * @param operations_list
   *          The operations to set.
   */
  public final void setOperations_list(
      ArrayList<Operation> operations_list) {
    this.operations_list = operations_list;
  }

}
