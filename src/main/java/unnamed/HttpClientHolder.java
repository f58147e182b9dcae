/*
 * A static holder for a single OkHttp client, null until some caller assigns it.
 */
package unnamed;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {
	public static OkHttpClient client;
}
