package unnamed;

import java.io.Serializable;

/**
 * Serializable data holder. Every accessor reads or writes one field with no checks, and getters
 * return the stored reference.
 */
public final class Alert implements Serializable {
    /**
     * Kept at 1; changing it stops previously serialized instances from reading back.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Object fields start null, and every setter accepts null.
     */
    private DateValue date_creation = null;
    private Money vL_ref = null;
    private AlertType type = null;
    private Money vL_limit = null;
    /**
     * taux and the fcp_vlevo values are boxed, so their getters may return null, and unboxing that
     * null throws.
     */
    private Double taux = null;
    /**
     * The int fields start at -1 rather than 0 because a primitive cannot hold null.
     */
    private int num_dos = -1;
    private int num_tgesdos = -1;
    private DateValue date_send = null;
    private DateValue time_send = null;
    private String mode = null;
    private String user_mail = null;
    private String fcp_code = null;
    private String fcp_lib = null;
    private String fcp_lib_bq = null;
    private Money fcp_last_vl = null;
    private DateValue fcp_date_last_vl = null;
    private Double fcp_vlevo_last = null;
    private Double fcp_vlevo_1m = null;
    private Double fcp_vlevo_3m = null;
    private int fcp_nb_alerts = -1;


    public Alert( ) {
        // Runs only on new Alert(); Java deserialization of this class skips this constructor, so
        // nothing is logged then.
        DebugLog.d( );
    }

    /**
     * @return the dateCreation
     */
    public DateValue getDate_creation( ) {
        return date_creation;
    }

    /**
     * @param date_creation
     *            the date creation to set
     */
    public void setDate_creation( DateValue date_creation ) {
        this.date_creation = date_creation;
    }

    /**
     * @return vL_ref
     */
    public Money getVL_ref( ) {
        return vL_ref;
    }

    /**
     * @param vLRef
     *            the vL_ref to set
     */
    public void setVL_ref( Money vLRef ) {
        vL_ref = vLRef;
    }

    /**
     * @return the Type
     */
    public AlertType getType( ) {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType( AlertType type ) {
        this.type = type;
    }

    /**
     * @return vL_limit
     */
    public Money getVL_limit( ) {
        return vL_limit;
    }

    /**
     * @param vLLimit
     *            the vL_limit to set
     */
    public void setVL_limit( Money vLLimit ) {
        vL_limit = vLLimit;
    }

    /**
     * @return taux
     */
    public Double getTaux( ) {
        return taux;
    }

    /**
     * @param taux
     *            the taux to set
     */
    public void setTaux( Double taux ) {
        this.taux = taux;
    }

    /**
     * @return num_dos
     */
    public int getNum_dos( ) {
        return num_dos;
    }

    /**
     * @param numDos
     *            the num_dos to set
     */
    public void setNum_dos( int numDos ) {
        num_dos = numDos;
    }

    /**
     * @return num_tgesdos
     */
    public int getNum_tgesdos( ) {
        return num_tgesdos;
    }

    /**
     * @param numTgesdos
     *            the num_tgesdos to set
     */
    public void setNum_tgesdos( int numTgesdos ) {
        num_tgesdos = numTgesdos;
    }

    /**
     * @return date_send
     */
    public DateValue getDate_send( ) {
        return date_send;
    }

    /**
     * @param dateSend
     *            the date_send to set
     */
    public void setDate_send( DateValue dateSend ) {
        date_send = dateSend;
    }

    /**
     * @return time_send
     */
    public DateValue getTime_send( ) {
        return time_send;
    }

    /**
     * @param timeSend
     *            the time_send to set
     */
    public void setTime_send( DateValue timeSend ) {
        time_send = timeSend;
    }

    /**
     * @return the mode
     */
    public String getMode( ) {
        return mode;
    }

    /**
     * @param mode
     *            the mode to set
     */
    public void setMode( String mode ) {
        this.mode = mode;
    }

    /**
     * @return the user_mail
     */
    public String getUser_mail( ) {
        return user_mail;
    }

    /**
     * @param userMail
     *            the user_mail to set
     */
    public void setUser_mail( String userMail ) {
        user_mail = userMail;
    }

    /**
     * @return fcp_code
     */
    public String getFcp_code( ) {
        return fcp_code;
    }

    /**
     * @param fcpCode
     *            the fcp_code to set
     */
    public void setFcp_code( String fcpCode ) {
        fcp_code = fcpCode;
    }

    /**
     * @return fcp_lib
     */
    public String getFcp_lib( ) {
        return fcp_lib;
    }

    /**
     * @param fcpLib
     *            the fcp_lib to set
     */
    public void setFcp_lib( String fcpLib ) {
        fcp_lib = fcpLib;
    }

    /**
     * @return fcp_lib_bq
     */
    public String getFcp_lib_bq( ) {
        return fcp_lib_bq;
    }

    /**
     * @param fcpLibBq
     *            the fcp_lib_bq to set
     */
    public void setFcp_lib_bq( String fcpLibBq ) {
        fcp_lib_bq = fcpLibBq;
    }

    /**
     * @return fcp_last_vl
     */
    public Money getFcp_last_vl( ) {
        return fcp_last_vl;
    }

    /**
     * @param fcpLastVl
     *            the fcp_last_vl to set
     */
    public void setFcp_last_vl( Money fcpLastVl ) {
        fcp_last_vl = fcpLastVl;
    }

    /**
     * @return fcp_date_last_vl
     */
    public DateValue getFcp_date_last_vl( ) {
        return fcp_date_last_vl;
    }

    /**
     * @param fcpDateLastVl
     *            the fcp_date_last_vl to set
     */
    public void setFcp_date_last_vl( DateValue fcpDateLastVl ) {
        fcp_date_last_vl = fcpDateLastVl;
    }

    /**
     * @return fcp_vlevo_last
     */
    public Double getFcp_vlevo_last( ) {
        return fcp_vlevo_last;
    }

    /**
     * @param fcpVlevoLast
     *            the fcp_vlevo_last to set
     */
    public void setFcp_vlevo_last( Double fcpVlevoLast ) {
        fcp_vlevo_last = fcpVlevoLast;
    }

    /**
     * @return fcp_vlevo_1m
     */
    public Double getFcp_vlevo_1m( ) {
        return fcp_vlevo_1m;
    }

    /**
     * @param fcpVlevo_1m
     *            the fcp_vlevo_1m to set
     */
    public void setFcp_vlevo_1m( Double fcpVlevo_1m ) {
        fcp_vlevo_1m = fcpVlevo_1m;
    }

    /**
     * @return fcp_vlevo_3m
     */
    public Double getFcp_vlevo_3m( ) {
        return fcp_vlevo_3m;
    }

    /**
     * @param fcpVlevo_3m
     *            the fcp_vlevo_3m to set
     */
    public void setFcp_vlevo_3m( Double fcpVlevo_3m ) {
        fcp_vlevo_3m = fcpVlevo_3m;
    }

    /**
     * @return fcp_nb_alerts
     */
    public int getFcp_nb_alerts( ) {
        return fcp_nb_alerts;
    }

    /**
     * @param fcpNbAlerts
     *            the fcp_nb_alerts to set
     */
    public void setFcp_nb_alerts( int fcpNbAlerts ) {
        fcp_nb_alerts = fcpNbAlerts;
    }

    /**
     * toString returns the code "1" to "4", not the constant name. valueOf and enum serialization
     * still use the name, so a code has to be matched against toString.
     */
    public enum AlertType {
        PERCENTUP( "1" ),
        PERCENTDOWN( "2" ),
        VALUEUP( "3" ),
        VALUEDOWN( "4" );

        private String value;

        AlertType( String value ) {
            this.value = value;
        }

        @Override
        public String toString( ) {
            return value;
        }
    }

}
