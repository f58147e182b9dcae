package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * There is a single shared instance, created on first getInstance call without synchronization.
 */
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
  public ArrayList<BigDecimal> valueBuffer = new ArrayList<BigDecimal>();
  public ArrayList<BigDecimal> resultBuffer = new ArrayList<BigDecimal>();
  public Boolean operationPending;
  /**
   * Boolean fields stay null until reset is called.
   */
  public Boolean resultDisplayed;
  public Boolean decimalEntered;
  public Boolean valueEdited;
  public ProfileInfo profileInfo;
  public BigDecimal previousValue;
  public BigDecimal resultValue;
  public BigDecimal totalValue;

  /*Reset*/
  public final void reset() {
    //Init
    this.currentValue = new BigDecimal("0.0");

    this.operationPending = false;
    this.resultDisplayed = false;
    this.decimalEntered = false;
    this.valueEdited = false;

    // new BigDecimal("0.0") has scale 1, so equals against BigDecimal.ZERO is false; compare with
    // compareTo.
    this.previousValue = new BigDecimal("0.0");
    this.resultValue = new BigDecimal("0.0");
    this.totalValue = new BigDecimal("0.0");

    //Buffer
    this.valueBuffer.clear();
    this.resultBuffer.clear();

    this.profileInfo = null;
  }
}
