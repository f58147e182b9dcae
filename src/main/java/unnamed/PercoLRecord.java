/*
 * Holds one fund line with the same layout as PeeFcpeRecord, minus the boolean flag: code, name,
 * Money amount, Money repartition, a double amountInput and a plan string. Accessors only store
 * and return. The repartition field uses the percoL_ prefix while the other fields use
 * percoLFcpe_, and the accessor names follow each field.
 */
package unnamed;

import java.io.Serializable;

public final class PercoLRecord implements Serializable
{

    ////////////////////////////////////////////////////////////////////////////
    // Private fields
    ////////////////////////////////////////////////////////////////////////////

	private Money percoL_repartition;
	private String percoLFcpe_code 				= null;
	private String percoLFcpe_name 				= null;
	private Money percoLFcpe_amount 				= null;
	/**
	 * Primitive double that reads 0.0 until set; no link to percoLFcpe_amount is kept here.
	 */
	private double amountInput;
	/**
	 * Empty string rather than null until a setter replaces it, so getPercoLFcpe_plan starts
	 * non-null.
	 */
	private String percoLFcpe_plan 				= "";


	////////////////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////////////////
    private static final long serialVersionUID = 1L;

    ////////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor
     */
    public PercoLRecord()
    {
        DebugLog.traceCreation();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////////

    public final String          getPercoLFcpe_code ()
                { return (percoLFcpe_code); }

    public final void            setPercoLFcpe_code ( String percoLFcpe_code )
                { this.percoLFcpe_code = percoLFcpe_code; }

    public final String getPercoLFcpe_name ()
                { return (percoLFcpe_name); }

    public final void            setPercoLFcpe_name ( String percoLFcpe_name )
                { this.percoLFcpe_name = percoLFcpe_name; }

    public final Money getPercoLFcpe_amount ()
                { return (percoLFcpe_amount); }

    /**
     * Stores the Money reference given, null included, without a copy.
     */
    public final void            setPercoLFcpe_amount ( Money  percoLFcpe_amount)
                { this.percoLFcpe_amount = percoLFcpe_amount; }

    public final double getAmountInput ()
    			{ return (this.amountInput); }
    
    public final void            setAmountInput ( double amountInput)
			{ this.amountInput = amountInput; }
    
    public final Money getPercoL_repartition ()
				{ return (this.percoL_repartition); }

	/**
	 * Stored as Money apart from the amount; nothing here checks their ratio or sum.
	 */
	public final void            setPercoL_repartition (Money  percoL_repartition)
				{ this.percoL_repartition = percoL_repartition; }
	
	public final String          getPercoLFcpe_plan ()
			{ return (percoLFcpe_plan); }

	public final void            setPercoLFcpe_plan ( String percoLFcpe_plan )
			{ this.percoLFcpe_plan = percoLFcpe_plan; }


}
