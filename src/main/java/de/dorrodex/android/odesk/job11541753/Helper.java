/*
 * Every screen calls this ad setup hook, but its body is empty.
 */
package de.dorrodex.android.odesk.job11541753;

import android.app.Activity;

public class Helper {
	public static void setupAd(Activity c) {
	}
}
