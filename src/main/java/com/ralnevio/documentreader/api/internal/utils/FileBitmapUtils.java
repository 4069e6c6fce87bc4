/*
 * Static helpers for byte arrays, bitmap encoding, view geometry and file handling, including
 * SHA-256 checks of files. The methods share no state, and several log failures through the
 * reader's logger and return null instead of throwing.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;

import app.params.CompressionOptions;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileBitmapUtils {

    /**
     * Merge two byte arrays into one
     *
     * @param array1 - first array for merge
     * @param array2 - second array for merge
     * @return merged array
     */
    public static byte[] concatBytes(byte[] array1, byte[] array2) {
        // The result holds array1's bytes followed by array2's; an empty array adds nothing.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write(array1);
            os.write(array2);
        } catch (IOException e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }
        return os.toByteArray();
    }

    public static byte[] bitmapToArgbBytes(Bitmap bitmap) {
        if (bitmap == null)
            return null;

        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            // The copy makes copyPixelsToBuffer yield four bytes per pixel whatever the source
            // config was.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // Sized after the conversion, so it holds the ARGB_8888 pixels.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        // allocate gives a heap buffer, so array() returns its backing array with the pixel bytes.
        return buffer.array();
    }

    public static Rect offsetRectBetweenViews(Rect rect, View myView, View parentView, boolean bottomSuperimposition) {
        int[] myCoord = new int[2];
        int[] parentCoord = new int[2];
        myView.getLocationOnScreen(myCoord);
        parentView.getLocationOnScreen(parentCoord);

        // The offsets are the difference between the two views' top-left corners on screen.
        int globalOffsetX = myCoord[0] - parentCoord[0];
        int globalOffsetY = myCoord[1] - parentCoord[1];
        if (bottomSuperimposition) {
            // With bottomSuperimposition, the vertical offset becomes the gap between the parent's
            // bottom edge and this view's bottom edge; e.g. a parent at y 0 with height 1000 and a
            // view at y 700 with height 200 give 100.
            globalOffsetY = parentCoord[1] + parentView.getMeasuredHeight() - (myCoord[1] + myView.getMeasuredHeight());
        }

        return new Rect(rect.left + globalOffsetX, rect.top + globalOffsetY,
                rect.right + globalOffsetX, rect.bottom + globalOffsetY);
    }

    /**
     * Recursively delete all included files
     *
     * @param directoryPath - path to remove
     */
    public static boolean deleteRecursively(final String directoryPath) {
        File directory = new File(directoryPath);
        if (directory.exists()) {
            File[] files = directory.listFiles();
            // Subdirectories are emptied by recursion before the final delete, since File.delete
            // only removes empty directories.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i].getPath());
                } else {
                    files[i].delete();
                }
            }
        }
        // Also runs when the path does not exist, in which case delete returns false.
        return directory.delete();
    }

    /**
     * Remove file
     *
     * @param filePath - path from remove
     */
    public static boolean deleteFile(final String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return file.delete();
            }
            // A missing file counts as success.
            return true;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
            // The exception is logged and rethrown, so callers still see it.
            throw e;
        }
    }

    /**
     * Read file from assets
     *
     * @param context  - context
     * @param fileName - path to file in assets
     * @return byte array with file's data
     */
    public static byte[] readAssetBytes(Context context, String fileName) {
        if (context == null)
            return null;
        byte[] buffer = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled with one read call.
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
        } catch (IOException e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
            return null;
        }
        return buffer;
    }

    /**
     * Reads the file in 1 KB chunks into a SHA-256 digest and returns it unfinished, so the caller
     * must call digest(); on a read error it logs and returns the digest of the bytes read so far.
     */
    public static MessageDigest createSha256Digest(File file) {
        byte[] b = new byte[1024];
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        try (InputStream is = new FileInputStream(file)) {
            int n;
            do {
                n = is.read(b);
                if (n > 0) {
                    md.update(b, 0, n);
                }
            } while (n != -1);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }
        return md;
    }


    public static boolean verifySha256(File file, String metadata) {
        byte[] digest = createSha256Digest(file).digest();
        /* Create Hex String. */
        StringBuilder result = new StringBuilder();
        for (byte aDigest : digest) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, giving a
            // zero-padded pair: byte 0x0A gives 266, then "10a", then "0a".
            result.append(Integer.toString((aDigest & 0xff) + 0x100, 16).substring(1));
        }
        // The match ignores case, so upper-case hex metadata also passes.
        return metadata.equalsIgnoreCase(result.toString());
    }

    /**
     * Big-endian, with the most significant byte first: 258 gives six zero bytes followed by 0x01
     * and 0x02.
     */
    public static byte[] longToBytes(long x) {
        return new byte[]{
                (byte) ((x >> 56) & 0xFF),
                (byte) ((x >> 48) & 0xFF),
                (byte) ((x >> 40) & 0xFF),
                (byte) ((x >> 32) & 0xFF),
                (byte) ((x >> 24) & 0xFF),
                (byte) ((x >> 16) & 0xFF),
                (byte) ((x >> 8) & 0xFF),
                (byte) (x & 0xFF)
        };
    }

    /**
     * Copies inputPath/inputFile into outputPath under the same name and then deletes the source;
     * the output directories are created as needed, and any failure is only logged.
     */
    public static void moveFile(String inputPath, String inputFile, String outputPath) {
        try {
            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // A slash is appended when missing so that path and name join correctly; e.g. "/data"
            // and "a.jpg" become "/data/a.jpg".
            if (inputPath.lastIndexOf("/") != inputPath.length() - 1) {
                inputPath += "/";
            }
            if (outputPath.lastIndexOf("/") != outputPath.length() - 1) {
                outputPath += "/";
            }

            InputStream in = new FileInputStream(inputPath + inputFile);
            OutputStream out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();

            //remove the original file
            new File(inputPath + inputFile).delete();
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.error(e.getMessage());
        }

    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return bitmapToBase64WithOptions(bitmap, null);
    }

    /**
     * Compresses to JPEG at quality 100 and Base64-encodes the bytes on one line without '='
     * padding; any exception is logged and yields null.
     */
    public static String bitmapToBase64WithOptions(Bitmap bitmap, CompressionOptions compressionOptions) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(format, 100, baos);
            byte[] byteArray = baos.toByteArray();
            return Base64.encodeToString(byteArray, Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
            return null;
        }
    }
}
