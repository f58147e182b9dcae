package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *
 * The XML handler which parses the XML content.
 *
 */
public final class NotificationsHandler extends BaseXmlHandler {
	/**
	 * The XML tag names
	 */
	static String infosMsgTag = "InfosMsg";
	static String isWrongAdressTag = "IsWrongAdress";
	static String msgWrongAdressTag = "MsgWrongAdress";
	static String isWrongMailTag = "IsWrongMail";
	static String msgWrongMailTag = "MsgWrongMail";
	static String isParticipationNoticeAvailableTag = "IsParticipationNoticeAvailable";
	static String msgParticipationNoticeAvailableTag = "MsgParticipationNoticeAvailable";
	static String isInterestNoticeAvailableTag = "IsInterestNoticeAvailable";
	static String msgInterestNoticeAvailableTag = "MsgInterestNoticeAvailable";
	static String isOperationsAwaitingTag = "IsOperationsAwaiting";
	static String msgOperationsAwaitingTag = "MsgOperationsAwaiting";
	static String isActionNoticeAvailableTag = "IsActionNoticeAvailable";
	static String msgActionNoticeAvailableTag = "MsgActionNoticeAvailable";
	static String msgActionNoticeTextTag = "MsgActionNoticeText";
	static String notificationsTag = "Notifications";
	static String notificationTag = "Notification";
	static String msgNotificationTag = "MsgNotification";
	static String isDetailAvailableTag = "IsDetailAvailable";
	static String detailNotificationTag = "DetailNotification";
	
	/**
	 * Holds the parsed flags, messages and notification list. It is replaced at document start and
	 * again when InfosMsg opens.
	 */
	public NotificationStatus infos;
	private ArrayList<Notification> notifications;
	private Notification notification;
	
	/**
	 * Default constructor
	 */
	public NotificationsHandler() {
		DebugLog.debug();
	}
	
	/**
	 * Receives notification of the beginning of a document. Called when the document starts. SAX defines the order of the
	 * various event calls.
	 * 
	 * @exception org.xml.sax.SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 */
	@Override
	public final void startDocument() throws SAXException {
		infos = new NotificationStatus();
	}

	/**
	 * Receives notification of the start of an element.
	 * 
	 * @param nameSpaceURI
	 *            The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing
	 *            is not being performed
	 * @param localName
	 *            The local name (without prefix), or the empty string if Namespace processing is not being performed
	 * @param qualifiedName
	 *            The qualified name (with prefix), or the empty string if qualified names are not available
	 * @param atts
	 *            The attributes attached to the element
	 * @exception org.xml.sax.SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#startElement
	 */
	@Override
	public final void startElement(String nameSpaceURI, String localName, String qualifiedName, Attributes atts) throws SAXException {
		DebugLog.debug();
		
		clearBuffer();
		
		// A failure while creating an object is logged instead of stopping the parse.
		try {
			if (localName.equals(infosMsgTag)) {
				infos = new NotificationStatus();
			} else if (localName.equals(notificationsTag)) {
				notifications = new ArrayList<Notification>();
			} else if (localName.equals(notificationTag)) {
				notification = new Notification();
			}
		} catch (Exception e) { 
			DebugLog.error();
		}
		
	}
	
	/**
	 * Receives notification of the end of an element.
	 * 
	 * @param nameSpaceURI
	 *            The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing
	 *            is not being performed
	 * @param localName
	 *            The local name (without prefix), or the empty string if Namespace processing is not being performed
	 * @param qualifiedName
	 *            The qualified name (with prefix), or the empty string if qualified names are not available
	 * @exception org.xml.sax.SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#endElement
	 */
	@Override
	public final void endElement(String nameSpaceURI, String localName, String qualifiedName) throws SAXException {
		String buffer = getBuffer();
		
		DebugLog.debug();
		// An exception from any branch below, except a bad return code, is caught and logged, and the parse moves on. A
		// Notification outside a Notifications element therefore leaves the rest of the status
		// intact.
		try {
			if (localName.equals("code_retour")) {
				try {
					// parseInt fails on null, empty or non-numeric text.
					returnCode = Integer.parseInt(buffer);
				} catch (NumberFormatException e) {
					DebugLog.error();
					throw new SAXException("Error while parsing return code " + buffer);
				}
			} else if (localName.equals("msg_retour")) {
				returnMessage = buffer;
			} else if (localName.equals(isWrongAdressTag)) {
		        // Every Is* flag is true only for the exact text "1"; anything else, including a
		        // missing value, gives false.
		        infos.setIsWrongAdress("1".equals(buffer));
			} else if (localName.equals(msgWrongAdressTag)) {
		        infos.setMsgWrongAdress(buffer);
			} else if (localName.equals(isWrongMailTag)) {
		        infos.setIsWrongMail("1".equals(buffer));
			} else if (localName.equals(msgWrongMailTag)) {
		        infos.setMsgWrongMail(buffer);
			} else if (localName.equals(isParticipationNoticeAvailableTag)) {
		        infos.setIsParticipationNoticeAvailable("1".equals(buffer));
			} else if (localName.equals(msgParticipationNoticeAvailableTag)) {
		        infos.setMsgParticipationNoticeAvailable(buffer);
			} else if (localName.equals(isInterestNoticeAvailableTag)) {
		        infos.setIsInterestNoticeAvailable("1".equals(buffer));
			} else if (localName.equals(msgInterestNoticeAvailableTag)) {
		        infos.setMsgInterestNoticeAvailable(buffer);
			} else if (localName.equals(isOperationsAwaitingTag)) {
		        infos.setIsOperationsAwaiting("1".equals(buffer));
			} else if (localName.equals(msgOperationsAwaitingTag)) {
		        infos.setMsgOperationsAwaiting(buffer);
			} else if (localName.equals(isActionNoticeAvailableTag)) {
			 	infos.setIsActionNoticeAvailable("1".equals(buffer));
			} else if (localName.equals(msgActionNoticeAvailableTag)) {
		        infos.setMsgActionNoticeAvailable(buffer);
			} else if (localName.equals(msgActionNoticeTextTag)) {
		        infos.setMsgActionNoticeText(buffer);
			} else if (localName.equals(notificationsTag)) {
		        // Attached when the list closes, after its Notification entries were added. A
		        // document without Notifications never calls setNotifications.
		        infos.setNotifications(notifications);
			} else if (localName.equals(notificationTag)) {
		        // Notification, MsgNotification, IsDetailAvailable and DetailNotification all use
		        // the single current entry, so they must appear inside a Notification element.
		        notifications.add(notification);
			} else if (localName.equals(msgNotificationTag)) {
			   notification.setMsgNotification(buffer);
			} else if (localName.equals(isDetailAvailableTag)) {
				notification.setIsDetailAvailable("1".equals(buffer));
			} else if (localName.equals(detailNotificationTag)) {
				notification.setDetailNotification(buffer);
			} 
			
		} catch (SAXException e) {
			throw e;
		} catch (Exception e) { 
			DebugLog.error();
		}
		
	}

}
