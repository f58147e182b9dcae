/*
 * A RequestBody that takes its bytes and length from a wrapped FormBody but reports a
 * caller-supplied media type instead of the FormBody's own.
 */
package unnamed;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Wrapper is to only force the media type for the URL encoded
 */
public final class FormBodyWrapper extends RequestBody {

	private final FormBody body;
	private final MediaType contentType;

	public FormBodyWrapper(FormBody theBody, MediaType theContentType) {
		this.body = theBody;
		this.contentType = theContentType;
	}

	@Override
	public final MediaType contentType() {
		return this.contentType;
	}

	@Override
	public final void writeTo(BufferedSink bufferedSink) throws IOException {
		this.body.writeTo(bufferedSink);
	}

	/**
	 * Because the length comes from the wrapped form, it matches the bytes writeTo emits.
	 */
	@Override
	public final long contentLength() throws IOException {
		return this.body.contentLength();
	}

}
