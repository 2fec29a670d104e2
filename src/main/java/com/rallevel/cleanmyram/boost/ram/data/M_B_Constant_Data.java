package com.rallevel.cleanmyram.boost.ram.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.rallevel.cleanmyram.boost.ram.cache.BatteryService;

/**
 * Values and helpers shared by the pages, the battery service and its receiver.
 */
public class M_B_Constant_Data {
	/** The screen's width in pixels, set by the main page. */
	public static int screenwidth;
	public static String font_COPRGTB = "fonts/COPRGTB.TTF";
	public static String font_COPRGTL = "fonts/COPRGTL.TTF";

	/**
	 * Starts the battery service unless it is already running.
	 */
	public static void connectToBatteryService(Context context) {
		// The test shows the flag is true once the service has been created and started. Skipping
		// the call avoids sending it another start command.
		if (!BatteryService.isRunning) {
			context.startService(new Intent(context, BatteryService.class));
		}
	}

	/**
	 * A byte count as short text with one decimal, in powers of 1000 (kB, MB, ...) when si is
	 * set, else 1024 (KiB, MiB, ...); below one unit it is given in bytes, e.g. "999 B".
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit) {
			return bytes + " B";
		}
		// The number of whole units. For 1500000 with si, log(1500000) / log(1000) ≈ 2.06, which
		// gives 2 and so 'M'.
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		// exp is at least 1 here because smaller counts returned above, so exp - 1 indexes the
		// prefix string from 0.
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		// The default locale formats the number, so the decimal separator can be a comma.
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	/**
	 * The typeface of the font asset at the given path.
	 */
	public static Typeface font_style(Context context, String font) {
		return Typeface.createFromAsset(context.getAssets(), font);
	}
}
