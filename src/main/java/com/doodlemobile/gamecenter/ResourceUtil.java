/*
 * Resolves a resource id by reflection on the host app's generated R classes.
 */
package com.doodlemobile.gamecenter;

/**
 * Looks up a resource id by name in the host app's R$type classes, so the game center needs no R of
 * its own.
 */
public final class ResourceUtil {

	/**
	 * The value of packageName.R$type.name, or 0 when there is no such resource.
	 */
	public static int getId(String packageName, String type, String name) {
		try {
			// Any failure, such as a missing class or field, is printed and turns into 0, so
			// callers must treat 0 as not found.
			return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
