package com.ralnevio.documentreader.api.internal.parser;

import app.params.ReaderParams;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import docreader.json.FieldCollection;
import docreader.json.ScanResults;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the native core's JSON replies: the action code, an error given as {"code", "message"},
 * and the results. No reply, or one that is not JSON, is action 4 with an error.
 */
public final class ResultParser {
    private ResultParser() {
    }

    /**
     * The keys are "action" (always), "error" and "docReaderResults".
     */
    public static Map<String, Object> parseResults(String output) {
        Map<String, Object> parsed = parseAction(output);
        if (!parsed.containsKey("error")) {
            try {
                ScanResults results = new ScanResults();
                results.fields = FieldCollection.fromJson(new JSONObject(output));
                parsed.put("docReaderResults", results);
            } catch (JSONException e) {
                parsed.put("action", 4);
                parsed.put("error", new DocumentReaderException(e));
            }
        }
        return parsed;
    }

    /**
     * The keys are "action" (always) and "error".
     */
    public static Map<String, Object> parseDataPackage(String output) {
        return parseAction(output);
    }

    /**
     * The error of a backend transaction reply, or null when the transaction started.
     */
    public static DocumentReaderException parseBackendSession(String output, ReaderParams params) {
        return (DocumentReaderException) parseAction(output).get("error");
    }

    private static Map<String, Object> parseAction(String output) {
        Map<String, Object> parsed = new HashMap<>();
        if (output == null || output.isEmpty()) {
            parsed.put("action", 4);
            parsed.put("error", new DocumentReaderException(500, "The core returned no result"));
            return parsed;
        }
        try {
            JSONObject json = new JSONObject(output);
            parsed.put("action", json.optInt("action", 0));
            JSONObject error = json.optJSONObject("error");
            if (error != null) {
                parsed.put("error", new DocumentReaderException(error.optInt("code"), error.optString("message")));
            }
        } catch (JSONException e) {
            parsed.put("action", 4);
            parsed.put("error", new DocumentReaderException(e));
        }
        return parsed;
    }
}
