/*
 * SAX handler that builds an AccountSummary, held in the public oteAnswer field, from an
 * answer-option-notice response. startElement opens the summary and three nested collections, each
 * made of a list plus a current record: PEE funds, PERCO-P profiles and PERCO-L funds. endElement
 * fills whichever record or summary field the closing tag names. A record joins its list when its
 * own tag closes, and the list is attached to the summary when the list tag closes. Both callbacks
 * wrap their work in a catch-all that logs and carries on, so one bad value drops only that value,
 * while a bad code_retour ends the parse.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the answer option notice (AnswerOptionNotice):
 *         the amounts and texts of the answer, the PEE fund list (PeeFcpe_list),
 *         the PERCO-P profiles (PercoPProfiles_list) and the PERCO-L fund list
 *         (PercoLFcpe_list).
 *         Parsing errors are logged and do not stop the parsing, except a bad return code.
 */
public final class PercoHandler extends BaseXmlHandler {

    // ACCOUNT SUMMARY TAGS
    static String TAG_ANSWER_LIMIT_DATE = "AnswerLimitDate";
    /**
     * Tag names are compared with localName by exact, case-sensitive equals in both callbacks.
     */
    static String TAG_PROFILE_NINT = "Profile_nint";
    static String TAG_PROFILE_CODE = "Profile_code";
    static String TAG_PROFILE_NAME = "Profile_name";
    static String TAG_PERCOP_AMOUNT = "PercoPAmount";
    static String TAG_IS_PERCOL_AVAILABLE = "IsPercoLAvailable";
    static String TAG_PERCOL_FCPE_NB = "PercoLFcpe_nb";
    static String TAG_PERCOL_FCPE_LIST = "PercoLFcpe_list";
    static String TAG_PERCOL_FCPE = "PercoLFcpe";
    static String TAG_PERCOL_FCPE_CODE = "PercoLFcpe_code";
    static String TAG_PERCOL_FCPE_NAME = "PercoLFcpe_name";
    static String TAG_PERCOL_FCPE_PLAN = "PercoLFcpe_plan";
    static String TAG_PERCOL_FCPE_AMOUNT = "PercoLFcpe_amount";
    static String TAG_PERCOL_FCPE_REPART = "PercoLFcpe_repart";
    static String TAG_PEE_FCPE_REPART = "PeeFcpe_repart";

    static String TAG_USER_MAIL = "UserMail";
    static String TAG_TEXT_PERCO_MANDAT = "TextPercoMandat";
    static String TAG_EXISTS_FCP_OTE = "ExistsFcpOTE";
    static String TAG_PLF_OTE = "PlfOTE";
    static String TAG_MSG_INFO_OTE = "MsgInfoOTE";
    static String TAG_TEXT_REPARTITION = "TextRepartition";
    static String TAG_ANSWER_OPTION_NOTICE = "AnswerOptionNotice";
    static String TAG_USER_GROSS_AMOUNT = "UserGrossAmount";
    static String TAG_CSG_CRDS_AMOUNT = "CsgCrdsAmount";
    static String TAG_USER_NET_AMOUNT = "UserNetAmount";
    static String TAG_IMMEDIATE_AMOUNT = "ImmediateAmount";
    static String TAG_INT_RET_AMOUNT = "IntRetAmount";
    static String TAG_TEXT_CASH_PAYMENT = "TextCashPayment";
    static String TAG_RIB_VIR = "RIBVir";
    static String TAG_PEE_FCP_NB = "PeeFcpNb";

    static String TAG_PEE_FCPE_LIST = "PeeFcpe_list";
    static String TAG_PEE_FCPE = "PeeFcpe";
    static String TAG_PEE_FCPE_CODE = "PeeFcpe_code";
    static String TAG_PEE_FCPE_NAME = "PeeFcpe_name";
    static String TAG_PEE_FCPE_PLAN = "PeeFcpe_plan";
    static String TAG_PEE_FCPE_OTE = "PeeFcpe_ote";
    static String TAG_PEE_FCPE_AMOUNT = "PeeFcpe_amount";

    static String TAG_IS_PERCO_AVAILABLE = "IsPercoAvailable";
    static String TAG_IS_PERCOP_AVAILABLE = "IsPercoPAvailable";

    static String TAG_IS_PERCOP_PROF_UPDATE = "IsPercoPProfUpdate";
    static String TAG_REF_NINT_PERCOP_PROF = "RefNintPercoPProf";
    static String TAG_REF_LIB_PERCOP_PROF = "RefLibPercoPProf";
    static String TAG_TMP_NINT_PERCOP_PROF = "TmpNintPercoPProf";
    static String TAG_TMP_LIB_PERCOP_PROF = "TmpLibPercoPProf";
    static String TAG_PERCOP_PROFILES_LIST = "PercoPProfiles_list";
    static String TAG_PERCOP_PROFILE = "PercoPProfile";

    /**
     * Result read by callers after parsing; replaced at each AnswerOptionNotice start tag.
     */
    public AccountSummary oteAnswer;

    /**
     * Each list is created only at its list start tag and each current record only at its element
     * start tag. A record tag that closes outside its list finds a null list, which the catch-all
     * in endElement logs, and that record is not kept.
     */
    private ArrayList<PeeFcpeRecord> peeFcpeList;
    private PeeFcpeRecord currentPeeFcpe;
    private ArrayList<ProfileInfo> percoPProfilesList;
    private ProfileInfo currentPercoPProfile;
    private ArrayList<PercoLRecord> percoLFcpeList;
    private PercoLRecord currentPercoLFcpe;

    public PercoHandler() {
        DebugLog.debug();
        // Done once per instance, before any document is parsed, so the Money.parse calls in
        // endElement run after EUR has been set as the default currency.
        Money.setDefaultCurrency("EUR");
    }

    @Override
    public void startDocument() throws SAXException {
        // A constructor failure is only logged; oteAnswer then keeps whatever it held before.
        try {
            oteAnswer = new AccountSummary();
        } catch (Exception e) {
            DebugLog.error();
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        DebugLog.debug();
        // Clearing at every start tag leaves endElement with only the text after the latest start
        // tag.
        resetBuffer();

        try {
            if (localName.equals(TAG_ANSWER_OPTION_NOTICE)) {
                oteAnswer = new AccountSummary();
            } else if (localName.equals(TAG_PEE_FCPE_LIST)) {
                peeFcpeList = new ArrayList<PeeFcpeRecord>();
            } else if (localName.equals(TAG_PEE_FCPE)) {
                currentPeeFcpe = new PeeFcpeRecord();
            } else if (localName.equals(TAG_PERCOP_PROFILES_LIST)) {
                percoPProfilesList = new ArrayList<ProfileInfo>();
            } else if (localName.equals(TAG_PERCOP_PROFILE)) {
                currentPercoPProfile = new ProfileInfo();
            } else if (localName.equals(TAG_PERCOL_FCPE_LIST)) {
                percoLFcpeList = new ArrayList<PercoLRecord>();
            } else if (localName.equals(TAG_PERCOL_FCPE)) {
                currentPercoLFcpe = new PercoLRecord();
            }
        } catch (Exception e) {
            // Any exception while opening an object is logged, and the parse continues with the
            // previous object.
            DebugLog.error();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        String buffer = getBuffer();

        DebugLog.debug();

        try {
            if (localName.equals("code_retour")) {
                try {
                    // The SAXException thrown below for a bad return code is rethrown by the outer
                    // catch of this method, so parsing stops and the caller sees the error.
                    returnCode = Integer.parseInt(buffer);
                } catch (NumberFormatException nfe) {
                    DebugLog.error();
                    throw new SAXException("Error while parsing return code "
                            + buffer);
                }
            } else if (localName.equals("msg_retour")) {
                returnMessage = buffer;
            } else if (localName.equals(TAG_ANSWER_LIMIT_DATE)) {
                // DateValue.parse and Money.parse results are stored directly; if either throws,
                // the outer catch logs it and the field stays as it was.
                oteAnswer.setAnswerLimitDate(DateValue.parse(buffer));
            } else if (localName.equals(TAG_USER_GROSS_AMOUNT)) {
                oteAnswer.setUserGrossAmount(Money.parse(buffer));
            } else if (localName.equals(TAG_CSG_CRDS_AMOUNT)) {
                oteAnswer.setCsgCrdsAmount(Money.parse(buffer));
            } else if (localName.equals(TAG_USER_NET_AMOUNT)) {
                oteAnswer.setUserNetAmount(Money.parse(buffer));
            } else if (localName.equals(TAG_EXISTS_FCP_OTE)) {
                // Flags are true only for the exact text "1"; anything else, including an absent
                // value, gives false.
                oteAnswer.setExistsFcpOTE("1".equals(buffer));
            } else if (localName.equals(TAG_PLF_OTE)) {
                oteAnswer.setPlfOTE(Money.parse(buffer));
            } else if (localName.equals(TAG_MSG_INFO_OTE)) {
                oteAnswer.setMsgInfoOTE(buffer);
            } else if (localName.equals(TAG_IMMEDIATE_AMOUNT)) {
                oteAnswer.setImmediateAmount(Money.parse(buffer));
            } else if (localName.equals(TAG_INT_RET_AMOUNT)) {
                oteAnswer.setIntRetAmount(Money.parse(buffer));
            } else if (localName.equals(TAG_TEXT_PERCO_MANDAT)) {
                oteAnswer.setTextPercoMandat(buffer);
            } else if (localName.equals(TAG_TEXT_REPARTITION)) {
                oteAnswer.setTextRepartition(buffer);
            } else if (localName.equals(TAG_USER_MAIL)) {
                oteAnswer.setMail(buffer);
            } else if (localName.equals(TAG_TEXT_CASH_PAYMENT)) {
                // An absent text is skipped, so the field keeps its earlier value instead of being
                // set to null.
                if (buffer != null) {
                    oteAnswer.setTextCashPayment(buffer);
                }
            } else if (localName.equals(TAG_RIB_VIR)) {
                if (buffer != null) {
                    oteAnswer.setRibVir(buffer);
                }
            } else if (localName.equals(TAG_PEE_FCP_NB)) {
                if (buffer != null) {
                    try {
                        // A non-numeric count is caught here and logged, leaving the count unset.
                        oteAnswer.setPeeFcpNb(Integer.parseInt(buffer));
                    } catch (Exception e) {
                        DebugLog.error();
                    }
                }
            } else if (localName.equals(TAG_PEE_FCPE_LIST)) {
                oteAnswer.setPeeFcpe_list(peeFcpeList);
            } else if (localName.equals(TAG_PEE_FCPE)) {
                // Appends the fund record filled by its child tags; a new PeeFcpe start tag
                // creates the next record, so earlier entries are not overwritten.
                peeFcpeList.add(currentPeeFcpe);
            } else if (localName.equals(TAG_PEE_FCPE_CODE)) {
                currentPeeFcpe.setPeeFcpe_code(buffer);
            } else if (localName.equals(TAG_PEE_FCPE_OTE)) {
                // PeeFcpe_ote is a "1" flag on the record, true only for that exact text.
                currentPeeFcpe.setPeeFcpe_ote("1".equals(buffer));
            } else if (localName.equals(TAG_PEE_FCPE_NAME)) {
                currentPeeFcpe.setPeeFcpe_name(buffer);
            } else if (localName.equals(TAG_PEE_FCPE_PLAN)) {
                currentPeeFcpe.setPeeFcpe_plan(buffer);
            } else if (localName.equals(TAG_PEE_FCPE_AMOUNT)) {
                currentPeeFcpe.setPeeFcpe_amount(Money.parse(buffer));
            } else if (localName.equals(TAG_PEE_FCPE_REPART)) {
                // The repartition values of both fund kinds are parsed as Money, like the amounts.
                currentPeeFcpe.setPeeFcpe_repartition(Money.parse(buffer));
            } else if (localName.equals(TAG_PERCOL_FCPE_REPART)) {
                // Sets the repartition on the open PERCO-L record, which exists only after a
                // PercoLFcpe start tag; before one, the null is caught and logged by the outer
                // catch.
                currentPercoLFcpe.setPercoL_repartition(Money.parse(buffer));
            } else if (localName.equals(TAG_IS_PERCO_AVAILABLE)) {
                oteAnswer.setIsPercoAvailable("1".equals(buffer));
            } else if (localName.equals(TAG_IS_PERCOP_AVAILABLE)) {
                oteAnswer.setIsPercoPAvailable("1".equals(buffer));
            } else if (localName.equals(TAG_IS_PERCOP_PROF_UPDATE)) {
                oteAnswer.setIsPercoPProfUpdate("1".equals(buffer));
            } else if (localName.equals(TAG_REF_NINT_PERCOP_PROF)) {
                // Profile references and labels are stored as raw strings, not numbers.
                oteAnswer.setRefNintPercoPProf(buffer);
            } else if (localName.equals(TAG_REF_LIB_PERCOP_PROF)) {
                oteAnswer.setRefLibPercoPProf(buffer);
            } else if (localName.equals(TAG_TMP_NINT_PERCOP_PROF)) {
                oteAnswer.setTmpNintPercoPProf(buffer);
            } else if (localName.equals(TAG_TMP_LIB_PERCOP_PROF)) {
                oteAnswer.setTmpLibPercoPProf(buffer);
            } else if (localName.equals(TAG_PERCOP_PROFILES_LIST)) {
                oteAnswer.setPercoPProfiles_list(percoPProfilesList);
            } else if (localName.equals(TAG_PERCOP_PROFILE)) {
                // Appends the profile whose nint, code and name were set as their tags closed.
                percoPProfilesList.add(currentPercoPProfile);
            } else if (localName.equals(TAG_PROFILE_NINT)) {
                currentPercoPProfile.setProfile_nint(buffer);
            } else if (localName.equals(TAG_PROFILE_CODE)) {
                currentPercoPProfile.setProfile_code(buffer);
            } else if (localName.equals(TAG_PROFILE_NAME)) {
                currentPercoPProfile.setProfile_name(buffer);
            } else if (localName.equals(TAG_PERCOP_AMOUNT)) {
                // The PERCO-P amount is a summary field, not part of a profile record.
                oteAnswer.setPercoPAmount(Money.parse(buffer));
            } else if (localName.equals(TAG_IS_PERCOL_AVAILABLE)) {
                oteAnswer.setIsPercoLAvailable("1".equals(buffer));
            } else if (localName.equals(TAG_PERCOL_FCPE_NB)) {
                if (buffer != null) {
                    try {
                        // Same handling for the PERCO-L fund count: an absent value is skipped and
                        // a non-numeric one is logged.
                        oteAnswer.setPercoLFcpe_nb(Integer.parseInt(buffer));
                    } catch (Exception e) {
                        DebugLog.error();
                    }
                }
            } else if (localName.equals(TAG_PERCOL_FCPE_LIST)) {
                oteAnswer.setPercoLFcpe_list(percoLFcpeList);
            } else if (localName.equals(TAG_PERCOL_FCPE)) {
                // Appends the PERCO-L fund record; its code, plan, name, amount and repartition
                // were set on it as each child tag closed.
                percoLFcpeList.add(currentPercoLFcpe);
            } else if (localName.equals(TAG_PERCOL_FCPE_CODE)) {
                currentPercoLFcpe.setPercoLFcpe_code(buffer);
            } else if (localName.equals(TAG_PERCOL_FCPE_PLAN)) {
                currentPercoLFcpe.setPercoLFcpe_plan(buffer);
            } else if (localName.equals(TAG_PERCOL_FCPE_NAME)) {
                currentPercoLFcpe.setPercoLFcpe_name(buffer);
            } else if (localName.equals(TAG_PERCOL_FCPE_AMOUNT)) {
                currentPercoLFcpe.setPercoLFcpe_amount(Money.parse(buffer));
            }
        } catch (SAXException e) {
            // This clause must stay ahead of the general Exception clause, since Java rejects a
            // subclass catch placed after its superclass catch.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a value that Money.parse throws on or a record opened
            // outside its list, is logged, and parsing carries on.
            DebugLog.error();
        }
    }
}
