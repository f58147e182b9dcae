package unnamed;

import java.io.Serializable;

/**
 * Information about the user and cost per call of the service
 * 
 * 
 */

public final class UserCostInfo implements Serializable
{

	
	/**
	 * These strings start empty rather than null, so getters return "" until a setter runs.
	 * Setters accept null, after which getters return null.
	 */
	private String costLabelFirstLine = "";
	private String costLabelSecondLine = "";
	private String userName = "";
	private String userAdress = "";
	private String userMail = "";
	private String userMobileNum = "";
	private String userTransferAccount = "";
	private String userStandingOrderAccount = "";
	private String userCompany = "";
	private String msgInfosModification = "";
	/**
	 * The two costs and the phone fields below have no initializer and start null, unlike the
	 * strings above.
	 */
	private Money costPerCall;
	private Money costPerMinute;
    /**
     * Uses the enum nested in PhoneCostInfo, so renaming or moving that enum changes this class
     * too. It is null until set.
     */
    private PhoneCostInfo.PhoneType phoneType;
    private String phoneNumber;
    /**
     * Held as text, unlike the two Money costs. Nothing here ties it to costPerCall or
     * costPerMinute, so callers must keep them consistent.
     */
    private String price;


    /**
     * Field initializers do not run when an object is deserialized, so a String field missing from
     * an older stream reads null, not the empty string. With the UID fixed at 1L such streams are
     * still accepted.
     */
    private static final long serialVersionUID = 1L;
    
 
    /**
     * Default constructor
     */
    public UserCostInfo()
    {
        // Only logs, and every field keeps its declared default.
        DebugLog.logCreation();
    }

    
    /************ Getter & Setters ****************/


    /**
	 * @return the costPerCall
	 */
	public final Money getCostPerCall() {
		return costPerCall;
	}


	/**
	 * @param costPerCall the costPerCall to set
	 */
	public final void setCostPerCall(Money costPerCall) {
		this.costPerCall = costPerCall;
	}


	/**
	 * @return the costLabelFirstLine
	 */
	public final String getCostLabelFirstLine() {
		return costLabelFirstLine;
	}


	/**
	 * @param costLabelFirstLine the costLabelFirstLine to set
	 */
	public final void setCostLabelFirstLine(String costLabelFirstLine) {
		this.costLabelFirstLine = costLabelFirstLine;
	}


	/**
	 * @return the costLabelSecondLine
	 */
	public final String getCostLabelSecondLine() {
		return costLabelSecondLine;
	}


	/**
	 * @param costLabelSecondLine the costLabelSecondLine to set
	 */
	public final void setCostLabelSecondLine(String costLabelSecondLine) {
		this.costLabelSecondLine = costLabelSecondLine;
	}


	
	/**
	 * @return the costPerMinute
	 */
	public final Money getCostPerMinute() {
		return costPerMinute;
	}


	/**
	 * @param costPerMinute the costPerMinute to set
	 */
	public final void setCostPerMinute(Money costPerMinute) {
		this.costPerMinute = costPerMinute;
	}


	/**
	 * @return the phoneType
	 */
	public final PhoneCostInfo.PhoneType getPhoneType() {
		return phoneType;
	}


	/**
	 * @param phoneType the phoneType to set
	 */
	public final void setPhoneType(PhoneCostInfo.PhoneType phoneType) {
		this.phoneType = phoneType;
	}

	/**
	 * @return the userName
	 */
	public final String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public final void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the userAdress
	 */
	public final String getUserAdress() {
		return userAdress;
	}

	/**
	 * @param userAdress the userAdress to set
	 */
	public final void setUserAdress(String userAdress) {
		this.userAdress = userAdress;
	}

	/**
	 * @return the userMail
	 */
	public final String getUserMail() {
		return userMail;
	}

	/**
	 * @param userMail the userMail to set
	 */
	public final void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	/**
	 * @return the userMobileNum
	 */
	public final String getUserMobileNum() {
		return userMobileNum;
	}

	/**
	 * @param userMobileNum the userMobileNum to set
	 */
	public final void setUserMobileNum(String userMobileNum) {
		this.userMobileNum = userMobileNum;
	}

	/**
	 * @return the userTransferAccount
	 */
	public final String getUserTransferAccount() {
		return userTransferAccount;
	}

	/**
	 * @param userTransferAccount the userTransferAccount to set
	 */
	public final void setUserTransferAccount(String userTransferAccount) {
		this.userTransferAccount = userTransferAccount;
	}

	/**
	 * @return the userStandingOrderAccount
	 */
	public final String getUserStandingOrderAccount() {
		return userStandingOrderAccount;
	}

	/**
	 * @param userStandingOrderAccount the userStandingOrderAccount to set
	 */
	public final void setUserStandingOrderAccount(String userStandingOrderAccount) {
		this.userStandingOrderAccount = userStandingOrderAccount;
	}

	/**
	 * @return the userCompany
	 */
	public final String getUserCompany() {
		return userCompany;
	}

	/**
	 * @param userCompany the userCompany to set
	 */
	public final void setUserCompany(String userCompany) {
		this.userCompany = userCompany;
	}

	/**
	 * @return the msgInfosModification
	 */
	public final String getMsgInfosModification() {
		return msgInfosModification;
	}

	/**
	 * @param msgInfosModification the msgInfosModification to set
	 */
	public final void setMsgInfosModification(String msgInfosModification) {
		this.msgInfosModification = msgInfosModification;
	}

	/**
	 * @return the phoneNumber
	 */
	public final String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * @param phoneNumber the phoneNumber to set
	 */
	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}


	/**
	 * @return the price
	 */
	public final String getPrice() {
		return price;
	}


	/**
	 * @param price the price to set
	 */
	public final void setPrice(String price) {
		this.price = price;
	}
	
    
    
}
