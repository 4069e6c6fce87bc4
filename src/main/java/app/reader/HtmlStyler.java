package app.reader;

import android.text.Html;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shows the hint text as HTML, its size scaled by scale (values of 0 or less keep it).
 */
public final class HtmlStyler {

    public static void apply(TextView text, double scale) {
        text.setText(Html.fromHtml(text.getText().toString(), Html.FROM_HTML_MODE_LEGACY));
        if (scale > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (text.getTextSize() * scale));
        }
    }
}
