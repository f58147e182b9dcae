/*
 * Holds three profile strings (profile_nint, profile_code and profile_name), each null until set.
 * The getters and setters store and return them without validation. The class is Serializable with
 * a fixed serialVersionUID, so its serialized form keeps the same identifier while the fields stay
 * unchanged.
 */
package unnamed;

import java.io.Serializable;

public final class ProfileInfo implements Serializable
{

    ////////////////////////////////////////////////////////////////////////////
    // Private fields
    ////////////////////////////////////////////////////////////////////////////

	private String profile_nint				= null;
	/**
	 * All three fields are plain strings; nothing here checks that the code and name agree or that
	 * any of them is non-empty.
	 */
	private String profile_code 			= null;
	private String profile_name 			= null;

	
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
    public ProfileInfo()
    {
        DebugLog.traceCreation();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////////

    public final String          getProfile_nint ()
                { return (profile_nint); }

    public final void            setProfile_nint ( String profile_nint )
                { this.profile_nint = profile_nint; }

    public final String          getProfile_code ()
                { return (profile_code); }

    public final void            setProfile_code ( String profile_code )
                { this.profile_code = profile_code; }

    public final String          getProfile_name ()
                { return (profile_name); }

    /**
     * Accepts null or any string as given.
     */
    public final void            setProfile_name ( String profile_name )
                { this.profile_name = profile_name; }
}
