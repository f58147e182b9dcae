package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for a user's email, an alert count and the list of alerts.
 */
public final class UserAlerts implements Serializable {
    private static final long serialVersionUID = 1L;

    private String user_email = null;
    /**
     * Starts at -1 and is stored apart from alerts_list; nothing here keeps it equal to the list
     * size.
     */
    private int nbAlerts = -1;
    /**
     * The getter hands out this live list, and the setter can replace it with null.
     */
    private ArrayList<Alert> alerts_list = new ArrayList<>();

    public UserAlerts( ) {
        super();
        // Not run when an instance is deserialized.
        DebugLog.d( );
    }

    /**
     * @return the user_email
     */
    public String getUser_email( ) {
        return user_email;
    }

    /**
     * @param userEmail
     *            the user_email to set
     */
    public void setUser_email( String userEmail ) {
        user_email = userEmail;
    }

    /**
     * @return the nbAlerts
     */
    public int getNbAlerts( ) {
        return nbAlerts;
    }

    /**
     * @param nbAlerts
     *            the nbAlerts to set
     */
    public void setNbAlerts( int nbAlerts ) {
        this.nbAlerts = nbAlerts;
    }

    /**
     * @return the alerts_list
     */
    public ArrayList<Alert> getAlerts_list( ) {
        return alerts_list;
    }

    /**
     * @param alertsList
     *            the alerts_list to set
     */
    public void setAlerts_list( ArrayList<Alert> alertsList ) {
        alerts_list = alertsList;
    }
}
