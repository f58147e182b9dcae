/*
 * SAX callbacks that build a UserAlerts result, held in the public recipient field, from an
 * alert-recipient answer, plus the code_retour and msg_retour values kept in fields inherited from
 * BaseXmlHandler. startDocument creates the result and makes EUR the default Money currency.
 * startElement clears the text buffer and, when their tags begin, opens a new recipient, alert
 * list or alert. endElement reads the buffered text and stores it on whichever object is open.
 * Each Alert is appended to the open list when its tag closes, and that list is attached to the
 * recipient when Alerts_list closes, so Alert elements are expected inside an Alerts_list.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The XML answer for user alerts has this format
 *         <AlertRecipient>
 *             <User_email></User_email>
 *             <NbAlerts></NbAlerts>
 *             <Alerts_list>
 *                   <Alert>
 *                       <Date_creation></Date_creation>
 *                       <VL_ref></VL_ref>
 *                       <Type></Type>
 *                       <VL_limit></VL_limit>
 *                       <Taux></Taux>
 *                       <Num_dos></Num_dos>
 *                       <Num_tgesdos></Num_tgesdos>
 *                       <Date_send></Date_send>
 *                       <Time_send></Time_send>
 *                       <Mode></Mode>
 *                       <User_mail></User_mail>
 *                       <Fcp_code></Fcp_code>
 *                       <Fcp_lib></Fcp_lib>
 *                       <Fcp_lib_bq></Fcp_lib_bq>
 *                       <Fcp_last_vl></Fcp_last_vl>
 *                       <Fcp_date_last_vl></Fcp_date_last_vl>
 *                       <Fcp_vlevo_last></Fcp_vlevo_last>
 *                       <Fcp_vlevo_1m></Fcp_vlevo_1m>
 *                       <Fcp_vlevo_3m></Fcp_vlevo_3m>
 *                       <Fcp_nb_alerts></Fcp_nb_alerts>
 *                   </Alert>
 *             </Alerts_list>
 *         </AlertRecipient>
 */
public final class AlertsHandler extends BaseXmlHandler {

    /**
     * Result of the parse, created at document start and again at each AlertRecipient start tag;
     * callers read it once the parser has finished.
     */
    public UserAlerts recipient;

    /**
     * Element local names compared in startElement and endElement; the match is exact and
     * case-sensitive.
     */
    static String TAG_ALERT_RECIPIENT = "AlertRecipient";
    static String TAG_USER_EMAIL = "User_email";
    static String TAG_NB_ALERTS = "NbAlerts";
    static String TAG_ALERTS_LIST = "Alerts_list";
    static String TAG_ALERT = "Alert";
    static String TAG_DATE_CREATION = "Date_creation";
    static String TAG_VL_REF = "VL_ref";
    static String TAG_TYPE = "Type";
    static String TAG_VL_LIMIT = "VL_limit";
    static String TAG_TAUX = "Taux";
    static String TAG_NUM_DOS = "Num_dos";
    static String TAG_NUM_TGESDOS = "Num_tgesdos";
    static String TAG_DATE_SEND = "Date_send";
    static String TAG_TIME_SEND = "Time_send";
    static String TAG_MODE = "Mode";
    static String TAG_USER_MAIL = "User_mail";
    static String TAG_FCP_CODE = "Fcp_code";
    static String TAG_FCP_LIB = "Fcp_lib";
    static String TAG_FCP_LIB_BQ = "Fcp_lib_bq";
    static String TAG_FCP_LAST_VL = "Fcp_last_vl";
    static String TAG_FCP_DATE_LAST_VL = "Fcp_date_last_vl";
    static String TAG_FCP_VLEVO_LAST = "Fcp_vlevo_last";
    static String TAG_FCP_VLEVO_1M = "Fcp_vlevo_1m";
    static String TAG_FCP_VLEVO_3M = "Fcp_vlevo_3m";
    static String TAG_FCP_NB_ALERTS = "Fcp_nb_alerts";

    // template to populate the List with
    private Alert currentAlert;
    /**
     * Created only at an Alerts_list start tag, filled by each closing Alert, and passed to the
     * recipient when the Alerts_list end tag arrives.
     */
    private ArrayList<Alert> alerts;

    // basic constructor
    public AlertsHandler() {
        DebugLog.debug();
    }

    @Override
    public void startDocument() throws SAXException {
        recipient = new UserAlerts();
        // Set here, before any endElement call, so the Money.parse calls below run after EUR has
        // been made the default currency.
        Money.setDefaultCurrency("EUR");
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        DebugLog.debug();
        // Clearing the buffer at every start tag means the text read at an end tag is only what
        // came after the latest start tag, not text of a parent or an earlier sibling.
        resetBuffer();
        if (localName.equals(TAG_ALERT_RECIPIENT)) {
            // A second AlertRecipient element would replace the object made in startDocument and
            // drop any values already stored on it.
            recipient = new UserAlerts();
        } else if (localName.equals(TAG_ALERTS_LIST)) {
            alerts = new ArrayList<Alert>();
        } else if (localName.equals(TAG_ALERT)) {
            currentAlert = new Alert();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        String buffer = getBuffer();
        DebugLog.debug();
        // A code that is missing or not an integer ends the parse with a SAXException, since
        // Integer.valueOf throws NumberFormatException for both.
        if (localName.equals("code_retour")) {
            try {
                returnCode = Integer.valueOf(buffer);
            } catch (NumberFormatException nfe) {
                DebugLog.error();
                throw new SAXException("Error while parsing return code "
                        + buffer);
            }
        } else {
            if (localName.equals("msg_retour")) {
                returnMessage = buffer;
            } else if (localName.equals(TAG_USER_EMAIL)) {
                recipient.setUser_email(buffer);
            } else if (localName.equals(TAG_NB_ALERTS)) {
                // Only an absent buffer is skipped; Integer.parseInt is not guarded here, so a
                // non-numeric count leaves endElement as a NumberFormatException.
                if (buffer != null) {
                    recipient.setNbAlerts(Integer.parseInt(buffer));
                }
            } else if (localName.equals(TAG_ALERTS_LIST)) {
                recipient.setAlerts_list(alerts);
            } else if (localName.equals(TAG_ALERT)) {
                // Closing an Alert appends the alert built since its start tag; its child fields
                // were set on currentAlert as each of them closed.
                alerts.add(currentAlert);
            } else if (localName.equals(TAG_DATE_CREATION)) {
                if (buffer != null)
                    currentAlert.setDate_creation(DateValue.parse(buffer));
            } else if (localName.equals(TAG_VL_REF)) {
                currentAlert.setVL_ref(Money.parse(buffer));
            } else if (localName.equals(TAG_TYPE)) {
                // Integer.decode also accepts forms such as "0x3" or "+3"; codes 1 to 4 map to the
                // four alert types, and any other number leaves the type unchanged.
                switch (Integer.decode(buffer)) {
                    case 1:
                    currentAlert.setType(Alert.AlertType.PERCENTUP);
                        break;
                    case 2:
                    currentAlert.setType(Alert.AlertType.PERCENTDOWN);
                        break;
                    case 3:
                    currentAlert.setType(Alert.AlertType.VALUEUP);
                        break;
                    case 4:
                    currentAlert.setType(Alert.AlertType.VALUEDOWN);
                        break;
                }
            } else if (localName.equals(TAG_VL_LIMIT)) {
                currentAlert.setVL_limit(Money.parse(buffer));
            } else if (localName.equals(TAG_TAUX)) {
                try {
                    // The comma is turned into a point so a decimal-comma value such as "2,5"
                    // parses as 2.5; a missing or non-numeric value throws inside the try, and the
                    // field is left unset.
                    currentAlert.setTaux(Double.parseDouble(buffer.replace(",", ".")));
                } catch (Exception e) {
                    // an unparseable value is ignored
                }
            } else if (localName.equals(TAG_NUM_DOS)) {
                if (buffer != null) {
                    currentAlert.setNum_dos(Integer.parseInt(buffer));
                }
            } else if (localName.equals(TAG_NUM_TGESDOS)) {
                if (buffer != null) {
                    currentAlert.setNum_tgesdos(Integer.parseInt(buffer));
                }
            } else if (localName.equals(TAG_DATE_SEND)) {
                if (buffer != null) {
                    currentAlert.setDate_send(DateValue.parse(buffer));
                }
            } else if (localName.equals(TAG_TIME_SEND)) {
                if (buffer != null) {
                    // Date_send and Time_send both go through DateValue.parse, each into its own
                    // field.
                    currentAlert.setTime_send(DateValue.parse(buffer));
                }
            } else if (localName.equals(TAG_MODE)) {
                currentAlert.setMode(buffer);
            } else if (localName.equals(TAG_USER_MAIL)) {
                currentAlert.setUser_mail(buffer);
            } else if (localName.equals(TAG_FCP_CODE)) {
                currentAlert.setFcp_code(buffer);
            } else if (localName.equals(TAG_FCP_LIB)) {
                currentAlert.setFcp_lib(buffer);
            } else if (localName.equals(TAG_FCP_LIB_BQ)) {
                currentAlert.setFcp_lib_bq(buffer);
            } else if (localName.equals(TAG_FCP_LAST_VL)) {
                currentAlert.setFcp_last_vl(Money.parse(buffer));
            } else if (localName.equals(TAG_FCP_DATE_LAST_VL)) {
                if (buffer != null) {
                    currentAlert.setFcp_date_last_vl(DateValue.parse(buffer));
                }
            } else if (localName.equals(TAG_FCP_VLEVO_LAST)) {
                try {
                    currentAlert.setFcp_vlevo_last(Double.parseDouble(buffer.replace(",", ".")));
                } catch (Exception e) {
                    // an unparseable value is ignored
                }
            } else if (localName.equals(TAG_FCP_VLEVO_1M)) {
                try {
                    currentAlert.setFcp_vlevo_1m(Double.parseDouble(buffer.replace(",", ".")));
                } catch (Exception e) {
                    // an unparseable value is ignored
                }
            } else if (localName.equals(TAG_FCP_VLEVO_3M)) {
                try {
                    currentAlert.setFcp_vlevo_3m(Double.parseDouble(buffer.replace(",", ".")));
                } catch (Exception e) {
                    // an unparseable value is ignored
                }
            } else if (localName.equals(TAG_FCP_NB_ALERTS)) {
                if (buffer != null) {
                    currentAlert.setFcp_nb_alerts(Integer.parseInt(buffer));
                }
            }
        }
    }
}
