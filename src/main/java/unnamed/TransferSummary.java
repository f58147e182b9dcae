/*
 * Gathers one transfer: a Money total, lists of FromFcpeEntry, ToPlanEntry and ToFcpeEntry, a
 * warning text and a joined flag. The three lists start empty, and their getters return the stored
 * lists, so callers can fill them by adding to the result. Nothing here sums the entry amounts
 * into totalAmount or checks the lists against each other.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class TransferSummary implements Serializable
{

    ////////////////////////////////////////////////////////////////////////////
    // Private fields
    ////////////////////////////////////////////////////////////////////////////
	private Money totalAmount 					= null;
	private ArrayList<FromFcpeEntry> fromFcpe_list	= new ArrayList<FromFcpeEntry> ();
	private ArrayList<ToPlanEntry> toPlan_list 	= new ArrayList<ToPlanEntry> ();
	private ArrayList<ToFcpeEntry> toFcpe_list 	= new ArrayList<ToFcpeEntry> ();
	/**
	 * Null until setPercoJoined runs; that setter takes a primitive boolean, so once set, the
	 * field can no longer return to null.
	 */
	private Boolean percoJoined;
	
	
	/**
	 * Free text, null until set; nothing here derives it from the other fields.
	 */
	private String warning;
	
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
    public TransferSummary()
    {
        DebugLog.traceCreation();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////////

    public final Money getTotalAmount ()
                { return (totalAmount); }

    public final void            setTotalAmount ( Money  totalAmount)
                { this.totalAmount = totalAmount; }

    public final ArrayList<FromFcpeEntry> getFromFcpe_list ()
                { return (fromFcpe_list); }

    /**
     * Replaces the list by reference; passing null makes getFromFcpe_list return null instead of
     * the initial empty list.
     */
    public final void            setFromFcpe_list ( ArrayList<FromFcpeEntry> fromFcpe_list )
                { this.fromFcpe_list = fromFcpe_list; }

    public final ArrayList<ToPlanEntry> getToPlan_list ()
				{ return (toPlan_list); }

	public final void            setToPlan_list ( ArrayList<ToPlanEntry> toPlan_list )
			    { this.toPlan_list = toPlan_list; }
	
	public final ArrayList<ToFcpeEntry> getToFcpe_list ()
				{ return (toFcpe_list); }

	public final void            setToFcpe_list ( ArrayList<ToFcpeEntry> toFcpe_list )
				{ this.toFcpe_list = toFcpe_list; }

	public final String          getWarning ()
                { return (warning); }

    public final void            setWarning ( String warning )
                { this.warning = warning; }

	// not set yet counts as not joined
	public final boolean          isPercoJoined ()
				{ return (percoJoined != null && percoJoined); }
	
	public final void            setPercoJoined ( boolean percoJoined)
				{ this.percoJoined = percoJoined; }
	
}
