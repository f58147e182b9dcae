/*
 * Holds calculator working values and the amounts of a notice answer in one shared instance,
 * created by getInstance on first use. getInstance initialises nothing, so until reset runs the
 * Boolean and BigDecimal fields are null; reset sets them to zero or false and empties the lists
 * in place.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class CalculatorState extends Model {

  private static CalculatorState instance;

  protected CalculatorState() {
  }

  public static CalculatorState getInstance() {
    if (instance == null) {
      instance = new CalculatorState();
    }

    return instance;
  }

  public BigDecimal currentValue;
  /**
   * The four lists are created once and only cleared by reset, so references taken to them stay
   * valid across resets.
   */
  public ArrayList<BigDecimal> valueBuffer = new ArrayList<BigDecimal>();
  public ArrayList<BigDecimal> resultBuffer = new ArrayList<BigDecimal>();
  public Boolean operationPending;
  public Boolean resultDisplayed;
  public Boolean decimalEntered;
  public Boolean valueEdited;
  public ProfileInfo percoPProfile;
  public BigDecimal previousValue;
  public BigDecimal resultValue;
  public BigDecimal totalValue;

  /*
   * The answer to a notice: the net amount and, per placement (immediate payment, PE funds, PERCO
   * pilot, PERCO free funds), whether it is selected and its amounts.
   */
  public BigDecimal netAmount;
  public boolean immediateSelected, peSelected, percoPSelected, percoLSelected;
  public BigDecimal immediateAmount, percoPAmount, percoLTotal;
  public ArrayList<BigDecimal> peAmounts = new ArrayList<BigDecimal>();
  public ArrayList<BigDecimal> percoLAmounts = new ArrayList<BigDecimal>();

  /*Reset*/
  public final void reset() {
    //Init
    this.currentValue = new BigDecimal("0.0");

    // These wrappers get false here; before the first reset they are null and unboxing them
    // throws.
    this.operationPending = false;
    this.resultDisplayed = false;
    this.decimalEntered = false;
    this.valueEdited = false;

    // new BigDecimal("0.0") has scale 1, so it equals BigDecimal.ZERO by compareTo but not by
    // equals.
    this.previousValue = new BigDecimal("0.0");
    this.resultValue = new BigDecimal("0.0");
    this.totalValue = new BigDecimal("0.0");

    //Buffer
    this.valueBuffer.clear();
    this.resultBuffer.clear();

    // The profile has no neutral value, so it is dropped.
    this.percoPProfile = null;

    this.netAmount = new BigDecimal("0.0");
    // The chained assignment sets all four flags to false.
    this.immediateSelected = this.peSelected = this.percoPSelected = this.percoLSelected = false;
    this.immediateAmount = new BigDecimal("0.0");
    this.percoPAmount = new BigDecimal("0.0");
    this.percoLTotal = new BigDecimal("0.0");
    this.peAmounts.clear();
    this.percoLAmounts.clear();
  }
}
