package com.doodlemobile.inapp.billing;

/**
 * STAND-IN for the billing library's product list: the six hint packs in the order the store
 * screen shows them.
 */
public final class InAppProducts {
	public static final String[] productIds = { "hints_10", "hints_30", "hints_70", "hints_160",
			"hints_430", "hints_900" };
}
