package docreader.json;

/**
 * One value of a text field, from one source, as read and as originally found.
 */
public class DocumentValue {
    public int sourceType;
    public String value;
    public String originalValue;
}
