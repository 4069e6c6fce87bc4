/*
 * Wraps a Context so that permission checks, package metadata lookups, instant-app detection for
 * the binder caller and uid-to-package ownership checks all go through that Context and its
 * PackageManager. Outside an IPC the calling uid equals this process's uid, so results then
 * describe this process itself.
 */
package app.permissions;

import com.google.android.gms.common.util.PlatformVersion;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.NonNull;

public class PermissionChecker {
    protected final Context context;
    
    public PermissionChecker(@NonNull final Context context) {
        this.context = context;
    }
    
    public int checkCallingPermission(final String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }
    
    public int checkPackagePermission(final String permission, final String packageName) {
        return this.context.getPackageManager().checkPermission(permission, packageName);
    }
    
    public ApplicationInfo getApplicationInfo(final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }
    
    public CharSequence getApplicationLabel(final String packageName) throws PackageManager.NameNotFoundException {
        // Fetches ApplicationInfo with no flags and passes it to getApplicationLabel, so an
        // unknown package throws NameNotFoundException before any label is read.
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
    }
    
    public PackageInfo getPackageInfo(final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }
    
    public boolean isCallerInstantApp() {
        // A call from this process reuses the cached answer in InstantAppChecker instead of doing
        // a per-uid lookup.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp(this.context);
        }
        final boolean atLeastOreo = PlatformVersion.isAtLeastO();
        boolean booleanValue = false;
        // Below Oreo, another process is never reported as an instant app.
        if (!atLeastOreo) {
            return false;
        }
        final String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
        // getNameForUid can return null for an unknown uid, which leaves the result false.
        if (nameForUid != null) {
            booleanValue = this.context.getPackageManager().isInstantApp(nameForUid);
        }
        return booleanValue;
    }
    
    public final boolean isPackageOwnedByUid(final int uid, final String packageName) {
        // From KitKat on, AppOpsManager.checkPackage throws SecurityException when the uid does
        // not own the package, and that exception becomes false.
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                final AppOpsManager appOpsManager = (AppOpsManager)this.context.getSystemService("appops");
                if (appOpsManager == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                appOpsManager.checkPackage(uid, packageName);
                return true;
            }
            catch (SecurityException ex) {
                return false;
            }
        }
        final String[] packagesForUid = this.context.getPackageManager().getPackagesForUid(uid);
        // On older platforms, a null package name or a uid with no packages gives false; otherwise
        // the uid's package list is scanned for an exact match.
        if (packageName != null && packagesForUid != null) {
            for (int i = 0; i < packagesForUid.length; ++i) {
                if (packageName.equals(packagesForUid[i])) {
                    return true;
                }
            }
        }
        return false;
    }
}
