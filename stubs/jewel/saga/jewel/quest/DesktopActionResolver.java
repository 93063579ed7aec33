package jewel.saga.jewel.quest;

import java.util.Arrays;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Stand-in for the phone under the desktop start: answers as a phone without Google's services
 * (PlayServices) would. The aspect ratio is the window's, the rate dialog's bookkeeping is kept
 * in the game's preferences, audio focus is never lost, and toasts, reminders and e-mail are
 * printed.
 */
public class DesktopActionResolver extends PlayServices implements ActionResolver {

	/** Map openings after install or "Later" before the rate dialog is due. */
	static final int RATE_DIALOG_OPENINGS = 5;

	public void toastMessage(String toastMessage) {
		System.out.println("Toast: " + toastMessage);
	}

	public void setNotification(String[] values) {
		System.out.println("Reminder set: " + Arrays.toString(values));
	}

	public boolean isInternetAvailable() {
		return true;
	}

	public float getAspectRatio() {
		return (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
	}

	public boolean getAudioFocusChange() {
		return false;
	}

	public void initiateEmailIntent() {
		System.out.println("Feedback e-mail");
	}

	private Preferences ratePrefs() {
		return Gdx.app.getPreferences("rate_dialog");
	}

	public void stopAskingReview() {
		ratePrefs().putBoolean("stopAsking", true).flush();
	}

	public void rateLater() {
		ratePrefs().putInteger("openings", 0).flush();
	}

	public boolean canShowRateDialog() {
		Preferences p = ratePrefs();
		int openings = p.getInteger("openings", 0) + 1;
		p.putInteger("openings", openings).flush();
		return !p.getBoolean("stopAsking", false) && openings >= RATE_DIALOG_OPENINGS;
	}
}
