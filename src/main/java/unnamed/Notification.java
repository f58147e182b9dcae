package unnamed;

import java.io.Serializable;

/**
 * Serializable item held in NotificationStatus.getNotifications(). The message and detail start
 * null, and the flag starts as Boolean.FALSE because Boolean.valueOf returns TRUE only for the
 * text "true".
 */
public final class Notification implements Serializable {

  /** Value for the SerialVersionUID of this class. */
  private static final long serialVersionUID = 1L;

  /** Attribute msgNotification. */
  private String msgNotification = null;

  /** Attribute isDetailAvailable. */
  private Boolean isDetailAvailable = Boolean.valueOf("");

  /** Attribute detailNotification. */
  private String detailNotification = null;

  public Notification() {
    DebugLog.logCreation();
  }

  /**
   * Getter of the property &laquo;msgNotification &raquo;.
   * 
   * @return Returns the msgNotification.
   */
  public final String getMsgNotification() {
    return this.msgNotification;
  }

  /**
   * Setter of the property &laquo;msgNotification&raquo;.
   * 
   * @param msgNotification
   *          The msgNotification to set.
   */
  public final void setMsgNotification(String msgNotification) {
    this.msgNotification = msgNotification;
  }

  /**
   * Getter of the property &laquo;isDetailAvailable &raquo;.
   * 
   * @return Returns the isDetailAvailable.
   */
  public final Boolean isIsDetailAvailable() {
    // The flag and detailNotification are set separately, so a true flag does not guarantee a
    // non-null detail. The result is null only after setIsDetailAvailable(null).
    return this.isDetailAvailable;
  }

  /**
   * Setter of the property &laquo;isDetailAvailable&raquo;.
   * 
   * @param isDetailAvailable
   *          The isDetailAvailable to set.
   */
  public final void setIsDetailAvailable(Boolean isDetailAvailable) {
    this.isDetailAvailable = isDetailAvailable;
  }

  /**
   * Getter of the property &laquo;detailNotification &raquo;.
   * 
   * @return Returns the detailNotification.
   */
  public final String getDetailNotification() {
    return this.detailNotification;
  }

  /**
   * Setter of the property &laquo;detailNotification&raquo;.
   * 
   * @param detailNotification
   *          The detailNotification to set.
   */
  public final void setDetailNotification(String detailNotification) {
    this.detailNotification = detailNotification;
  }

}
