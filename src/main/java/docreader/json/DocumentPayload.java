package docreader.json;

import java.util.ArrayList;
import java.util.List;

/**
 * The text fields of a scan result.
 */
public class DocumentPayload {
    public List fields = new ArrayList();
}
