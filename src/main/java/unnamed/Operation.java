package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable operation line that can hold child operations. Reference fields start null except
 * is_deletable, which starts as Boolean.FALSE because Boolean.valueOf returns TRUE only for the
 * text "true". fcpeCcb_code starts at -1, and the primitive booleans start false.
 */
public final class Operation implements Serializable {

  /** Value for the SerialVersionUID of this class. */
  private static final long serialVersionUID = 1L;

  /** Attribute reference. */
  private String reference = null;

  /** Attribute date. */
  private DateValue date = null;

  /** Attribute state. */
  private String state = null;

  /** Attribute state_ged. */
  private String state_ged = null;

  /** Attribute type. */
  private String type = null;

  /** Attribute asked_amount. */
  private Money asked_amount = null;

  /** Attribute csg_amount. */
  private Money csg_amount = null;

  /** Attribute charges_amount. */
  private Money charges_amount = null;

  /** Attribute net_amount. */
  private Money net_amount = null;

  /** Attribute share_value. */
  private Money share_value = null;

  /** Attribute share_number. */
  private ShareNumber share_number = null;

  /** Attribute is_deletable. */
  private Boolean is_deletable = Boolean.valueOf("");

  /** Attribute product_type. */
  private String product_type = null;

  /** Attribute fcpeCcb_code. */
  private int fcpeCcb_code = -1;

  /** Attribute fcpeCcb_lib. */
  private String fcpeCcb_lib = null;

  /** Attribute is_treated. */
  private Boolean is_treated;

  /** Attribute details_list. */
  private ArrayList<Operation> details_list;
  
  private String iLine;
  
  private boolean is_limited_value;
  
  private String  State_code;
  private String Type_code;
  private String Date_effect;
  
  /**
 * @return the state_code
 */
public final String getState_code() {
	return State_code;
}

/**
 * @param stateCode the state_code to set
 */
public final void setState_code(String stateCode) {
	// The field is named State_code, but these accessors expose it as bean property state_code.
	// Type_code and Date_effect follow the same pattern.
	State_code = stateCode;
}

/**
 * @return the Type_code
 */
public final String getType_code() {
	return Type_code;
}

/**
 * @param typeCode the Type_code to set
 */
public final void setType_code(String typeCode) {
	Type_code = typeCode;
}

/**
 * @return the date_effect
 */
public final String getDate_effect() {
	// Date_effect is a plain String, unlike date, which is a DateValue. No parsing or format check
	// happens here.
	return Date_effect;
}

/**
 * @param dateEffect the date_effect to set
 */
public final void setDate_effect(String dateEffect) {
	Date_effect = dateEffect;
}

/**
 * @return the suppAmount
 */
public final String getSuppAmount() {
	return suppAmount;
}

/**
 * @param suppAmount the suppAmount to set
 */
public final void setSuppAmount(String suppAmount) {
	this.suppAmount = suppAmount;
}

/**
 * suppAmount is a plain String, while the other amounts are Money, and its accessors neither parse
 * nor check a format.
 */
private  String  suppAmount;
  
  
  
	private boolean show_total;
	private String lib_total;
	private Money limited_value;
	private String delete_type;

  /**
   * Constructeur.
   */

  public Operation() {
    // Traces the creation, as the other model classes do. Deserialization skips this call.
    DebugLog.traceCreation();
  }

  /**
   * Getter of the property &laquo;reference &raquo;.
   * 
   * @return Returns the reference.
   */
  public final String getReference() {
    return this.reference;
  }

  /**
   * Setter of the property &laquo;reference&raquo;.
   * 
   * @param reference
   *          The reference to set.
   */
  public final void setReference(String reference) {
    this.reference = reference;
  }

  /**
   * Getter of the property &laquo;date &raquo;.
   * 
   * @return Returns the date.
   */
  public final DateValue getDate() {
    return this.date;
  }

  /**
   * Setter of the property &laquo;date&raquo;.
   * 
   * @param date
   *          The date to set.
   */
  public final void setDate(DateValue date) {
    this.date = date;
  }

  /**
   * Getter of the property &laquo;state &raquo;.
   * 
   * @return Returns the state.
   */
  public final String getState() {
    return this.state;
  }

  /**
   * Setter of the property &laquo;state&raquo;.
   * 
   * @param state
   *          The state to set.
   */
  public final void setState(String state) {
    this.state = state;
  }

  /**
   * Getter of the property &laquo;state_ged &raquo;.
   * 
   * @return Returns the state_ged.
   */
  public final String getState_ged() {
    return this.state_ged;
  }

  /**
   * Setter of the property &laquo;state_ged&raquo;.
   * 
   * @param state_ged
   *          The state_ged to set.
   */
  public final void setState_ged(String state_ged) {
    this.state_ged = state_ged;
  }

  /**
   * Getter of the property &laquo;type &raquo;.
   * 
   * @return Returns the type.
   */
  public final String getType() {
    return this.type;
  }

  /**
   * Setter of the property &laquo;type&raquo;.
   * 
   * @param type
   *          The type to set.
   */
  public final void setType(String type) {
    this.type = type;
  }

  /**
   * Getter of the property &laquo;asked_amount &raquo;.
   * 
   * @return Returns the asked_amount.
   */
  public final Money getAsked_amount() {
    return this.asked_amount;
  }

  /**
   * Setter of the property &laquo;asked_amount&raquo;.
   * 
   * @param asked_amount
   *          The asked_amount to set.
   */
  public final void setAsked_amount(Money asked_amount) {
    this.asked_amount = asked_amount;
  }

  /**
   * Getter of the property &laquo;csg_amount &raquo;.
   * 
   * @return Returns the csg_amount.
   */
  public final Money getCsg_amount() {
    return this.csg_amount;
  }

  /**
   * Setter of the property &laquo;csg_amount&raquo;.
   * 
   * @param csg_amount
   *          The csg_amount to set.
   */
  public final void setCsg_amount(Money csg_amount) {
    this.csg_amount = csg_amount;
  }

  /**
   * Getter of the property &laquo;charges_amount &raquo;.
   * 
   * @return Returns the charges_amount.
   */
  public final Money getCharges_amount() {
    return this.charges_amount;
  }

  /**
   * Setter of the property &laquo;charges_amount&raquo;.
   * 
   * @param charges_amount
   *          The charges_amount to set.
   */
  public final void setCharges_amount(Money charges_amount) {
    this.charges_amount = charges_amount;
  }

  /**
   * Getter of the property &laquo;net_amount &raquo;.
   * 
   * @return Returns the net_amount.
   */
  public final Money getNet_amount() {
    return this.net_amount;
  }

  /**
   * Setter of the property &laquo;net_amount&raquo;.
   * 
   * @param net_amount
   *          The net_amount to set.
   */
  public final void setNet_amount(Money net_amount) {
    this.net_amount = net_amount;
  }

  /**
   * Getter of the property &laquo;share_value &raquo;.
   * 
   * @return Returns the share_value.
   */
  public final Money getShare_value() {
    return this.share_value;
  }

  /**
   * Setter of the property &laquo;share_value&raquo;.
   * 
   * @param share_value
   *          The share_value to set.
   */
  public final void setShare_value(Money share_value) {
    this.share_value = share_value;
  }

  /**
   * Getter of the property &laquo;share_number &raquo;.
   * 
   * @return Returns the share_number.
   */
  public final ShareNumber getShare_number() {
    return this.share_number;
  }

  /**
   * Setter of the property &laquo;share_number&raquo;.
   * 
   * @param share_number
   *          The share_number to set.
   */
  public final void setShare_number(ShareNumber share_number) {
    this.share_number = share_number;
  }

  /**
   * Getter of the property &laquo;is_deletable &raquo;.
   * 
   * @return Returns the is_deletable.
   */
  public final Boolean isIs_deletable() {
    return this.is_deletable;
  }

  /**
   * Setter of the property &laquo;is_deletable&raquo;.
   * 
   * @param is_deletable
   *          The is_deletable to set.
   */
  public final void setIs_deletable(Boolean is_deletable) {
    this.is_deletable = is_deletable;
  }

  /**
   * Getter of the property &laquo;product_type &raquo;.
   * 
   * @return Returns the product_type.
   */
  public final String getProduct_type() {
    return this.product_type;
  }

  /**
   * Setter of the property &laquo;product_type&raquo;.
   * 
   * @param product_type
   *          The product_type to set.
   */
  public final void setProduct_type(String product_type) {
    this.product_type = product_type;
  }

  /**
   * Getter of the property &laquo;fcpeCcb_code &raquo;.
   * 
   * @return Returns the fcpeCcb_code.
   */
  public final int getFcpeCcb_code() {
    // Returns -1 until set, so a 0 here means a setter stored 0.
    return this.fcpeCcb_code;
  }

  /**
   * Setter of the property &laquo;fcpeCcb_code&raquo;.
   * 
   * @param fcpeCcb_code
   *          The fcpeCcb_code to set.
   */
  public final void setFcpeCcb_code(int fcpeCcb_code) {
    this.fcpeCcb_code = fcpeCcb_code;
  }

  /**
   * Getter of the property &laquo;fcpeCcb_lib &raquo;.
   * 
   * @return Returns the fcpeCcb_lib.
   */
  public final String getFcpeCcb_lib() {
    return this.fcpeCcb_lib;
  }

  /**
   * Setter of the property &laquo;fcpeCcb_lib&raquo;.
   * 
   * @param fcpeCcb_lib
   *          The fcpeCcb_lib to set.
   */
  public final void setFcpeCcb_lib(String fcpeCcb_lib) {
    this.fcpeCcb_lib = fcpeCcb_lib;
  }

  /**
   * Getter of the property &laquo;is_treated &raquo;.
   * 
   * @return Returns the is_treated.
   */
  public final Boolean getIs_treated() {
    // is_treated has no initializer, so this returns null until it is set, unlike isIs_deletable,
    // which starts as FALSE. Unboxing the result without a null check throws NullPointerException.
    return this.is_treated;
  }

  /**
   * Setter of the property &laquo;is_treated&raquo;.
   * 
   * @param is_treated
   *          The is_treated to set.
   */
  public final void setIs_treated(Boolean is_treated) {
    this.is_treated = is_treated;
  }

  /**
   * Getter of the property &laquo;details_operations &raquo;.
   * 
   * @return Returns the details_operations.
   */
  public final ArrayList<Operation> getDetails_operations() {
    // The bean property is named details_operations after these accessors, not details_list after
    // the field. The value is null until setDetails_operations is called; after that this returns
    // the live list, not a copy.
    return this.details_list;
  }

  /**
   * Setter of the property &laquo;details_operations&raquo;.
   * 
   * @param details_operations
   *          The details_operations to set.
   */
  public final void setDetails_operations(
      ArrayList<Operation> details_operations) {
    // Keeps the caller's list reference, not a copy.
    this.details_list = details_operations;
  }

/**
 * With getiLine and setiLine, java.beans.Introspector names the property iLine, because it only
 * lowercases a first letter that is capital.
 */
public final String getiLine() {
	return iLine;
}

public final void setiLine(String iLine) {
	this.iLine = iLine;
}

/**
 * @return the is_limited_value
 */
public final boolean isIs_limited_value() {
	// Primitive boolean, false by default and never null. It is set independently of
	// limited_value, which stays null until setLimited_value is called.
	return is_limited_value;
}

/**
 * @param isLimitedValue the is_limited_value to set
 */
public final void setIs_limited_value(boolean isLimitedValue) {
	is_limited_value = isLimitedValue;
}

/**
 * @return the show_total
 */
public final boolean isShow_total() {
	return show_total;
}

/**
 * @param showTotal the show_total to set
 */
public final void setShow_total(boolean showTotal) {
	show_total = showTotal;
}

/**
 * @return the lib_total
 */
public final String getLib_total() {
	return lib_total;
}

/**
 * @param libTotal the lib_total to set
 */
public final void setLib_total(String libTotal) {
	lib_total = libTotal;
}

/**
 * @return the limited_value
 */
public final Money getLimited_value() {
	return limited_value;
}

/**
 * @param limitedValue the limited_value to set
 */
public final void setLimited_value(Money limitedValue) {
	limited_value = limitedValue;
}

/**
 * @return the delete_type
 */
public final String getDelete_type() {
	return delete_type;
}

/**
 * @param deleteType the deleteType to set
 */
public final void setDelete_type(String deleteType) {
	delete_type = deleteType;
}

}
