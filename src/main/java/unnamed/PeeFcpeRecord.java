/*
 * Holds one fund line: code, name, a Money amount, a Money repartition, a double amountInput, a
 * plan string and a boolean flag. Accessors store and return values without checks, conversion or
 * copying. The Money amount and the double amountInput sit side by side, and nothing here keeps
 * them consistent, so the caller decides which one to read.
 */
package unnamed;

import java.io.Serializable;

public final class PeeFcpeRecord implements Serializable
{

    ////////////////////////////////////////////////////////////////////////////
    // Private fields
    ////////////////////////////////////////////////////////////////////////////

	private Money peeFcpe_repartition;
	private String peeFcpe_code 				= null;
	private String peeFcpe_name 				= null;
	private Money peeFcpe_amount 				= null;
	/**
	 * Primitive double, so it reads 0.0 until set and is never null like the Money fields.
	 */
	private double amountInput;
	/**
	 * Starts as an empty string, so getPeeFcpe_plan returns a non-null value until null is passed
	 * to the setter.
	 */
	private String peeFcpe_plan 				= "";
	/**
	 * Primitive, so it is false until set and can never be null.
	 */
	private boolean peeFcpe_ote					=false;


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
    public PeeFcpeRecord()
    {
        DebugLog.traceCreation();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////////

    public final String          getPeeFcpe_code ()
                { return (peeFcpe_code); }

    public final void            setPeeFcpe_code ( String peeFcpe_code )
                { this.peeFcpe_code = peeFcpe_code; }

    public final String getPeeFcpe_name ()
                { return (peeFcpe_name); }

    public final void            setPeeFcpe_name ( String peeFcpe_name )
                { this.peeFcpe_name = peeFcpe_name; }

    public final Money getPeeFcpe_amount ()
                { return (peeFcpe_amount); }

    public final void            setPeeFcpe_amount ( Money  peeFcpe_amount)
                { this.peeFcpe_amount = peeFcpe_amount; }

    public final double getAmountInput ()
    			{ return (this.amountInput); }
    
    public final void            setAmountInput ( double amountInput)
			{ this.amountInput = amountInput; }
    
    public final Money getPeeFcpe_repartition ()
				{ return (this.peeFcpe_repartition); }

	/**
	 * The repartition is kept as Money, not as a double, and nothing here checks it against the
	 * amount.
	 */
	public final void            setPeeFcpe_repartition (Money  peeFcpe_repartition)
				{ this.peeFcpe_repartition = peeFcpe_repartition; }
	
	public final String          getPeeFcpe_plan ()
			{ return (peeFcpe_plan); }

	public final void            setPeeFcpe_plan ( String peeFcpe_plan )
			{ this.peeFcpe_plan = peeFcpe_plan; }

	public final boolean          isPeeFcpe_ote ()
			{ return (peeFcpe_ote); }

	public final void            setPeeFcpe_ote ( boolean peeFcpe_ote )
			{ this.peeFcpe_ote = peeFcpe_ote; }

}
