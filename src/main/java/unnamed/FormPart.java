/*
 * A mutable holder for one form field: either a name with a value, or a named binary part with
 * media type, bytes and filename. Each constructor sets the fields of the other kind to null.
 */
package unnamed;

import java.io.Serializable;

import okhttp3.MediaType;

/**
 * A single part in a multipart or regular form request
 */
public final class FormPart implements Serializable { //NOPMD data class

    public String name;
    public Object value;

    public MediaType contentType;
    public byte[] data;
    public String filename;

    public FormPart(String aName, Object aValue) {
        this.name = aName;
        this.value = aValue;
        this.contentType = null;
        this.data = null;
        this.filename = null;
    }

    public FormPart(String aName, MediaType aContentType, byte[] aData, String aFilename) {
        this.name = aName;
        this.value = null;
        this.contentType = aContentType;
        this.data = aData;
        this.filename = aFilename;
    }

}
