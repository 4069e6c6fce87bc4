/*
 * Looks up a database description by ID over HTTP on a single background thread and passes it,
 * together with storage paths, to a native core call. Depending on the core's answer and the
 * useCache flag, it either reports that answer to a listener or downloads the database file
 * itself. The file download appends to a partial file under dbDirectory/temp and resumes it with
 * an HTTP Range header when the URL and hash saved in shared preferences match the new
 * description. It reports byte progress, checks a SHA-256 hash, and then copies the file into
 * dbDirectory/update. Results and errors are routed through notifyDownloadComplete, which logs
 * them before calling the listener.
 */
package com.ralnevio.documentreader.api;

import app.telemetry.FileUtils;
import app.json.StoragePaths;
import progress.ProgressEvent;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.utils.FileBitmapUtils;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Downloads the document database described by the server for a given database ID.
 */
public class DatabaseDownloader {
    /**
     * Preference keys of the last download (URL and hash), base URL of the database descriptions
     * (the system property fast_and_shift.docreader_db_url replaces it) and name of the preference
     * file.
     */
    private final String keyLastUrl = "lastUrl",
            keyLastHash = "lastHash",
            baseUrl = System.getProperty("fast_and_shift.docreader_db_url", "https://software.regulaforensics.com/mobile_sdk_db/"),
            prefsName = "downloadUtilSharedPrefs";

    /**
     * Last byte count passed to the listener, so onDownloadProgress can skip a call that repeats
     * it.
     */
    int progress = 0;
    /**
     * Created on the first downloadDb call and never cleared, so it also records that this
     * instance has already started a download.
     */
    private ExecutorService executor;
    private final String dbDirectory;
    private final String sdkKey;
    /**
     * When true, downloadDb reports the core's description to the listener instead of downloading
     * the database file.
     */
    private final boolean useCache;

    public DatabaseDownloader(String dbDirectory, String sdkKey, boolean useCache) {
        this.dbDirectory = dbDirectory;
        this.sdkKey = sdkKey;
        this.useCache = useCache;
    }

    /**
     * Passes the database description received from the server to the core together with the
     * init parameters.
     *
     * @param apiKey database description JSON received from the server
     * @return the core's answer, or null if the description is not valid JSON
     */
    private String sendDbRequest(String apiKey) {
        // The description must parse as a JSON object; malformed text or a JSON array throws, and
        // the method returns null, which downloadDb treats as a missing description.
        JSONObject rootObject;
        try {
            rootObject = new JSONObject(apiKey);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
            return null;
        }

        // Storage paths built from the key and directory are added under initParam, and the whole
        // object is sent to the core as a string with command 12109.
        StoragePaths paths = new StoragePaths(sdkKey, dbDirectory);
        JsonUtils.putJsonOrString(rootObject, "initParam", paths.toJson());
        return CoreWrapper.getInstance().process(12109, null, rootObject.toString());
    }

    /**
     * Reports a failed download to the listener.
     */
    void onDownloadError(DocumentReaderException exception, DownloadListener listener) {
        notifyDownloadComplete(false, null, exception, listener);
    }

    void onDownloadSuccess(String dbJson, DownloadListener listener) {
        notifyDownloadComplete(true, dbJson, null, listener);
    }

    void notifyDownloadComplete(boolean success, String dbJson, DocumentReaderException exception, DownloadListener listener) {
        // Logging comes before the null check, so outcomes are logged even when no listener was
        // given.
        DocumentReaderManager.getInstance().logger.debug("DbDownloadComplete: " + success + " " + dbJson);
        if (listener == null) return;

        listener.onComplete(success, dbJson, exception);
    }

    /**
     * Update download state progress
     *
     * @param currentByte - number of bytes downloaded so far
     * @param fileSize    - size of database file
     */
    void onDownloadProgress(int currentByte, int fileSize, DownloadListener listener) {
        DocumentReaderManager.getInstance().logger.debug("DbDownloadProgress byte: " + currentByte + " total: " + fileSize);
        // Skips a call whose byte count equals the last one reported; the stored count changes
        // only when a listener exists.
        if (listener == null || currentByte == progress) return;

        progress = currentByte;
        listener.onProgress(new ProgressEvent(currentByte, fileSize));
    }

    /**
     * Start download database.
     *
     * @param context  - application context
     * @param dbId     - identifier of database
     *                 <p>
     *                 Does nothing if a download was already started by this instance.
     */
    public void downloadDb(Context context, String dbId, DownloadListener listener) {
        // A second call on the same instance returns without any callback.
        if (executor != null) return;

        executor = Executors.newSingleThreadExecutor();

        // All network and file work runs on the executor thread, so listener callbacks arrive on
        // that thread rather than the caller's.
        executor.execute(() -> {
            SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String urlAddress = baseUrl + dbId + "/db.json";
            // The partial file lives in dbDirectory/temp and is kept when a download fails with an
            // exception, so a later run can resume it.
            String unfinishedDownloadFilename = "db.dat" + "_unfinished";

            // URL and hash of the download that the partial file belongs to; both are null when
            // nothing was recorded or when the last attempt cleared them.
            String lastUrl = sp.getString(keyLastUrl, null);
            String lastHash = sp.getString(keyLastHash, null);

            URL url;
            HttpURLConnection connection = null;
            InputStreamReader in;
            BufferedReader bufferReader = null;
            try {
                url = new URL(urlAddress);
                connection = (HttpURLConnection) url.openConnection();

                HttpURLConnection connection2 = null;
                FileOutputStream fileOutputStream = null;
                InputStream in2 = null;
                try {
                    // Any status other than 200 is reported as error code 7 without reading a
                    // body.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // use BufferedReader for reading server answer
                        in = new InputStreamReader(connection.getInputStream());
                        bufferReader = new BufferedReader(in);

                        StringBuilder response = new StringBuilder();
                        String line;

                        // Read server response
                        while ((line = bufferReader.readLine()) != null) {
                            // readLine strips line breaks, so the joined description has no
                            // newlines before it is parsed as JSON.
                            response.append(line);
                        }

                        // read database description from core
                        String dbJson = sendDbRequest(response.toString());

                        // Only this branch downloads the file; when useCache is true the core's
                        // answer is passed on as it is.
                        if (!useCache) {
                            File unfinishedDownload = new File(dbDirectory + "/temp/", unfinishedDownloadFilename);
                            // Size of any existing partial file, read before the resume check: if
                            // 300000 bytes are on disk and the download resumes, the request asks
                            // for "bytes=300000-"; otherwise the value is reset to 0.
                            long totalBytes =  unfinishedDownload.exists() ? unfinishedDownload.length() : 0;
                            try {
                                File f = new File(dbDirectory + "/temp/");
                                f.mkdirs();

                                // no description from core: report an error to the listener
                                if (dbJson == null || dbJson.isEmpty()) {
                                    onDownloadError(new DocumentReaderException(5, "Couldn't read database description"), listener);
                                    return;
                                }

                                JSONObject jsonObject = new JSONObject(dbJson);
                                // A core answer with downloadDbJson set to false means no file is
                                // needed, and the listener gets success with a fixed text; if the
                                // key is absent the download goes ahead.
                                if (jsonObject.has("downloadDbJson") && !jsonObject.optBoolean("downloadDbJson")) {
                                    onDownloadSuccess("Database is ready", listener);
                                    return;
                                }
                                // optString gives an empty string for a missing key, so an answer
                                // without url makes the URL constructor throw, and the catch below
                                // reports code 5.
                                urlAddress = jsonObject.optString("url");
                                String hashSHA256 = jsonObject.optString("hash_sha");

                                // download file with database
                                URL url2 = new URL(urlAddress);
                                connection2 = (HttpURLConnection) url2.openConnection();
                                // resume the partial file if it belongs to the same URL and hash
                                if (urlAddress.equals(lastUrl) && hashSHA256.equals(lastHash)) {
                                    DocumentReaderManager.getInstance().logger.debug("Continuing unfinished download from " + totalBytes + " bytes");
                                    connection2.setRequestProperty("Range", "bytes=" + totalBytes + "-");
                                } else {
                                    sp.edit().putString(keyLastUrl, urlAddress).putString(keyLastHash, hashSHA256).apply();
                                    unfinishedDownload.delete();
                                    totalBytes = 0;
                                }

                                connection2.connect();
                                // For a ranged response this is the remaining length, and it is -1
                                // when unknown; the progress total is totalBytes plus this value,
                                // e.g. 300000 + 700000 = 1000000.
                                int fileLength = connection2.getContentLength();

                                // Opened in append mode so new bytes follow the resumed partial
                                // content.
                                fileOutputStream = new FileOutputStream(unfinishedDownload, true);
                                in2 = connection2.getInputStream();

                                byte[] buffer = new byte[1024];
                                int count;
                                double currentByteDouble = totalBytes;
                                while ((count = in2.read(buffer)) > 0) {
                                    currentByteDouble += count;

                                    // Progress is reported before each chunk is written, with
                                    // running and total counts cast to int.
                                    onDownloadProgress((int) currentByteDouble, (int) (totalBytes + fileLength), listener);
                                    fileOutputStream.write(buffer, 0, count);
                                }

                                DocumentReaderManager.getInstance().logger.debug("Download completed, checking hash");
                                // The hash is computed over the whole partial file, including
                                // bytes kept from an earlier run.
                                if (FileBitmapUtils.verifySha256(unfinishedDownload, hashSHA256)) {
                                    DocumentReaderManager.getInstance().logger.debug("Hash check completed, writing to final file");

                                    String tempDateTime = dbDirectory + "/update/";
                                    f = new File(tempDateTime);
                                    f.mkdirs();

                                    // On a hash match the verified file is copied to
                                    // update/db.dat, and success is reported with a null
                                    // description.
                                    FileUtils.copyFile(unfinishedDownload, new File(dbDirectory + "/update/db.dat"));
                                    onDownloadSuccess(null, listener);
                                } else {
                                    // checksum mismatch
                                    onDownloadError(new DocumentReaderException(9, "Error during downloading database, incorrect checksum value"), listener);
                                }
                                // After both a match and a mismatch, the partial file and the
                                // saved URL and hash are removed so the next run starts from zero;
                                // an exception skips this step and leaves them for resuming.
                                unfinishedDownload.delete();
                                sp.edit().remove(keyLastUrl).remove(keyLastHash).apply();
                            } catch (Exception e) {
                                DocumentReaderManager.getInstance().logger.severeException(e);
                                String message = e.getMessage();
                                // Errors inside the download are reported as code 5 carrying the
                                // exception's message, which may be null.
                                onDownloadError(new DocumentReaderException(5, message), listener);
                            }
                        } else if (dbJson != null && !dbJson.isEmpty()) {
                            // A non-object answer throws here and is reported through the catch
                            // below as code 5.
                            JSONObject jsonObject = new JSONObject(dbJson);
                            // The core's description is passed on when downloadDbJson is absent or
                            // true; otherwise success is reported with null.
                            if (!jsonObject.has("downloadDbJson") || jsonObject.optBoolean("downloadDbJson")) {
                                onDownloadSuccess(dbJson, listener);
                            } else {
                                onDownloadSuccess(null, listener);
                            }
                        } else {
                            // A null or empty core answer is still reported as success, carrying
                            // that same value.
                            onDownloadSuccess(dbJson, listener);
                        }
                    } else {
                        onDownloadError(new DocumentReaderException(7, "Couldn't find any database description for this ID"), listener);
                    }
                } catch (Exception e) {
                    DocumentReaderManager.getInstance().logger.severeException(e);
                    String message = e.getMessage();
                    onDownloadError(new DocumentReaderException(5, message), listener);
                } finally {
                    // when whole process complete close connection
                    if (connection != null) connection.disconnect();
                    // This finally block runs on every path, including the early returns in the
                    // download branch, so both connections and all three streams are released
                    // there.
                    if (connection2 != null) connection2.disconnect();
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            DocumentReaderManager.getInstance().logger.severeException(e);
                        }
                    }
                    if (bufferReader != null) {
                        try {
                            bufferReader.close();
                        } catch (IOException e) {
                            DocumentReaderManager.getInstance().logger.severeException(e);
                        }
                    }

                    if (in2 != null) {
                        try {
                            in2.close();
                        } catch (IOException e) {
                            DocumentReaderManager.getInstance().logger.severeException(e);
                        }
                    }
                }
            } catch (Exception e) {
                // Covers failures before the inner try, such as URL construction and
                // openConnection, again reporting code 5.
                DocumentReaderManager.getInstance().logger.severeException(e);
                String message = e.getMessage();
                onDownloadError(new DocumentReaderException(5, message), listener);
            }
        });
    }

    /**
     * onComplete receives the success flag, then either the core's description, a fixed text or
     * null, and an exception only on failure; onProgress receives byte counts during the file
     * download.
     */
    public interface DownloadListener {
        void onComplete(boolean success, String dbJson, DocumentReaderException error);
        void onProgress(ProgressEvent event);
    }

    /**
     * Builder for DatabaseDownloader: set the database directory and the sdkKey, then call build.
     */
    public static class DatabaseDownloaderBuilder {
        private String dbDirectory;
        private String sdkKey;
        private boolean useCache;

        /**
         * @return constructed DatabaseDownloader.
         */
        public DatabaseDownloader build() {
            // Fields are passed as set, so any string that was never set reaches the downloader as
            // null.
            return new DatabaseDownloader(dbDirectory, sdkKey, useCache);
        }

        /**
         * Sets the directory that holds the database files.
         */
        public DatabaseDownloaderBuilder setDbDirectory(String dbDirectory) {
            // Used as the prefix for the temp and update subdirectories and in the storage paths
            // sent to the core.
            this.dbDirectory = dbDirectory;
            return this;
        }

        /**
         * Set your sdkKey.
         */
        public DatabaseDownloaderBuilder setSdkKey(String sdkKey) {
            // Stored as given and combined with the directory in the storage paths sent with the
            // core request.
            this.sdkKey = sdkKey;
            return this;
        }
    }
}
