package unnamed;

/**
 * A text with {key} placeholders. put fills every placeholder of a key, toString gives the text as
 * filled so far.
 */
public final class TextTemplate {

    private String text;

    public TextTemplate(CharSequence pattern) {
        this.text = pattern.toString();
    }

    public TextTemplate put(String key, CharSequence value) {
        text = text.replace("{" + key + "}", value);
        return this;
    }

    @Override
    public String toString() {
        return text;
    }
}
