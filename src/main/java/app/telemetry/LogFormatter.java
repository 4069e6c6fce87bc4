/*
 * java.util.logging Formatter that renders each record as one logcat-style line: a local
 * timestamp, a level marker, the message and any stack trace, ending with a newline. format drives
 * these steps. It maps the record's Level to an android.util.Log priority, and that priority to a
 * marker such as " E/".
 */
package app.telemetry;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {
	private String formatTime(Date date) {
		if (date == null) {
			return null;
		} else {
			// The pattern keeps millisecond precision, uses the default locale and is built anew
			// on each call.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
			return format.format(date);
		}
	}

	// INFO records are shown as debug output
	private int toAndroidPriority(Level level) {
		// Only SEVERE and WARNING keep their own priority; FINE, CONFIG and every other level also
		// land on DEBUG.
		if (Level.SEVERE.equals(level)) {
			return Log.ERROR;
		} else if (Level.WARNING.equals(level)) {
			return Log.WARN;
		} else {
			return Log.DEBUG;
		}
	}

	private String getLevelString(int priority) {
		String value = "";
		switch (priority) {
			case Log.INFO:
				value = " I/";
				break;
			case Log.WARN:
				value = " W/";
				break;
			case Log.ERROR:
				value = " E/";
				break;
			default:
				value = " D/";
				break;

		}
		return value;
	}

	private String formatTimestamp(LogRecord record) {
		Date date = new Date(record.getMillis());
		return formatTime(date);
	}

	private String formatLevel(LogRecord record) {
		int priority = toAndroidPriority(record.getLevel());
		return getLevelString(priority);
	}

	/**
	 * Returns the raw message without parameter substitution and appends the throwable's stack
	 * trace directly after it, with no separator.
	 */
	public String formatMessage(LogRecord record) {
		String message = record.getMessage();
		Throwable thrown = record.getThrown();
		if (thrown != null) {
			String stackTrace = Log.getStackTraceString(thrown);
			message = message + stackTrace;
		}
		return message;
	}

	@Override
	public String format(LogRecord record) {
		StringBuilder builder = new StringBuilder();
		String formattedTimestamp = formatTimestamp(record);
		String formattedLevel = formatLevel(record);
		String formattedMessage = formatMessage(record);
		builder.append(formattedTimestamp).append(formattedLevel).append(formattedMessage).append("\n");
		return builder.toString();
	}
}
