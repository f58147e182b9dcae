/*
 * Parses a server info response into a ServerInfo record plus a version status, message and URL.
 * startDocument creates the record. inCdc and inVer track whether the parser is inside a "cdc" or
 * a "ver" element, and the three version fields are taken only inside "ver". An end tag is handled
 * only when getBuffer returns non-null. A numeric field that can't be parsed ends the parse with a
 * SAXException.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ServerInfoHandler extends BaseXmlHandler {

	public ServerInfo info = null;
	/**
	 * Stays at -1 unless a ver_status inside "ver" is parsed.
	 */
	public int versionStatus = -1;
	public String versionMessage = null;
	public String versionUrl = null;
	
	/* Parser state */
	public boolean inCdc = false;
	public boolean inVer = false;
	
	@Override
	public final void startDocument() throws SAXException {
		info = new ServerInfo();
	}

	@Override
	public final void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
		clearBuffer();
		if (localName.equals("cdc"))
			inCdc = true;
		else if (localName.equals("ver"))
			inVer = true;
	}

	@Override
	public final void endElement(String uri, String localName, String name) throws SAXException {
		String content = getBuffer();
		if (content != null) {
			if (localName.equals("code_retour")) {
				try {
					returnCode = Integer.valueOf(content);
				} catch (NumberFormatException ex) {
					DebugLog.error();
					throw new SAXException("Error while parsing return code "+content);
				}
			} else if (localName.equals("msg_retour")) {
				// Text up to and including the first "-->" is dropped, so "<!--x-->Hi" gives "Hi".
				if (content.indexOf("<!--") != -1) {
					content = content.substring(content.indexOf("-->")+3);
				}
				returnMessage = content;
			} else if (localName.equals("libelle_client"))
				info.clientLabel = content;
			else if (localName.equals("cdc"))
				inCdc = false;
			else if (localName.equals("dtcnx"))
				info.connectionDate = content;
			else if (localName.equals("fede")) {
				try {
					// Federation is the only numeric field besides the return code and version
					// status, and a bad value aborts the whole parse.
					info.federation = Integer.valueOf(content);
				} catch (NumberFormatException ex) {
					DebugLog.error();
					throw new SAXException("Error while parsing federation field "+content);
				}
			} else if (localName.equals("urlfede"))
				info.federationUrl = content;
			else if (localName.equals("typctr"))
				info.contractType = content;
			else if (localName.equals("ver"))
				inVer = false;
			else if (localName.equals("ver_status")) {
				// A ver_status found outside "ver" is ignored, as are ver_msg and ver_url.
				if (inVer) {
					try {
						versionStatus = Integer.valueOf(content);
					} catch (NumberFormatException ex) {
						DebugLog.error();
						throw new SAXException("Error while parsing ver_status field "+content);
					}
				}
			} else if (localName.equals("ver_msg")) {
				if (inVer) {
					versionMessage = content;
				}
				
			} else if (localName.equals("ver_url")) {
				if (inVer) {
					versionUrl = content;
				}
			}
		}
	}	
}
