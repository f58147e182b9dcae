package unnamed;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Strategy for handling a response according to its nature
 */
public interface ResponseHandler {

	/**
	 * Both strategies finish the request themselves. Exceptions they throw are handled by
	 * ApiRequest.onResponse.
	 */
	void onResponse(ApiRequest request, Call call, Response response) throws Exception;
}
