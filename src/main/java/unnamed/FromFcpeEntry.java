/*
 * Describes one entry of the fromFcpe list held by TransferSummary: code, type, name and
 * periodicity strings, two Money values and a boxed flag. Each accessor only stores or returns its
 * field, with no validation, conversion or copying. All strings and Money values start null, so
 * readers must handle null until the entry has been filled.
 */
package unnamed;

import java.io.Serializable;

public final class FromFcpeEntry implements Serializable
{

    ////////////////////////////////////////////////////////////////////////////
    // Private fields
    ////////////////////////////////////////////////////////////////////////////
	
	private String fromFcpe_code				= null;
	private String fromFcpe_type 				= null;
	private String fromFcpe_name 				= null;
	private String fromFcpe_periodicity			= null;
	/**
	 * fromFcpe_amount and fromFcpe_vl are separate Money values; nothing in this class relates
	 * them or computes one from the other.
	 */
	private Money fromFcpe_amount 				= null;
	private Money fromFcpe_vl 					= null;
	/**
	 * Boxed Boolean that isFromFcpe_has_shareval returns as is, so a null passed to the setter
	 * comes back as null, and unboxing it would throw NullPointerException.
	 */
	private Boolean fromFcpe_has_shareval 			= Boolean.valueOf("");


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
    public FromFcpeEntry()
    {
        DebugLog.traceCreation();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////////
    public final String          getFromFcpe_code ()
                { return (fromFcpe_code); }

    public final void            setFromFcpe_code ( String fromFcpe_code )
                { this.fromFcpe_code = fromFcpe_code; }
    
    public final String          getFromFcpe_type ()
                { return (fromFcpe_type); }

    public final void            setFromFcpe_type ( String fromFcpe_type )
                { this.fromFcpe_type = fromFcpe_type; }
    
    public final String          getFromFcpe_name ()
                { return (fromFcpe_name); }

    public final void            setFromFcpe_name ( String fromFcpe_name )
                { this.fromFcpe_name = fromFcpe_name; }
    
    public final String          getFromFcpe_periodicity ()
                { return (fromFcpe_periodicity); }

    /**
     * Periodicity is a free string; no set of allowed values is checked here.
     */
    public final void            setFromFcpe_periodicity ( String fromFcpe_periodicity )
                { this.fromFcpe_periodicity = fromFcpe_periodicity; }

    public final Money getFromFcpe_amount ()
                { return (fromFcpe_amount); }

    public final void            setFromFcpe_amount ( Money  fromFcpe_amount)
                { this.fromFcpe_amount = fromFcpe_amount; }
    
    public final Money getFromFcpe_vl ()
                { return (fromFcpe_vl); }

    /**
     * Stores the Money reference given, including null, without copying it.
     */
    public final void            setFromFcpe_vl ( Money fromFcpe_vl)
                { this.fromFcpe_vl = fromFcpe_vl; }
    
    public final Boolean isFromFcpe_has_shareval ()
                { return (fromFcpe_has_shareval); }

    public final void            setFromFcpe_has_shareval ( Boolean fromFcpe_has_shareval)
                { this.fromFcpe_has_shareval = fromFcpe_has_shareval; }
}
