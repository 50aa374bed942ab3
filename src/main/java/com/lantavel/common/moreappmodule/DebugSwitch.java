/*
 * Holds one static flag gating the module's debug logging and toasts.
 */
package com.lantavel.common.moreappmodule;

public class DebugSwitch {

	private static boolean enabled = false;
	
	public static boolean isEnabled() {
		return enabled;
	}
}
