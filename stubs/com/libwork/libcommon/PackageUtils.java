// Stand-in for the libcommon library (not served): PackageUtils, the names of the packages
// installed on the device, read from the PackageManager.
package com.libwork.libcommon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    /**
     * Package names of the installed packages; system packages are left out unless
     * includeSystem is true.
     */
    public static List<String> getInstalledPackages(Context context, boolean includeSystem) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            boolean system = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (includeSystem || !system) {
                names.add(info.packageName);
            }
        }
        return names;
    }
}
