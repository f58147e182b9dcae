/*
 * Describes one entry of the toFcpe list in TransferSummary: a code, a name and a double maximum
 * percentage. Accessors store and return values unchecked.
 */
package unnamed;

import java.io.Serializable;

public final class ToFcpeEntry implements Serializable
{

    ////////////////////////////////////////////////////////////////////////////
    // Private fields
    ////////////////////////////////////////////////////////////////////////////
	private String toFcpe_code 					= null;
	/**
	 * Code and name start null, and neither is derived from the other.
	 */
	private String toFcpe_name 					= null;
	/**
	 * Starts at -1 rather than 0.0, so an entry whose setter was never called reads -1, not zero.
	 */
	private double toFcpe_maxperc 				= (-1.);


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
    public ToFcpeEntry()
    {
        DebugLog.traceCreation();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////////

    public final String getToFcpe_code ()
                { return (toFcpe_code); }

    public final void            setToFcpe_code ( String toFcpe_code )
                { this.toFcpe_code = toFcpe_code; }

    public final String          getToFcpe_name ()
    			{ return (toFcpe_name); }

    public final void            setToFcpe_name ( String toFcpe_name )
         		{ this.toFcpe_name = toFcpe_name; }
    
    public final double          getToFcpe_maxperc ()
	    		{ return (toFcpe_maxperc); }

    /**
     * Any double is stored as given; nothing bounds it to a percentage range such as 0 to 100.
     */
    public final void            setToFcpe_maxperc ( double toFcpe_maxperc )
	    		{ this.toFcpe_maxperc = toFcpe_maxperc; }	
}
