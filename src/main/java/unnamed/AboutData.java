package unnamed;

import java.io.Serializable;

/**
 * The About reply: the content text shown by the About screen.
 */
public class AboutData implements Serializable {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
