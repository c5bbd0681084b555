package com.lanvifen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

/** Helpers for the personal-centre job tests: follow the screens the app starts and hand their results back. */
abstract class MeScreens extends AppTest {

	/** Clicks the control and opens the screen it started, with the intent the app built. */
	static <T extends Activity> T tap(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return next(from);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent i = started(from);
		// The class is loaded from the intent's component name, and the same intent is passed on,
		// so the new screen gets the extras the app set.
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	/** Waits until child closes and gives its result to parent, which started it. */
	static void back(Activity parent, Activity child) {
		await(child::isFinishing);
		// The child's own intent serves as the request the parent receives the result for.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Taps the picture view and answers the picker with a small image file. */
	static void pick(Activity a, View v) throws Exception {
		v.performClick();
		// The file name includes the view id, so two pickers on one screen write separate files.
		File f = new File(a.getCacheDir(), "pick" + v.getId() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[] { 1, 2, 3 }); }
		// started(a) is the picker intent that the click just fired. The result points back to the
		// file written above.
		shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	/** Row view of a list as its adapter draws it. */
	static View row(ListView lv, int pos) {
		// A null convertView makes the adapter build a fresh row on every call.
		return lv.getAdapter().getView(pos, null, lv);
	}

	/** In the region dialog shown last, picks the given province, then its first city and district. */
	static void region(int province) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = find(d.getWindow().getDecorView());
		// The same list is clicked three times: the province, then city 0, then district 0. This
		// relies on the dialog refilling one list at each level.
		for (int pos : new int[] { province, 0, 0 }) lv.performItemClick(null, pos, pos);
	}

	private static ListView find(View v) {
		// Depth first; returns the first ListView found, or null when there is none.
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = find(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		return null;
	}

	/** Runs the click and waits until the requests it sent have been answered on the main thread. */
	static void settle(Runnable click) throws InterruptedException {
		// Threads that exist before the click are skipped. Any new non-daemon thread is taken to
		// be a request the click sent.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		click.run();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t) && !t.isDaemon()) t.join(10000);
		// Runs the replies the request threads posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
