/*
 * SAX handler that fills a UserCostInfo, kept in the public contactDetails field, from a
 * contact-details answer. Text fields are copied as read, the phone type is mapped to a
 * PhoneCostInfo.PhoneType constant, and the two costs go through Money.parse. Failures in those
 * three conversions are logged and skipped, while a bad code_retour stops the parse with a
 * SAXException.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The XML answer for contact details has this format
 * 
 *         <ContactDetails>
 *             <UserName></UserName>
 *             <UserAdress></UserAdress>
 *             <UserMail></UserMail>
 *             <UserMobileNum></UserMobileNum>
 *             <UserTransferAccount></UserTransferAccount>
 *             <UserStandingOrderAccount></UserStandingOrderAccount>
 *             <UserCompany></UserCompany>
 *             <MsgInfosModification></MsgInfosModification>
 *             <PriceTelModification></PriceTelModification>
 *             <NumTelModification></NumTelModification>
 *             <phoneType></phoneType>
 *             <costPerMinute></costPerMinute>
 *             <costPerCall></costPerCall>
 *             <costLabelFirstLine></costLabelFirstLine>
 *             <costLabelSecondLine></costLabelSecondLine>
 *         </ContactDetails>
 * 
 */
public final class ContactDetailsHandler extends BaseXmlHandler {

    /**
     * Created at document start and again at a ContactDetails start tag; callers read it once
     * parsing ends.
     */
    public UserCostInfo contactDetails;

    // only relevant XML tags
    static String TAG_CONTACT_DETAILS = "ContactDetails";
    static String TAG_USER_NAME = "UserName";
    static String TAG_USER_ADRESS = "UserAdress";
    static String TAG_USER_MAIL = "UserMail";
    static String TAG_USER_MOBILE_NUM = "UserMobileNum";
    static String TAG_USER_TRANSFER_ACCOUNT = "UserTransferAccount";
    static String TAG_USER_STANDING_ORDER_ACCOUNT = "UserStandingOrderAccount";
    static String TAG_USER_COMPANY = "UserCompany";
    static String TAG_MSG_INFOS_MODIFICATION = "MsgInfosModification";
    static String TAG_PRICE_TEL_MODIFICATION = "PriceTelModification";
    static String TAG_NUM_TEL_MODIFICATION = "NumTelModification";
    static String TAG_PHONE_TYPE = "phoneType";
    static String TAG_COST_PER_MINUTE = "costPerMinute";
    static String TAG_COST_PER_CALL = "costPerCall";
    static String TAG_COST_LABEL_FIRST_LINE = "costLabelFirstLine";
    static String TAG_COST_LABEL_SECOND_LINE = "costLabelSecondLine";

    public ContactDetailsHandler() {
        DebugLog.info();
    }

    @Override
    public void startDocument() throws SAXException {
        // Made before any element arrives, so the setters in endElement have an object even if the
        // ContactDetails start tag is absent.
        contactDetails = new UserCostInfo();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        DebugLog.info();

        // Reset at each start tag so the text taken in endElement is only what followed the latest
        // start tag.
        resetBuffer();

        // Only the ContactDetails tag opens an object; every other element is handled when it
        // closes.
        if (localName.equals(TAG_CONTACT_DETAILS)) {
            contactDetails = new UserCostInfo();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        String buffer = getBuffer();

        DebugLog.info();

        if (localName.equals("code_retour")) {
            try {
                // A missing or non-integer return code becomes a SAXException that ends the parse.
                returnCode = Integer.valueOf(buffer);
            } catch (NumberFormatException nfe) {
                DebugLog.error();
                throw new SAXException("Error while parsing return code "
                        + buffer);
            }
        } else if (localName.equals("msg_retour")) {
            returnMessage = buffer;
        } else if (localName.equals(TAG_USER_NAME)) {
            // Each plain text tag is copied to its matching field as read, with no null check, so
            // an absent value is passed on exactly as the buffer gives it.
            contactDetails.setUserName(buffer);
        } else if (localName.equals(TAG_USER_ADRESS)) {
            contactDetails.setUserAdress(buffer);
        } else if (localName.equals(TAG_USER_MAIL)) {
            contactDetails.setUserMail(buffer);
        } else if (localName.equals(TAG_USER_MOBILE_NUM)) {
            contactDetails.setUserMobileNum(buffer);
        } else if (localName.equals(TAG_USER_TRANSFER_ACCOUNT)) {
            contactDetails.setUserTransferAccount(buffer);
        } else if (localName.equals(TAG_NUM_TEL_MODIFICATION)) {
            // The NumTelModification phone number and its PriceTelModification price are kept as
            // raw strings through setPhoneNumber and setPrice.
            contactDetails.setPhoneNumber(buffer);
        } else if (localName.equals(TAG_PRICE_TEL_MODIFICATION)) {
            contactDetails.setPrice(buffer);
        } else if (localName.equals(TAG_USER_STANDING_ORDER_ACCOUNT)) {
            contactDetails.setUserStandingOrderAccount(buffer);
        } else if (localName.equals(TAG_USER_COMPANY)) {
            contactDetails.setUserCompany(buffer);
        } else if (localName.equals(TAG_MSG_INFOS_MODIFICATION)) {
            contactDetails.setMsgInfosModification(buffer);
        } else if (localName.equals(TAG_PHONE_TYPE)) {
            if (buffer != null) {
                try {
                    // Enum valueOf needs the exact constant name, case included; any other text
                    // throws IllegalArgumentException, which is logged and leaves the phone type
                    // unset.
                    contactDetails
                            .setPhoneType(PhoneCostInfo.PhoneType.valueOf(buffer));
                } catch (Exception e) {
                    DebugLog.error();
                }
            }
        } else if (localName.equals(TAG_COST_PER_MINUTE)) {
            if (buffer != null) {
                try {
                    // If Money.parse throws, the error is logged and the cost is left unset; the
                    // rest of the answer is still read.
                    contactDetails.setCostPerMinute(Money.parse(buffer));
                } catch (Exception e) {
                    DebugLog.error();
                }
            }
        } else if (localName.equals(TAG_COST_PER_CALL)) {
            if (buffer != null) {
                try {
                    contactDetails.setCostPerCall(Money.parse(buffer));
                } catch (Exception e) {
                    DebugLog.error();
                }
            }
        } else if (localName.equals(TAG_COST_LABEL_FIRST_LINE)) {
            // The two cost labels are plain text, stored as read with no null check.
            contactDetails.setCostLabelFirstLine(buffer);
        } else if (localName.equals(TAG_COST_LABEL_SECOND_LINE)) {
            contactDetails.setCostLabelSecondLine(buffer);
        }
    }
}
