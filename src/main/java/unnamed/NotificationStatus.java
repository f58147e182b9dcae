package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder of flag and message pairs plus a notification list. Boolean.valueOf returns
 * TRUE only for the text "true", ignoring case, so every flag starts as Boolean.FALSE. Every
 * message starts null, so a false flag with a null message is the untouched state.
 */
public final class NotificationStatus implements Serializable {

  /** Value for the SerialVersionUID of this class. */
  private static final long serialVersionUID = 1L;

  /** Attribute isWrongAdress. */
  private Boolean isWrongAdress = Boolean.valueOf("");

  /** Attribute msgWrongAdress. */
  private String msgWrongAdress = null;

  /** Attribute isWrongMail. */
  private Boolean isWrongMail = Boolean.valueOf("");

  /** Attribute msgWrongMail. */
  private String msgWrongMail = null;

  /** Attribute isParticipationNoticeAvailable. */
  private Boolean isParticipationNoticeAvailable = Boolean.valueOf("");

  /** Attribute msgParticipationNoticeAvailable. */
  private String msgParticipationNoticeAvailable = null;

  /** Attribute isInterestNoticeAvailable. */
  private Boolean isInterestNoticeAvailable = Boolean.valueOf("");

  /** Attribute msgInterestNoticeAvailable. */
  private String msgInterestNoticeAvailable = null;

  /** Attribute isOperationsAwaiting. */
  private Boolean isOperationsAwaiting = Boolean.valueOf("");

  /** Attribute msgOperationsAwaiting. */
  private String msgOperationsAwaiting = null;

  /** Attribute isActionNoticeAvailable. */
  private Boolean isActionNoticeAvailable = Boolean.valueOf("");

  /** Attribute msgActionNoticeAvailable. */
  private String msgActionNoticeAvailable = null;

  /** Attribute msgActionNoticeText. */
  private String msgActionNoticeText = null;

  /** Attribute notifications. */
  private ArrayList<Notification> notifications = new ArrayList<Notification>();

  public NotificationStatus() {
    // Java deserialization does not run this constructor for a Serializable class, so restored
    // instances skip this call and take their field values from the stream.
    DebugLog.logCreation();
  }

  /**
   * Getter of the property &laquo;isWrongAdress &raquo;.
   * 
   * @return Returns the isWrongAdress.
   */
  public final Boolean isIsWrongAdress() {
    // The return type is the Boolean wrapper, so java.beans.Introspector does not take this
    // is-prefixed method as the property reader; only a primitive boolean return qualifies. The
    // value is null only after setIsWrongAdress(null).
    return this.isWrongAdress;
  }

  /**
   * Setter of the property &laquo;isWrongAdress&raquo;.
   * 
   * @param isWrongAdress
   *          The isWrongAdress to set.
   */
  public final void setIsWrongAdress(Boolean isWrongAdress) {
    // Null is accepted and stored unchecked; code that unboxes this flag into a boolean then
    // throws NullPointerException.
    this.isWrongAdress = isWrongAdress;
  }

  /**
   * Getter of the property &laquo;msgWrongAdress &raquo;.
   * 
   * @return Returns the msgWrongAdress.
   */
  public final String getMsgWrongAdress() {
    // Nothing here keeps a message in step with its flag: either can be set without the other, so
    // a true flag may come with a null message.
    return this.msgWrongAdress;
  }

  /**
   * Setter of the property &laquo;msgWrongAdress&raquo;.
   * 
   * @param msgWrongAdress
   *          The msgWrongAdress to set.
   */
  public final void setMsgWrongAdress(String msgWrongAdress) {
    this.msgWrongAdress = msgWrongAdress;
  }

  /**
   * Getter of the property &laquo;isWrongMail &raquo;.
   * 
   * @return Returns the isWrongMail.
   */
  public final Boolean isIsWrongMail() {
    return this.isWrongMail;
  }

  /**
   * Setter of the property &laquo;isWrongMail&raquo;.
   * 
   * @param isWrongMail
   *          The isWrongMail to set.
   */
  public final void setIsWrongMail(Boolean isWrongMail) {
    this.isWrongMail = isWrongMail;
  }

  /**
   * Getter of the property &laquo;msgWrongMail &raquo;.
   * 
   * @return Returns the msgWrongMail.
   */
  public final String getMsgWrongMail() {
    return this.msgWrongMail;
  }

  /**
   * Setter of the property &laquo;msgWrongMail&raquo;.
   * 
   * @param msgWrongMail
   *          The msgWrongMail to set.
   */
  public final void setMsgWrongMail(String msgWrongMail) {
    this.msgWrongMail = msgWrongMail;
  }

  /**
   * Getter of the property &laquo;isParticipationNoticeAvailable &raquo;.
   * 
   * @return Returns the isParticipationNoticeAvailable.
   */
  public final Boolean isIsParticipationNoticeAvailable() {
    return this.isParticipationNoticeAvailable;
  }

  /**
   * Setter of the property &laquo;isParticipationNoticeAvailable&raquo;.
   * 
   * @param isParticipationNoticeAvailable
   *          The isParticipationNoticeAvailable to set.
   */
  public final void setIsParticipationNoticeAvailable(
      Boolean isParticipationNoticeAvailable) {
    this.isParticipationNoticeAvailable = isParticipationNoticeAvailable;
  }

  /**
   * Getter of the property &laquo;msgParticipationNoticeAvailable &raquo;.
   * 
   * @return Returns the msgParticipationNoticeAvailable.
   */
  public final String getMsgParticipationNoticeAvailable() {
    return this.msgParticipationNoticeAvailable;
  }

  /**
   * Setter of the property &laquo;msgParticipationNoticeAvailable&raquo;.
   * 
   * @param msgParticipationNoticeAvailable
   *          The msgParticipationNoticeAvailable to set.
   */
  public final void setMsgParticipationNoticeAvailable(
      String msgParticipationNoticeAvailable) {
    this.msgParticipationNoticeAvailable = msgParticipationNoticeAvailable;
  }

  /**
   * Getter of the property &laquo;isInterestNoticeAvailable &raquo;.
   * 
   * @return Returns the isInterestNoticeAvailable.
   */
  public final Boolean isIsInterestNoticeAvailable() {
    return this.isInterestNoticeAvailable;
  }

  /**
   * Setter of the property &laquo;isInterestNoticeAvailable&raquo;.
   * 
   * @param isInterestNoticeAvailable
   *          The isInterestNoticeAvailable to set.
   */
  public final void setIsInterestNoticeAvailable(
      Boolean isInterestNoticeAvailable) {
    this.isInterestNoticeAvailable = isInterestNoticeAvailable;
  }

  /**
   * Getter of the property &laquo;msgInterestNoticeAvailable &raquo;.
   * 
   * @return Returns the msgInterestNoticeAvailable.
   */
  public final String getMsgInterestNoticeAvailable() {
    return this.msgInterestNoticeAvailable;
  }

  /**
   * Setter of the property &laquo;msgInterestNoticeAvailable&raquo;.
   * 
   * @param msgInterestNoticeAvailable
   *          The msgInterestNoticeAvailable to set.
   */
  public final void setMsgInterestNoticeAvailable(
      String msgInterestNoticeAvailable) {
    this.msgInterestNoticeAvailable = msgInterestNoticeAvailable;
  }

  /**
   * Getter of the property &laquo;isOperationsAwaiting &raquo;.
   * 
   * @return Returns the isOperationsAwaiting.
   */
  public final Boolean isIsOperationsAwaiting() {
    return this.isOperationsAwaiting;
  }

  /**
   * Setter of the property &laquo;isOperationsAwaiting&raquo;.
   * 
   * @param isOperationsAwaiting
   *          The isOperationsAwaiting to set.
   */
  public final void setIsOperationsAwaiting(Boolean isOperationsAwaiting) {
    this.isOperationsAwaiting = isOperationsAwaiting;
  }

  /**
   * Getter of the property &laquo;msgOperationsAwaiting &raquo;.
   * 
   * @return Returns the msgOperationsAwaiting.
   */
  public final String getMsgOperationsAwaiting() {
    return this.msgOperationsAwaiting;
  }

  /**
   * Setter of the property &laquo;msgOperationsAwaiting&raquo;.
   * 
   * @param msgOperationsAwaiting
   *          The msgOperationsAwaiting to set.
   */
  public final void setMsgOperationsAwaiting(String msgOperationsAwaiting) {
    this.msgOperationsAwaiting = msgOperationsAwaiting;
  }

  /**
   * Getter of the property &laquo;isActionNoticeAvailable &raquo;.
   * 
   * @return Returns the isActionNoticeAvailable.
   */
  public final Boolean isIsActionNoticeAvailable() {
    return this.isActionNoticeAvailable;
  }

  /**
   * Setter of the property &laquo;isActionNoticeAvailable&raquo;.
   * 
   * @param isActionNoticeAvailable
   *          The isActionNoticeAvailable to set.
   */
  public final void setIsActionNoticeAvailable(
      Boolean isActionNoticeAvailable) {
    this.isActionNoticeAvailable = isActionNoticeAvailable;
  }

  /**
   * Getter of the property &laquo;msgActionNoticeAvailable &raquo;.
   * 
   * @return Returns the msgActionNoticeAvailable.
   */
  public final String getMsgActionNoticeAvailable() {
    return this.msgActionNoticeAvailable;
  }

  /**
   * Setter of the property &laquo;msgActionNoticeAvailable&raquo;.
   * 
   * @param msgActionNoticeAvailable
   *          The msgActionNoticeAvailable to set.
   */
  public final void setMsgActionNoticeAvailable(
      String msgActionNoticeAvailable) {
    this.msgActionNoticeAvailable = msgActionNoticeAvailable;
  }

  /**
   * Getter of the property &laquo;msgActionNoticeText &raquo;.
   * 
   * @return Returns the msgActionNoticeText.
   */
  public final String getMsgActionNoticeText() {
    // This text has no flag of its own; it is read and written independently of
    // isActionNoticeAvailable and msgActionNoticeAvailable.
    return this.msgActionNoticeText;
  }

  /**
   * Setter of the property &laquo;msgActionNoticeText&raquo;.
   * 
   * @param msgActionNoticeText
   *          The msgActionNoticeText to set.
   */
  public final void setMsgActionNoticeText(String msgActionNoticeText) {
    this.msgActionNoticeText = msgActionNoticeText;
  }

  /**
   * Getter of the property &laquo;notifications &raquo;.
   * 
   * @return Returns the notifications.
   */
  public final ArrayList<Notification> getNotifications() {
    // Returns the live list, not a copy, so changes the caller makes show up in this object.
    // Returns null if setNotifications(null) was called.
    return this.notifications;
  }

  /**
   * Setter of the property &laquo;notifications&raquo;.
   * 
   * @param notifications
   *          The notifications to set.
   */
  public final void setNotifications(ArrayList<Notification> notifications) {
    // Keeps the caller's list reference itself, so the caller and this object share one list from
    // here on.
    this.notifications = notifications;
  }

}
