/*
 * Starts FlashActivity from the app's launch Intent and checks its timed sequence. The splash
 * shows first, the main view replaces it after at least 1900 ms, and then the activity finishes
 * and starts GameActivity. The waits run in real time through Waits.until, so the test takes that
 * long.
 */
package org.cocos2dx.jgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import demo.putaolab.ptsdk.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

	@Test
	public void launcherShowsSplashThenMainViewThenStartsGame() throws Exception {
		// Uses the package's launch Intent, so FlashActivity is checked as the launcher entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("demo.putaolab.ptsdk");
		long start = System.currentTimeMillis();
		final FlashActivity activity = Robolectric.buildActivity(FlashActivity.class, launch).setup().get();
		assertEquals(View.VISIBLE, activity.splashView.getVisibility());
		assertEquals(View.GONE, activity.mainView.getVisibility());
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return activity.mainView.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, activity.splashView.getVisibility());
		// Elapsed time is measured from before setup; 1900 and 3900 ms are only lower bounds.
		assertTrue(System.currentTimeMillis() - start >= 1900);
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertTrue(System.currentTimeMillis() - start >= 3900);
		assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
