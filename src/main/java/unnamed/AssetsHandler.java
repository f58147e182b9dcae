/*
 * SAX handler that builds an AssetOverview, kept in the public accountsInfo field, from an
 * application-menu answer. startDocument creates the overview, an empty asset list and a first
 * asset, so asset tags are handled even before any Assets_list or Asset start tag; later start
 * tags replace these objects. endElement converts flags, amounts and counts from the buffered text
 * and stores them on the overview or on currentAsset. Each closing Asset is appended to assetList,
 * which is attached to the overview when Assets_list closes.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the application menu answer (ApplicationMenu):
 *         connection and GTC flags, user info, asset totals,
 *         the asset list (Assets_list of Asset with Disponibility and Amount),
 *         the asset transfer indicator and message and the other accounts flag.
 */
public final class AssetsHandler extends BaseXmlHandler {

    /**
     * Result read by callers once parsing ends; an ApplicationMenu start tag replaces it with a
     * fresh object.
     */
    public AssetOverview accountsInfo;

    // lists
    public ArrayList<AssetEntry> assetList;

    // templates to populate the lists with
    public AssetEntry currentAsset;

    // only relevant XML tags
    static String TAG_APPLICATION_MENU = "ApplicationMenu";
    static String TAG_IS_CONNECTION_ALLOWED = "IsConnectionAllowed";
    static String TAG_IS_GTC_VALIDATED = "IsGtcValidated";
    static String TAG_MSG_GTC_VALIDATED = "MsgGtcValidated";
    static String TAG_MSG_GTC_CHECKBOX = "MsgGtcCheckBox";
    static String TAG_URL_LATEST_GTC = "UrlLatestGtc";

    static String TAG_USER_INFO = "UserInfo";
    static String TAG_USER_COMPANY = "UserCompany";

    static String TAG_ASSETS_DISPONIBILITY = "AssetsDisponibility";
    static String TAG_ASSETS_BLOCKED = "AssetsBlocked";
    static String TAG_ASSETS_TOTAL = "AssetsTotal";
    static String TAG_INFO_MSGS_NUMBER = "InfoMsgsNumber";
    static String TAG_ASSETS_LIST = "Assets_list";
    static String TAG_ASSET = "Asset";
    static String TAG_DISPONIBILITY = "Disponibility";
    static String TAG_AMOUNT = "Amount";
    static String TAG_DISPLAY_ALERT = "Display_alert";

    static String TAG_ASSETS_TRF_IND = "AssetsTrfInd";
    static String TAG_ASSETS_TRF_MSG = "AssetsTrfMsg";
    static String TAG_LISTE_COMPTES = "ListeComptes";

    public AssetsHandler(){
        DebugLog.info();
    }

    @Override
    public void startDocument() throws SAXException {
        accountsInfo = new AssetOverview();
        assetList = new ArrayList<AssetEntry>();

        // initialize the items
        currentAsset = new AssetEntry();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        DebugLog.info();

        // Clearing at each start tag keeps the text read in endElement limited to what followed
        // the latest start tag.
        resetBuffer();

        if (localName.equals(TAG_APPLICATION_MENU)) {
            accountsInfo = new AssetOverview();
        } else if (localName.equals(TAG_ASSETS_LIST)) {
            assetList = new ArrayList<AssetEntry>();
        } else if (localName.equals(TAG_ASSET)) {
            currentAsset = new AssetEntry();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        String buffer = getBuffer();

        DebugLog.info();

        if (localName.equals("code_retour")) {
            try {
                // A missing or non-integer return code aborts the parse with a SAXException.
                returnCode = Integer.valueOf(buffer);
            } catch (NumberFormatException nfe) {
                DebugLog.error();
                throw new SAXException("Error while parsing return code "
                        + buffer);
            }
        } else if (localName.equals("msg_retour")) {
            returnMessage = buffer;
        } else if (localName.equals(TAG_IS_CONNECTION_ALLOWED)) {
            // Flags are true only when the text is exactly "1"; "0", "true", " 1" or an absent
            // value all give false.
            accountsInfo.setIsConnectionAllowed("1".equals(buffer));
        } else if (localName.equals(TAG_IS_GTC_VALIDATED)) {
            accountsInfo.setIsGtcValidated("1".equals(buffer));
        } else if (localName.equals(TAG_MSG_GTC_VALIDATED)) {
            accountsInfo.setMsgGtcValidated(buffer);
        } else if (localName.equals(TAG_MSG_GTC_CHECKBOX)) {
            accountsInfo.setMsgCheck(buffer);
        } else if (localName.equals(TAG_URL_LATEST_GTC)) {
            accountsInfo.setUrlLatestGtc(buffer);
        } else if (localName.equals(TAG_USER_INFO)) {
            accountsInfo.setUserInfo(buffer);
        } else if (localName.equals(TAG_USER_COMPANY)) {
            accountsInfo.setUserCompany(buffer);
        } else if (localName.equals(TAG_ASSETS_DISPONIBILITY)) {
            // Decimal commas become points before parsing, so "1234,56" yields 1234.56, and the
            // value is wrapped as a EUR Money; a missing or non-numeric text is dropped and the
            // previous value stays.
            try {
                accountsInfo
                        .setAssetDisponibility(new Money(
                                Double.parseDouble(buffer.replace(",", ".")),
                                "EUR"));
            } catch (Exception e) {
                // an unparseable value is ignored
            }
        } else if (localName.equals(TAG_ASSETS_BLOCKED)) {
            try {
                accountsInfo.setAssetBlocked(new Money(Double
                        .parseDouble(buffer.replace(",", ".")), "EUR"));
            } catch (Exception e) {
                // an unparseable value is ignored
            }
        } else if (localName.equals(TAG_ASSETS_TOTAL)) {
            try {
                accountsInfo
                        .setAssetTotal(new Money(Double.parseDouble(buffer
                                .replace(",", ".")), "EUR"));
            } catch (Exception e) {
                // an unparseable value is ignored
            }
        } else if (localName.equals(TAG_INFO_MSGS_NUMBER)) {
            if (buffer != null) {
                // Only an absent buffer is skipped; a non-numeric count leaves endElement as an
                // unchecked NumberFormatException.
                accountsInfo.setInfoMsgsNumber(Integer.parseInt(buffer));
            }
        } else if (localName.equals(TAG_ASSETS_LIST)) {
            // Hands over the list filled by the Asset end tags seen since the Assets_list start
            // tag.
            accountsInfo.setAssetList(assetList);
        } else if (localName.equals(TAG_DISPLAY_ALERT)) {
            accountsInfo.setDisplayAlert("1".equals(buffer));
        } else if (localName.equals(TAG_ASSET)) {
            // Appends the asset whose Disponibility and Amount were set as its child tags closed;
            // the next Asset start tag creates a new object, so earlier entries are not
            // overwritten.
            assetList.add(currentAsset);
        } else if (localName.equals(TAG_DISPONIBILITY)) {
            currentAsset.setDisponibility(buffer);
        } else if (localName.equals(TAG_AMOUNT)) {
            try {
                // Same comma-to-point conversion and EUR currency as the totals above; an
                // unparseable amount leaves the asset's amount unset.
                currentAsset.setAmount(new Money(Double.parseDouble(buffer
                        .replace(",", ".")), "EUR"));
            } catch (Exception e) {
                // an unparseable value is ignored
            }
        } else if (localName.equals(TAG_ASSETS_TRF_IND)) {
            accountsInfo.setIsAssetTransferred("1".equals(buffer));
        } else if (localName.equals(TAG_ASSETS_TRF_MSG)) {
            accountsInfo.setAssetsTrfMsg(buffer);
        } else if (localName.equals(TAG_LISTE_COMPTES)) {
            // The ListeComptes flag, again true only for "1", is stored as whether the user has
            // other accounts.
            accountsInfo.setHasOtherAccounts("1".equals(buffer));
        }
    }
}
