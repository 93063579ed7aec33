/*
 * Checks, under Robolectric, how AndroidLauncher answers the game's calls: toasts, the feedback
 * e-mail, sharing, the aspect ratio and the rate-dialog count. Intents the launcher starts are
 * read back through the activity's shadow, and JUnit makes a new test instance, and so a new
 * activity, for every test.
 */
package jewel.saga.jewel.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's Android-side answers to the game. The activity is not created: libGDX's GL view
 * can't start here.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	private final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();

	/**
	 * Takes the next activity start the launcher recorded and requires it to be a chooser, then
	 * unwraps the intent offered inside it. Each call consumes one recorded start.
	 */
	private Intent chosen() {
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void toastShowsTheMessage() {
		launcher.toastMessage("Time Reset");
		assertEquals("Time Reset", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackStartsAnEmail() {
		launcher.initiateEmailIntent();
		Intent email = chosen();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
	}

	@Test
	public void googleShareSendsTheTextAndIsRecorded() {
		launcher.googlePlusShare("Cleared Level-3");
		assertEquals("Cleared Level-3", chosen().getStringExtra(Intent.EXTRA_TEXT));
		// Reading the share flag is expected to give this exact string right after the share.
		assertEquals("GOOGLE_INTERACTIVE_POST", launcher.isAnySocialSharingDone());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void aspectRatioIsTheDisplaysHeightOverWidth() {
		// w360dp-h640dp at xxhdpi (3x) is a 1080 by 1920 pixel display, so the expected height
		// over width is 1920 / 1080, about 1.778.
		assertEquals(1920f / 1080f, launcher.getAspectRatio(), 0.001f);
	}

	@Test
	public void rateDialogIsDueOnTheFifthOpeningUntilStopped() {
		// Each call counts one opening. With the count at 5, calls 1 to 4 refuse and the fifth
		// allows. rateLater then restarts the count, so the next call refuses. After
		// stopAskingReview, even five more calls never allow.
		for (int i = 1; i < DesktopActionResolver.RATE_DIALOG_OPENINGS; i++)
			assertFalse(launcher.canShowRateDialog());
		assertTrue(launcher.canShowRateDialog());
		launcher.rateLater();
		assertFalse(launcher.canShowRateDialog());
		launcher.stopAskingReview();
		for (int i = 0; i < DesktopActionResolver.RATE_DIALOG_OPENINGS; i++)
			assertFalse(launcher.canShowRateDialog());
	}
}
