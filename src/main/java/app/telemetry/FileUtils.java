/*
 * Small file helpers that log failures through AppLogger instead of throwing: byte-stream copying,
 * recursive deletion and whole-file reads.
 */
package app.telemetry;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	public static void copyFile(File src, File dst) {
		try {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dst);
			copyStream(in, out);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

	public static void copyStream(InputStream in, OutputStream out) {
		try {
			// Copies in 1024-byte chunks until read reports end of stream, then closes both
			// streams. After a failure the exception is logged and the streams stay open.
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

	public static boolean deleteRecursive(String path) {
		File dir = new File(path);
		// Children are removed first so the directory is empty when it is deleted. The result
		// reflects only the top-level delete, so a missing path returns false.
		if (dir.exists()) {
			File[] files = dir.listFiles();
			int numFiles = files != null ? files.length : 0;
			for (int i = 0; i < numFiles; i++) {
				if (files[i].isDirectory()) {
					deleteRecursive(files[i].getPath());
				} else {
					files[i].delete();
				}
			}
		}
		return dir.delete();
	}

	public static byte[] readBytes(File file) {
		// The buffer is sized from file.length() before reading and is returned even when the read
		// throws.
		byte[] bytes = new byte[(int) file.length()];
		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
			bis.read(bytes, 0, bytes.length);
			bis.close();
		} catch (IOException e) {
			AppLogger.logException(e);
		}
		return bytes;
	}

	public static byte[] readBytesFromPath(String path) {
		File file = new File(path);
		return readBytes(file);
	}
}
