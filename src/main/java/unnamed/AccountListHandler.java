/*
 * Builds a list of account selections from an account list XML response as SAX events arrive.
 * startElement clears the shared text buffer, creates the list on "comptes" and creates a fresh
 * entry on each "compte". endElement reads the buffered text into the current entry and appends
 * that entry to the list when its "compte" closes. The return code and message go to the inherited
 * fields. Parsing relies on this nesting: a field tag met before any "compte" has opened has no
 * entry to fill.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The SAX handler used for the account list request.
 *
 */
public final class AccountListHandler extends BaseXmlHandler {
	
	/** Parsed account list. */
	public ArrayList<AccountSelection> comptes;
	/**
	 * Entry filled between a "compte" start tag and its end tag; it is replaced each time a new
	 * "compte" starts.
	 */
	private AccountSelection currentEntry;
	
	static String codeEntrTag = "CodeEntr";
	static String libeEntrTag = "LibeEntr";
	static String comptesTag = "comptes";
	static String compteTag = "compte";
	static String selectCpteTag = "selectCpte";
	static String currentTag = "current";
	
    public AccountListHandler() {
        DebugLog.info();
    }

	@Override
	public final void startDocument() throws SAXException {
		
	}

	@Override
	public final void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
		try {
			DebugLog.debug();
	
			// Clearing on every start tag means that at an end tag the buffer holds only the text
			// since the latest start tag.
			clearBuffer();
			
			if (localName.equals(comptesTag))
				comptes = new ArrayList<AccountSelection>();
			else if (localName.equals(compteTag)) {
				currentEntry = new AccountSelection();
			}
		}catch (Exception e) {
			DebugLog.error();
		}
	}

	@Override
	public final void endElement(String uri, String localName, String name) throws SAXException {
		try {
			DebugLog.debug();
			if (localName.equals("code_retour")) {
				try {
					// An unparsable return code is the only failure rethrown, so it alone stops
					// the parse; other exceptions here, such as a non-numeric selectCpte, are
					// logged and parsing goes on.
					returnCode = Integer.parseInt(getBuffer());
				} catch (NumberFormatException e) {
					DebugLog.error();
					throw new SAXException("Error while parsing return code "+getBuffer());
				}
			} else if (localName.equals("msg_retour")) {
				returnMessage = getBuffer();
			} else if (localName.equals(compteTag))
				comptes.add(currentEntry);
			else if (localName.equals(codeEntrTag))
				currentEntry.setCodeEntr(getBuffer());
			else if (localName.equals(libeEntrTag))
				currentEntry.setLibeEntr(getBuffer());
			else if (localName.equals(currentTag))
				currentEntry.setCurrent("True".equals(buffer));
			else if (localName.equals(selectCpteTag))
				if (getBuffer() != null)
					currentEntry.setSelectCpte(Integer.parseInt(buffer));
		} catch (SAXException e) {
			throw e;
		} catch (Exception e) {
			DebugLog.error();
		}
	}	
}
