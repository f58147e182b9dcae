package unnamed;

import java.io.Serializable;

/**
 * File answer of the function/file service, filled by FileUploadHandler: the function name, the
 * file name and the Base64 file content.
 */
public final class FileUploadRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String function;
	private String fileName;
	private String fileBuffer;

	public final void setFunction(String function) {
		this.function = function;
	}

	public final String getFileName() {
		return fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final String getFileBuffer() {
		return fileBuffer;
	}

	public final void setFileBuffer(String fileBuffer) {
		this.fileBuffer = fileBuffer;
	}
}
