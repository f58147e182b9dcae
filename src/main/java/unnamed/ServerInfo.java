package unnamed;

import java.io.Serializable;

/**
 * Login answer filled by ServerInfoHandler; the identifier is set by the login screen.
 */
public final class ServerInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String clientLabel;
	public String connectionDate;
	public Integer federation;
	public String federationUrl;
	public String contractType;
	public String ident;
}
