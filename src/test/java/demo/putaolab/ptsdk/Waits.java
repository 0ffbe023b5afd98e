/*
 * Lets tests wait for asynchronous results: each round idles the main looper first, then checks
 * the condition.
 */
package demo.putaolab.ptsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

public class Waits {

	/** Runs the main looper until the condition holds, ten seconds at most. */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The deadline is checked only after a failed check, so a condition that turns true in
			// the last round still passes. The 20 ms sleep gives other threads time.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
