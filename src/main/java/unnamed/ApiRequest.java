package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import org.xml.sax.InputSource;

/**
 * Base class for all API requests
 */
public abstract class ApiRequest implements Callback {

	public static Integer getVersion() {
		return 1;
	}
	
	protected static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
	
	/**
	 * The HTTP methods available for API requests
	 */
	public enum RequestMethod {
		GET,
		POST,
		PUT,
		DELETE
	}
	
	private final RequestListener listener;
	private final List<FormPart> formParams;
	private final List<Pair<String, String>> headers = new ArrayList<>();
	private final List<Pair<String, String>> queryParams;
	private final List<Pair<String, String>> pathParams;

	private boolean synchronous = false;

	protected String url;
	private Call call;
	private Headers responseHeaders;
	private int responseCode;

	/**
	 * When set, adds "connection: close", skips parsing in LEGACY and suppresses onRequestFailed
	 * in handleFailure.
	 */
	boolean closeConnection = false;

	/**
	 * When true, a cancelled request is not reported to the fragment registry
	 */
	protected boolean cancelOnFailure = false;

	/**
	 * Handler used to initiate callbacks in the calling (UI) thread
	 */
	protected Handler handler = null;
	
	protected boolean notified = false;

	public boolean inProgress = false;
	
	public ApiRequest(String aUrl, RequestListener theListener, boolean closeConnection) {
		this.listener = theListener;
		this.url = aUrl;
		this.closeConnection = closeConnection;
		this.formParams = new ArrayList<>();
		this.queryParams = new ArrayList<>();
		this.pathParams = new ArrayList<>();
	}

	public ApiRequest(String aUrl, RequestListener theListener) {
		this(aUrl, theListener, false);
	}
	
	/**
	 * Perform a validity check to verify whether the request had all the necessary parameters defined prior to sending it over the wire.
	 *
	 * @return true if request is valid
	 */
	public abstract boolean isValid();

	/**
	 * Every API request goes over the wire, so the host checks connectivity before starting it.
	 */
	public boolean needsNetwork() {
		return true;
	}

	/**
	 * Without a base URL, path parameters are inserted before the last segment: "/a/b/items" with
	 * (user,5) gives "/a/b/user/5/items". If that segment equals the last parameter name, it is
	 * replaced instead.
	 */
	private HttpUrl buildUrl() {
		String baseUrl = getBaseUrl();
		String path = this.url;
		List<Pair<String, String>> pathParams = this.pathParams;

		int lastIndexOfSlash = path.lastIndexOf("/");
		String lastToken = null;
		if (baseUrl == null) {
			if (lastIndexOfSlash != -1 && !pathParams.isEmpty()) {
				String aPath = path.substring(0, lastIndexOfSlash);
				for (Pair<String, String> pathParam : pathParams) {
					aPath = aPath.concat("/").concat(pathParam.first).concat("/").concat(pathParam.second);
					lastToken = pathParam.first;
				}
				if (!path.substring(lastIndexOfSlash+1).equals(lastToken)) {
					path = aPath.concat(path.substring(lastIndexOfSlash));
				}
				else {
					path = aPath;
				}
			}
		}
		else {
			if (pathParams.isEmpty()) {
				path = baseUrl.concat(path);
			}
			else {
				// With a base URL, each value follows the first segment equal to its name, and
				// unmatched pairs are prepended. Reverse iteration keeps prepended pairs in the
				// given order. For example, "orders/items?x=1" with (user,5),(orders,9) gives base
				// + "/user/5/orders/9/items?x=1".
				int indexOfQuery = path.indexOf("?");
				String query = null;
				if (indexOfQuery == 0) {
					query = path;
					path = "";
				}
				else if (indexOfQuery > 0) {
					query = path.substring(indexOfQuery);
					path = path.substring(0, indexOfQuery);
				}
				String[] pathTokens = TextUtils.split(path, "/");
				List<String> allTokens = new ArrayList<>();
				for (String string : pathTokens) {
					if (!TextUtils.isEmpty(string)) {
						allTokens.add(string);
					}
				}
				for (int i = pathParams.size()-1; i >= 0; i--) {
					Pair<String,String> pathParam = pathParams.get(i);
					int indexOfNextToPathParam = allTokens.indexOf(pathParam.first);
					if (indexOfNextToPathParam >= 0) {
						allTokens.add(indexOfNextToPathParam + 1, pathParam.second);
					}
					else {
						allTokens.add(0, pathParam.first);
						allTokens.add(1, pathParam.second);
					}
				}
				path = baseUrl.concat("/" + TextUtils.join("/", allTokens));
				if (query != null) {
					path = path + query;
				}
			}
		}
		HttpUrl url = HttpUrl.parse(path);
		List<Pair<String, String>> queryParams = this.queryParams;

		// Query parameters always go into the URL; form parameters only when
		// the method cannot carry a request body.
		if (HttpMethod.permitsRequestBody(RequestMethod.POST.toString()) && (queryParams == null || queryParams.isEmpty())) {
			return url;
		}

		HttpUrl.Builder builder = url.newBuilder();

		// the request body will be null, so we construct the url.
		if (!HttpMethod.permitsRequestBody(RequestMethod.POST.toString())) {
			for (FormPart param : formParams) {
				// Skip parameters without a name or without a non-empty String value.
				if (param.name == null || param.name.length() == 0
						|| param.value == null
						|| !(param.value instanceof String)
						|| ((String)param.value).length() == 0) {
					continue;
				}

				builder.addQueryParameter(param.name, (String) param.value);
			}
		}

		if (queryParams != null && !queryParams.isEmpty()) {
			for (Pair<String, String> param : queryParams) {
				builder.addQueryParameter(param.first, param.second);
			}
		}

		return builder.build();
	}

	private RequestBody buildRequestBody() {
		if (!HttpMethod.permitsRequestBody(RequestMethod.POST.toString())) {
			return null;
		}

		List<FormPart> formParams = this.formParams;

		if (formParams == null || formParams.isEmpty()) {
			// send always adds "_media" first, so this empty-body case is reached only when
			// buildRequestBody is called outside send.
			return HttpMethod.requiresRequestBody(RequestMethod.POST.toString())
				       ? RequestBody.create(null, new byte[0])
				       : null;
		}

		// A regular form.
		FormBody.Builder formBody = new FormBody.Builder();

		for (FormPart param : formParams) {
			formBody.add(param.name, (param.value == null) ? "" : (String) param.value);
		}
		return new FormBodyWrapper(formBody.build(), FORM_MEDIA_TYPE);
	}

	/**
	 * On a successful request, parses the result and populates the object the request was made to retrieve.
	 *
	 * @param anInputSource The result of the request
	 * @return True if the request was successful
	 */
	public abstract boolean parseResponse(InputSource anInputSource);

	/**
	 * Retrieve the base URL to be prepended before the action of the request, if any.
	 *
	 * @return The base URL to prepend to the action of the request
	 */
	protected abstract String getBaseUrl();

	/**
	 * Never returns null. Each call without a listener creates a new no-op instance.
	 */
	public final RequestListener getListener() {
		return (this.listener == null) ? new RequestListener() {
			@Override
			public void onRequestStarted(ApiRequest request) { }
			@Override
			public void onRequestFailed(RequestException e, ApiRequest request) { }
			@Override
			public void onRequestFinished(ApiRequest request) { }
		} : this.listener;
	}

	public final void start(boolean cancelOnFailure) {
		this.cancelOnFailure = cancelOnFailure;
		send();
	}

	/**
	 * The synchronized inProgress check drops a second start while one is running. The no-argument
	 * Handler binds to the calling thread's Looper, so asynchronous requests must start on a
	 * thread that has one.
	 */
	private synchronized void send() {
		try {
			if (this.inProgress)
				return;
			if (!this.synchronous)
				this.handler = new Handler();
			this.inProgress = true;
			if (this.handler != null) {
				this.handler.post(new Runnable() {
					@Override
					public void run() {
						notifyStarted();
					}
				});
			} else {
				notifyStarted();
			}

			// Add media type parameter
			this.formParams.add(new FormPart("_media", "AN"));

			this.headers.add(new Pair<>("Accept", "text/html,application/xml,application/json"));

			boolean hasConnectivity = false;
			ConnectivityManager connMgr = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info != null && info.isConnected())
				hasConnectivity = true;
			// Offline requests report NoNetworkException and finish as cancelled without creating
			// a call.
			if (!hasConnectivity) {
				fail(new NoNetworkException("Device has no network connectivity.", null), this);
				finish(true);
				return;
			}

			Request.Builder request = new Request.Builder().url(buildUrl());
			for (Pair<String, String> header : this.headers) {
				request.addHeader(header.first, header.second);
			}
			if (this.closeConnection) {
				request.addHeader("connection", "close");
			}
			request.addHeader("User-Agent", "AndroidVersion:" + Build.VERSION.RELEASE + ";Model:" + Build.MODEL);

			// Every request is sent as POST.
			request.method(RequestMethod.POST.name(), buildRequestBody());
			BaseApplication.getInstance();
			this.call = BaseApplication.getHttpClient().newCall(request.build());

			if (this.synchronous) {
				try {
					onResponse(this.call, this.call.execute());
				} catch (IOException e) {
					onFailure(this.call, e);
				}
			} else {
				this.call.enqueue(this);
			}
		}
		catch (Throwable t) {
			// This is to make sure no errors go unreported
			handleFailure(t, inProgress, buildUrl());
		}
	}
	
	@Override
	public void onFailure(Call call, IOException e) {
		handleFailure(e, inProgress, buildUrl());
	}
	
	@Override
	public void onResponse(Call call, Response response) throws IOException {
		DownloadStrategy strategy;
		try {
			this.responseHeaders = response.headers();
			this.responseCode = response.code();

			// Headers and code are recorded first. A non-2xx response then goes through
			// handleFailure like a network error.
			if (!response.isSuccessful()) {
				throw new IOException("Unexpected code: " + response);
			}
			strategy = DownloadStrategy.getStrategy(response.headers());
			strategy.onResponse(this, call, response);
		}
		catch (Exception e) {
			call.cancel();
			handleFailure(e, this.inProgress, buildUrl());
		} finally {
			// Closed after every strategy, including FILE_DOWNLOAD, which has already closed its
			// stream.
			response.body().close();
		}
	}

	/**
	 * Cancels in progress api request
	 */
	public synchronized final void cancel() {
		// inProgress is cleared before cancelling, so the resulting failure is logged as
		// "CANCELLED" and onRequestFailed is not called.
		if (this.inProgress) {
			this.inProgress = false;
			this.call.cancel();
		}
	}

	/**
	 * inProgress drops immediately while listener callbacks are posted to the handler thread.
	 */
	protected final void finish(final boolean cancelled) {
		this.inProgress = false;
		if (this.handler != null) {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					notifyFinished(cancelled);
				}
			});
		} else {
			notifyFinished(cancelled);
		}
		if (this.formParams != null) {
			this.formParams.clear();
		}
	}

	/**
	 * onRequestFinished always comes first, then the registry is updated by class name.
	 */
	private void notifyFinished(boolean cancelled) {
		getListener().onRequestFinished(this);

		// a cancelled request is only reported when not cancelling on failure
		if (cancelled) {
			if (!this.cancelOnFailure) {
				FragmentRegistry.markCancelled(this.getClass().getName());
			}
		} else {
			FragmentRegistry.markCompleted(this.getClass().getName());
		}
	}

	void notifyStarted() {
		getListener().onRequestStarted(this);
	}
	
	public final void fail(final RequestException exception, final ApiRequest request) {
		if (this.handler != null) {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					dispatchError(exception, request);
				}
			});
		}
		else {
			dispatchError(exception, request);
		}
	}

	private void dispatchError(RequestException e, ApiRequest request) {
		getListener().onRequestFailed(e, request);
	}
	
	/**
	 * Every failure is reported on a new thread and finishes as cancelled. The listener hears
	 * about it only while in progress and without closeConnection. Other throwables are wrapped in
	 * ConnectionException, falling back to "Could not connect to <url>" when there is no message.
	 */
	private void handleFailure(final Throwable t, boolean inProgress, HttpUrl url) {

		final String message = this.getClass().getSimpleName() + " " + (!inProgress ? "CANCELLED " : "") + new StringBuilder().append(t.getMessage()).append(" ").toString();

		new Thread(new Runnable() {

			public void run() {
				ReportManager.getInstance().handleSilentException(t, "-_WARNING_-", message);
			}
		}).start();

		if (inProgress && !this.closeConnection) {
			RequestException e = (t instanceof RequestException) ? (RequestException)t : new ConnectionException((t.getMessage() != null) ? t.getMessage() : "Could not connect to " + url, t);
			fail(e, this);
		}
		finish(true);
	}

	/**
     * Adds the given parameter to this request to be sent in the request body (or in the URL when the method cannot carry a body).
     * If the parameter is a collection, the parameter is repeated with each possible value.
     * Values are added as strings; dates use the classic web service date format.
     *
     * @param name The name of the parameter
     * @param value The value of the parameter
     */
	public final void addParam(String name, final Object value) {
		// Null becomes an empty form value. Each collection element becomes its own part under the
		// same name, with null elements sent as "null".
		if (value == null)
            this.formParams.add(new FormPart(name, null));
        else if (value instanceof DateValue)
            this.formParams.add(new FormPart(name, ((DateValue)value).format(DateValue.CLASSIC_WS_DATE_FORMATTER, null)));
        else if (value instanceof Collection) {
            for (Object e : (Collection<Object>)value) {
                this.formParams.add(new FormPart(name, String.valueOf(e)));
            }
        }
        else
            this.formParams.add(new FormPart(name, String.valueOf(value)));
    }
}
