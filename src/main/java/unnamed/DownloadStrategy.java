/*
 * Decides how a successful response is consumed, based on its Content-Type. PDF and any type
 * starting with "image" are streamed to a file under the app's download directory. Everything else
 * is wrapped as an XML input source and handed to the request's parseResponse. Both paths end in
 * request.finish, which reports the request as finished or cancelled. When the request's listener
 * is a DownloadListener, the file path also posts start, progress and completion to the UI thread.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import org.xml.sax.InputSource;

/**
 * Strategies for handling downloads for the different types of responses
 */
enum DownloadStrategy implements ResponseHandler {

	LEGACY {
		@Override
		public final void onResponse(ApiRequest request, Call call, Response response) {
			InputSource is = new InputSource(new BufferedInputStream(response.body().byteStream()));
			// Falls back to UTF-8 when the response has no content type or the content type names
			// no charset.
			if (response.body().contentType() == null || response.body().contentType().charset() == null) {
				is.setEncoding("UTF-8");
			}
			else {
				is.setEncoding(response.body().contentType().charset().name());
			}
			// With closeConnection set, the body is not parsed and the request finishes as not
			// cancelled; otherwise a false parse result finishes it as cancelled.
			request.finish(!request.closeConnection ? !request.parseResponse(is) : false);
		}
	},

	FILE_DOWNLOAD {
		private static final int NETWORK_BUFFER_SIZE = 1024;
		private static final int UPDATE_PROGRESS_FREQUENCY = 50;

		@Override
		public final void onResponse(final ApiRequest request, Call call, Response response) throws Exception {
			boolean cancelled = false;
			BufferedInputStream input = null;
			FileOutputStream output = null;
			try {
				final String mimeType = getMimeType(response.headers());
				int contentLength = -1;
				// A missing or non-numeric Content-Length makes Integer.valueOf throw, so the
				// length stays -1.
				try {
					contentLength = Integer.valueOf(response.header("Content-Length"));
				}
				catch (Exception e) {
					// already initialised to -1 ignore
				}
				final DownloadListener listener = (request.getListener() instanceof DownloadListener) ? (DownloadListener)request.getListener() : null;
				String filename = retrieveOrGenerateFilename(response.headers());
				// Prefixes the name with the files directory name, adding a slash only when it is
				// missing, and may then append an extension matching the MIME type.
				filename = validateFileExtension(BaseApplication.getInstance().getFilesDirName().endsWith("/") ? (BaseApplication.getInstance().getFilesDirName()+filename) : (BaseApplication.getInstance().getFilesDirName() + "/" + filename), mimeType);
				final File file = new File(BaseApplication.getAppContext().getFilesDir(), filename);
				// The canonical-path check rejects header names such as "../x" that would resolve
				// outside the download directory.
				if (!isWithinDirectory(new File(BaseApplication.getAppContext().getFilesDir(), BaseApplication.getInstance().getFilesDirName()), file)) {
					throw new IOException("invalid download file name: " + filename);
				}
				File parent = file.getParentFile();
				if (parent != null)
					parent.mkdirs();
				if (listener != null) {
					final int size = contentLength;
					UiThreadPoster.post(new Runnable() {
						@Override
						public void run() {
							listener.onDownloadStarted(request, size);
						}
					});
				}
				input = new BufferedInputStream(response.body().byteStream());
				output = new FileOutputStream(file);
				byte[] buffer = new byte[NETWORK_BUFFER_SIZE];
				int count = 0;
				int totalReceived = 0;
				int lastUpdate = 0;
				// Thread.interrupted clears the interrupt flag as it checks it.
				while (!Thread.interrupted()) {
					count = input.read(buffer);
					if (count == -1) {
						break;
					}
					final int total = totalReceived + count;
					totalReceived = total;
					output.write(buffer, 0, count);
					// The arithmetic is done in long so that 50 * total cannot overflow. With
					// contentLength 10240 and full 1024-byte reads, the target rises by 5 per
					// read, so every read posts, ten posts in all. With a length of -1 the target
					// is negative, so no progress is posted.
					if (listener != null && lastUpdate < (long) UPDATE_PROGRESS_FREQUENCY * total / contentLength) {
						final int size = contentLength;
						UiThreadPoster.post(new Runnable() {
							@Override
							public void run() {
								listener.onProgress(request, total, size);
							}
						});
						lastUpdate = (int) ((long) UPDATE_PROGRESS_FREQUENCY * total / contentLength);
					}
				}
				// the loop only ends without reaching the end of the stream when interrupted
				if (count != -1) {
					// Deleting the partial file means no truncated download is left behind.
					file.delete();
					throw new InterruptedIOException("download thread interrupted");
				}
				try {
					// The stream is closed here so the file is complete before completion is
					// reported; the second close in finally then has no effect.
					output.close();
				}
				catch (IOException e) {
					// ignore
				}
				if (listener != null) {
					UiThreadPoster.post(new Runnable() {
						@Override
						public void run() {
							listener.onDownloadComplete(request, file, mimeType);
						}
					});
				}
			}
			catch (Exception e) {
				// Rethrowing lets ApiRequest.onResponse report the error through handleFailure.
				call.cancel();
				cancelled = true;
				throw e;
			}
			finally {
				if (input != null) {
					try {
						input.close();
					}
					catch (IOException e) {
						// ignore
					}
				}
				if (output != null) {
					try {
						output.close();
					}
					catch (IOException e) {
						// ignore
					}
				}
				// Runs after both streams are closed, on success and on failure.
				request.finish(cancelled);
			}
		}
	};

	private static boolean isWithinDirectory(File directory, File file) throws IOException {
		String basePath = directory.getCanonicalPath();
		// The trailing separator stops a sibling path such as "docsX" from matching the base
		// "docs".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Prefers a Filename header, then a filename directive in Content-Disposition, then a random
	 * name starting with "temp".
	 */
	private static String retrieveOrGenerateFilename(Headers headers) {
		String filename = headers.get("Filename");

		if (!TextUtils.isEmpty(filename)) {
			return filename;
		}

		String contentDisposition = headers.get("Content-Disposition");
		if (!TextUtils.isEmpty(contentDisposition)) {
			String[] directiveArray = contentDisposition.split(";");
			for (String directive : directiveArray) {
				// A value containing "=" gives more than two parts and is ignored. Quotes are
				// kept, so filename="a.pdf" yields "a.pdf" with its quotes. When several
				// directives match, the last one wins.
				String[] dir = directive.trim().split("=");
				if (dir[0].trim().equals("filename")) {
					if (dir.length == 2) {
						filename = dir[1].trim();
					}
				}
			}
		}

		if (!TextUtils.isEmpty(filename)) {
			return filename;
		}

		return "temp" + UUID.randomUUID();
	}

	/**
	 * Validates the file extension based on the mime type.
	 *
	 * @param filename
	 * @param mimeType
	 * @return
	 */
	private static String validateFileExtension(String filename, String mimeType) {
		String extension = "";
		if (filename.indexOf(".") > 0) {
			extension = filename.substring(filename.lastIndexOf(".") + 1);
		}

		String mimeExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
		// When the MIME type maps to no known extension, the name is left unchanged.
		if (TextUtils.isEmpty(mimeExt)) {
			return filename;
		}

		if (extension.equals(mimeExt)) {
			return filename;
		}

		if (TextUtils.isEmpty(extension)) {
			if (filename.endsWith(".")) {
				return filename + mimeExt;
			}
			else {
				return filename + "." + mimeExt;
			}
		}
		else {
			// An existing extension that maps to the same MIME type is kept; otherwise the MIME
			// extension is appended, so "a.txt" with application/pdf becomes "a.txt.pdf".
			String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			if (type != null && type.equals(mimeType)) {
				return filename;
			}
			else {
				return filename + "." + mimeExt;
			}
		}
	}

	private static final HashSet<String> SUPPORTED_FILE_TYPE = new HashSet<String>(Arrays.asList("application/pdf"));
	private static final String IMAGE_TYPE = "image";

	static DownloadStrategy getStrategy(Headers headers) {
		String contentType = getMimeType(headers);
		if (SUPPORTED_FILE_TYPE.contains(contentType))
			return FILE_DOWNLOAD;
		if (contentType.startsWith(IMAGE_TYPE))
			return FILE_DOWNLOAD;
		return LEGACY;
	}

	private static String getMimeType(Headers headers) {
		if (headers == null)
			return "";
		String header = headers.get("Content-Type");
		// Parameters after ";" are dropped, so "application/pdf; charset=x" gives
		// "application/pdf". There is no trimming or case folding, so matching is exact.
		return header != null ? header.split(";")[0] : "";
	}
}
