/*
 * Installs the db.dat database into the given folder. When InitParams supplies bytes, they are
 * written over the file on every install. Otherwise the bundled asset is copied when the file is
 * missing or when the app's version code has risen since the last recorded check; that check is
 * stored in default shared preferences. An existing db.dat is deleted only when the asset folder
 * also lists a file of that name. Errors are logged, not thrown.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import app.params.InitParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

class DatabaseInstaller {
    final String assetFolder;
    final String dbFileName;
    private final InitParams dbProvider;
    private final Context context;
    private final String folderPath;

    DatabaseInstaller(Context context, String folderPath, InitParams initParams) {
        this.assetFolder = "Regula";
        this.dbFileName = "db.dat";
        this.folderPath = folderPath;
        this.dbProvider = initParams;
        this.context = context;
    }

    /**
     * A null folder does nothing. A missing folder is created and the method returns without
     * deleting anything. Otherwise db.dat is deleted only if the asset listing contains it.
     */
    private void deleteOldDb(Context context, String folder) {
        if (folder != null) {
            File file = new File(folder);
            if (!file.exists()) {
                DocumentReaderManager.getInstance().logger.debug("Creating resources folder");
                file.mkdirs();
                return;
            }
            DocumentReaderManager.getInstance().logger.debug("Folder already exists");
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file2 : listFiles) {
                    if (file2.getName().equals("db.dat")) {
                        try {
                            if (Arrays.asList(context.getAssets().list("Regula")).contains(file2.getName())) {
                                DocumentReaderManager.getInstance().logger.debug("Deleting old support files");
                                file2.delete();
                            }
                        } catch (IOException e) {
                            DocumentReaderManager.getInstance().logger.severeException(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns silently when the asset is not bundled. Otherwise it copies in 1024-byte chunks, and
     * FileOutputStream truncates any existing file at the target path.
     */
    private void copyAsset(Context context, String fileName) {
        File file = new File(this.folderPath + "/" + fileName);
        try {
            String assetPath = "Regula/" + fileName;
            if (context.getAssets().list("Regula") == null || !Arrays.asList(context.getAssets().list("Regula")).contains(fileName)) {
                return;
            }
            InputStream inputStream = context.getAssets().open(assetPath);
            OutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            for (int read = inputStream.read(buffer); read != -1; read = inputStream.read(buffer)) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }
    }

    static void copyDatabase(Context context, String folderPath, InitParams initParams) {
        new DatabaseInstaller(context, folderPath, initParams).install();
    }

    /**
     * Stores the current version code on every call, so a second call within the same version
     * returns false. Example: stored 12 and installed 13 gives true and stores 13, then the next
     * call gives false. With no stored value the default is 0, so any positive version code counts
     * as new. A failed package lookup uses 0.
     */
    private boolean isNewVersion(Context context) {
        int versionCode;
        boolean isNew;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
            versionCode = 0;
        }
        if (versionCode > PreferenceManager.getDefaultSharedPreferences(context).getInt("version_code", 0)) {
            isNew = true;
        } else {
            isNew = false;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("version_code", versionCode).apply();
        return isNew;
    }

    void install() {
        File file = new File(this.folderPath + "/db.dat");
        // This branch runs when no bytes are supplied. isNewVersion is evaluated first, so the
        // version is recorded even when the file already exists.
        if (this.dbProvider == null || this.dbProvider.getBytes() == null) {
            if (isNewVersion(this.context) || !file.exists()) {
                deleteOldDb(this.context, this.folderPath);
                // The asset is copied only if the file is still absent after deleteOldDb. When the
                // asset folder lacks db.dat, the existing file is kept and no copy is attempted.
                if (!file.exists()) {
                    DocumentReaderManager.getInstance().logger.debug("Copying db.dat file");
                    copyAsset(this.context, "db.dat");
                    return;
                }
                return;
            }
            return;
        }
        try {
            if (this.dbProvider.getBytes() == null) {
                return;
            }
            // The supplied bytes overwrite the file in full regardless of version, and
            // isNewVersion is not consulted on this path.
            deleteOldDb(this.context, this.folderPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(this.dbProvider.getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }
    }
}
