/*
 * Stand-in for the employee-savings back office web service that the app talks to: the small
 * XML writer its replies are built with (used by tests and the start command only).
 */
package stubserver;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

/** Writes plain XML without namespaces or whitespace between elements. */
public final class Xml {

    private final StringBuilder sb = new StringBuilder();
    private final Deque<String> open = new ArrayDeque<>();

    public Xml open(String tag) {
        sb.append('<').append(tag).append(">");
        open.push(tag);
        return this;
    }

    public Xml close() {
        String tag = open.pop();
        sb.append("</").append(tag).append(">");
        return this;
    }

    /** A leaf element; null gives an empty element. */
    public Xml leaf(String tag, Object value) {
        if (value == null || "".equals(value)) {
            sb.append('<').append(tag).append("/>");
        } else {
            sb.append('<').append(tag).append('>').append(escape(String.valueOf(value))).append("</").append(tag).append(">");
        }
        return this;
    }

    /** A leaf holding HTML in a CDATA section. */
    public Xml html(String tag, String html) {
        sb.append('<').append(tag).append("><![CDATA[").append(html == null ? "" : html.replace("]]>", "]]]]><![CDATA[>"))
                .append("]]></").append(tag).append(">");
        return this;
    }

    public Xml flag(String tag, boolean b) { return leaf(tag, b ? "1" : "0"); }

    public Xml dec(String tag, double v) { return leaf(tag, dec(v)); }

    public Xml money(String tag, double v) { return leaf(tag, dec(v) + " EUR"); }

    public static String dec(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    public static String shares(double v) { return String.format(Locale.ROOT, "%.4f", v); }

    /** Closes every element still open and returns the text written. */
    public String finish() {
        while (!open.isEmpty()) close();
        return sb.toString();
    }

    /** A whole reply: the container with code_retour and msg_retour first, then the body. */
    public static String document(String container, int code, String message, String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + new Xml().open(container).leaf("code_retour", code).leaf("msg_retour", message).finish().replace("</" + container + ">", body + "</" + container + ">");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
