/*
 * Static helpers for package names that may carry '&'-separated parameters: stripParams cuts the
 * name at the first '&', and isPackageInstalled asks PackageManager about the stripped name.
 */
package com.lantavel.common.remotemodule.core.zero;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Helper methods
 */
public class ZeroUtils {
  private static final String logTag = ZeroUtils.class.getSimpleName(); //$NON-NLS-1$

  
	/**
	 * 判断指定包名是否安装。
	 * @param packageName - 包名，可以包含queries等参数
	 * @return 是否已安装。
	 */
	public static boolean isPackageInstalled(Context ctx, String packageName) {
	  // A null name, or a lookup that throws (such as for an unknown package), leaves the result
	  // false.
	  boolean result = false;
	  String pkg = stripParams(packageName);
	  if (pkg != null) {
	      PackageManager pm = ctx.getPackageManager();
	      try {
	          PackageInfo pi = pm.getPackageInfo(pkg, 0);
	          result = pi != null;
	      } catch (Exception e) {
	      }
	  }
	  return result;
	}

	/**
	 * 去除包名中的参数部分
	 * @param pkg 包名，可以包含queries等参数
	 * @return 去除参数后的包名，无参数直接返回传入值。
	 */
	public static String stripParams(String pkg) {
	  // For example, "com.a.b&ref=x" becomes "com.a.b"; null and names without '&' are returned
	  // unchanged.
	  if (pkg != null) {
	      int pos = pkg.indexOf('&');
	      if (pos > -1) {
	          pkg = pkg.substring(0, pos);
	      }
	  }
	  return pkg;
	}

}
