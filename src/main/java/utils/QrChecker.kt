package utils

import android.net.Uri

/** Checks on the QR codes that open a point-of-sale payment. */
object QrChecker {

    /**
     * Whether an Idram code names no terminal yet, so the payment waits for one at the till: a
     * link code that carries no terminal parameter. Codes that are not links are not pending.
     */
    fun isPending(qr: String): Boolean {
        val uri = Uri.parse(qr)
        return uri.isHierarchical && !uri.isRelative && uri.getQueryParameter("terminal").isNullOrEmpty()
    }
}
