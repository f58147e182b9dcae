/*
 * Describes a service phone number: its PhoneType, a per-minute and a per-call Money cost, a cost
 * label and the number itself. No constructor is declared, so every field starts null, and the
 * setters store values unchecked. UserCostInfo reuses the PhoneType enum.
 */
package unnamed;

import java.io.Serializable;

/**
 * Contains information about a service phone number and its cost
 *
 */
public final class PhoneCostInfo implements Serializable
{	
	
	////////////////////////////////////////////////////////////////////////////
    // Public fields
    ////////////////////////////////////////////////////////////////////////////
    //
    // type de numéro & tarif

    public enum PhoneType
    {
        /**
         * Enum constants are serialized by name, so renaming one breaks reading objects serialized
         * before the change.
         */
        Free_Service_Free_Call,
        Free_Service_Paid_Call,
        Paid_Service_Paid_Call,
    }
    
    ////////////////////////////////////////////////////////////////////////////
	// Private fields
	////////////////////////////////////////////////////////////////////////////
	private PhoneType phoneType;
	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
	 * changing members changes it.
	 */
	private Money costPerMinute;
	private Money costPerCall;
	private String costLabel;
	private String phoneNumber;
	
	
	public final Money getCostPerMinute ()
                { return (costPerMinute); }

    public final void            setCostPerMinute ( Money costPerMinute )
                { this.costPerMinute = costPerMinute; }

    public final String getCostLabel ()
                { return (costLabel); }

    public final void            setCostLabel ( String costLabel )
                { this.costLabel = costLabel; }
                
    public final Money getCostPerCall ()
                { return (costPerCall); }

   public final void            setCostPerCall ( Money costPerCall )
                { this.costPerCall = costPerCall; }
   
   public final PhoneType getPhoneType ()
                { return (phoneType); }

   /**
    * Null is accepted and stored, leaving the type unset.
    */
   public final void            setPhoneType ( PhoneType phoneType )
                { this.phoneType = phoneType; }
   
   public final String          getPhoneNumber ()
               { return (phoneNumber); }

   public final void            setPhoneNumber ( String phoneNumber )
               { this.phoneNumber = phoneNumber; }




}
