/*
 * Describes one entry of the toPlan list in TransferSummary as a code and a name, with getters and
 * setters that only store and return.
 */
package unnamed;

import java.io.Serializable;

public final class ToPlanEntry implements Serializable
{

    ////////////////////////////////////////////////////////////////////////////
    // Private fields
    ////////////////////////////////////////////////////////////////////////////
	private String toPlan_code					= null;
	/**
	 * Has no initializer, but as a field it starts null, just like toPlan_code.
	 */
	private String toPlan_name;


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
    public ToPlanEntry()
    {
        // The constructor's only step is the DebugLog.traceCreation call; both fields keep their
        // defaults.
        DebugLog.traceCreation();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////////

    public final String getToPlan_code ()
                { return (toPlan_code); }

    public final void            setToPlan_code ( String toPlan_code )
                { this.toPlan_code = toPlan_code; }

    public final String getToPlan_name ()
                { return (toPlan_name); }

    /**
     * Stores the name as given, null included, with no link to the code.
     */
    public final void            setToPlan_name ( String toPlan_name )
                { this.toPlan_name = toPlan_name; }
}
