/*
 * Pairs a mail string with a DateValue, both null until set; the getters and setters only store
 * and return, with no format check on the mail.
 */
package unnamed;

import java.io.Serializable;

public final class ContactInfo implements Serializable
{

    ////////////////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////////////////
    private static final long serialVersionUID = 1L;

    ////////////////////////////////////////////////////////////////////////////
    // Private fields
    ////////////////////////////////////////////////////////////////////////////

	private String mail;
	/**
	 * Stored and returned by reference; nothing here copies the DateValue in either direction.
	 */
	private DateValue date;
	
	////////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor
     */
    public ContactInfo()
    {
        // The DebugLog.traceCreation call is the constructor's only step; both fields keep their
        // default null.
        DebugLog.traceCreation();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////////

    public final DateValue getDate ()
                { return (date); }

    public final void       setDate ( DateValue date )
                { this.date = date; }

    public final String getMail()
    			{ return mail;}
    
    /**
     * Accepts any string, including null or empty, without validation.
     */
    public final void setMail (String mail)
				{ this.mail = mail;}
}
