package com.ralnevio.documentreader.api

import android.content.Context
import java.io.File

/**
 * The folder where the reader looks for db.dat: set by its first init and kept for the whole
 * process, while Robolectric gives each test a new files dir.
 */
fun readerDatabaseDir(context: Context): File =
    File(DocumentReaderManager.getInstance().internalPath ?: File(context.filesDir, "Fabrikam").path)
