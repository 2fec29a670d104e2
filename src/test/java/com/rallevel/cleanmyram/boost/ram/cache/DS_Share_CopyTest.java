/*
 * Covers DS_Share_Copy, BatteryReceiver's boot handling and the byte-count formatter. open
 * launches the dialog activity with a label extra and an optional value extra, and copied clicks
 * Copy, expects the dialog to finish and returns the clipboard text. Further tests check how a
 * missing value appears, the share chooser's intent, and the unit boundaries of the formatter.
 */
package com.rallevel.cleanmyram.boost.ram.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.ClipboardManager;

import com.rallevel.cleanmyram.boost.ram.R;
import com.rallevel.cleanmyram.boost.ram.data.M_B_Constant_Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DS_Share_CopyTest {
	private Application app;

	@Before
	public void setUp() {
		// Clearing the static flag lets the boot test see the service as not yet running.
		BatteryService.isRunning = false;
		app = RuntimeEnvironment.getApplication();
	}

	private DS_Share_Copy open(String label, String value) {
		Intent intent = new Intent(app, DS_Share_Copy.class).putExtra("str_lbl", label);
		// When the value is null the extra is left out entirely, so the activity sees it as absent
		// rather than as an empty string.
		if (value != null) {
			intent.putExtra("str_data", value);
		}
		return Robolectric.buildActivity(DS_Share_Copy.class, intent).setup().get();
	}

	private String copied(DS_Share_Copy dialog) {
		dialog.findViewById(R.id.btn_Copy).performClick();
		assertTrue(dialog.isFinishing());
		return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	@Test
	public void bootBroadcastStartsTheServiceOnlyWhenItIsNotRunning() {
		// Sending the broadcast goes through the registered receiver, and idling the looper
		// delivers it before the check.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Building and starting the service directly sets the running flag without queuing a start
		// intent, so a null result afterwards shows that the receiver started nothing.
		Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
		new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void copyPutsLabelAndValueOnTheClipboard() {
		assertEquals("Model: Pixel", copied(open("Model", "Pixel")));
		assertEquals("Copied Model: Pixel to clipboard", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingValueIsASpace() {
		// A missing value is expected as a single space, giving two spaces after the colon.
		assertEquals("Model:  ", copied(open("Model", null)));
	}

	@Test
	public void shareSendsTheValueAsTextThroughAChooser() {
		DS_Share_Copy dialog = open("Model", "Pixel");
		dialog.findViewById(R.id.btn_Share).performClick();
		Intent chooser = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Pixel", send.getStringExtra(Intent.EXTRA_TEXT));
		// The subject is the label padded with one space on each side, while the text carries only
		// the value.
		assertEquals(" Model ", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void byteCountsChangeUnitAtOneUnitInBothBases() {
		// 999 is below one unit of 1000 and stays in bytes. 1000 gives log(1000) / log(1000) = 1,
		// so the exponent is 1 and the prefix is k. 1500000 gives a ratio of about 2.06, which
		// truncates to 2 and yields 1.5 MB.
		assertEquals("999 B", M_B_Constant_Data.humanReadableByteCount(999, true));
		assertEquals("1.0 kB", M_B_Constant_Data.humanReadableByteCount(1000, true));
		assertEquals("1.5 MB", M_B_Constant_Data.humanReadableByteCount(1500000, true));
		assertEquals("1023 B", M_B_Constant_Data.humanReadableByteCount(1023, false));
		assertEquals("1.0 KiB", M_B_Constant_Data.humanReadableByteCount(1024, false));
		assertEquals("1.0 MiB", M_B_Constant_Data.humanReadableByteCount(1024 * 1024, false));
	}
}
