/*
 * Starts the game on Android and bridges it to the platform. onCreate builds MainGame with this
 * activity as its resolver, hands the game to services, takes music audio focus and starts the
 * libGDX loop. Each game call either acts through Android APIs here, keeps rate-dialog state in a
 * private preferences file, or passes straight to services; the social calls do both, opening the
 * system share sheet and then notifying services.
 */
package jewel.saga.jewel.quest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The Android start: runs MainGame and answers its ActionResolver calls. What Android itself can
 * do (toasts, the reminder through TimeAlarm, the display, connectivity, e-mail and share intents,
 * the rate dialog's bookkeeping, audio focus) is done here; Google's services are answered by the
 * PlayServices stand-in, as in the desktop start.
 */
public class AndroidLauncher extends AndroidApplication implements ActionResolver {

	/** How long after leaving the game the reminder fires. */
	static final long REMINDER_DELAY_MILLIS = AlarmManager.INTERVAL_DAY;

	private final PlayServices services = new PlayServices();
	private boolean audioFocusLost;

	/**
	 * Focus losses arrive as negative codes (permanent, transient, or transient with ducking
	 * allowed) and gains as positive ones, so the flag stays true from any loss until focus
	 * returns.
	 */
	private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
			audioFocusLost = focusChange < 0;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The game must exist before services.setGame and initialize, since both take it.
		MainGame game = new MainGame(this);
		services.setGame(game);
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audio.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		initialize(game, new AndroidApplicationConfiguration());
	}

	public void toastMessage(final String toastMessage) {
		// Toasts must be shown on the UI thread, and this can be called from the game's render
		// thread, so the work is posted with runOnUiThread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(AndroidLauncher.this, toastMessage, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * values holds the reminder's heading and message, in that order.
	 */
	public void setNotification(String[] values) {
		Intent intent = new Intent(this, TimeAlarm.class);
		intent.putExtra("notificationHeading", values[0]);
		intent.putExtra("notificationmessage", values[1]);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and AlarmManager.set
		// replaces an alarm with a matching intent, so each call moves the single reminder to a
		// day from now with the new text instead of adding another. values needs at least two
		// entries.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device at that wall-clock time; INTERVAL_DAY is 86,400,000 ms.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + REMINDER_DELAY_MILLIS, pendingIntent);
	}

	public boolean isInternetAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which counts as offline.
		return network != null && network.isConnected();
	}

	public float getAspectRatio() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The cast comes before the division, so a 1080x1920 portrait display gives 1.777… rather
		// than the integer 1.
		return (float) metrics.heightPixels / metrics.widthPixels;
	}

	public boolean getAudioFocusChange() {
		return audioFocusLost;
	}

	public void initiateEmailIntent() {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
		startActivity(Intent.createChooser(intent, "Send feedback"));
	}

	private void share(String text, String subject) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		startActivity(Intent.createChooser(intent, "Share"));
	}

	public void googlePlusShare(String urlToShare) {
		share(urlToShare, null);
		services.googlePlusShare(urlToShare);
	}

	public void facebookShare(String urlToShare, String title) {
		share(urlToShare, title);
		services.facebookShare(urlToShare, title);
	}

	public void googleAppInvite(String appLinkUrl) {
		share(appLinkUrl, null);
		services.googleAppInvite(appLinkUrl);
	}

	public void facebookAppInvite(String appLinkUrl) {
		share(appLinkUrl, null);
		services.facebookAppInvite(appLinkUrl);
	}

	public String isAnySocialSharingDone() {
		return services.isAnySocialSharingDone();
	}

	/**
	 * One private file holds both keys: "stopAsking", which the code here only ever sets to true,
	 * and "openings", a count of canShowRateDialog calls.
	 */
	private SharedPreferences ratePrefs() {
		return getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
	}

	public void stopAskingReview() {
		ratePrefs().edit().putBoolean("stopAsking", true).apply();
	}

	public void rateLater() {
		// Resetting the count makes the dialog due again only after the full number of further
		// openings.
		ratePrefs().edit().putInt("openings", 0).apply();
	}

	/**
	 * The same rule as the desktop start: due from the RATE_DIALOG_OPENINGS-th map opening after
	 * install or "Later", unless stopped.
	 */
	public boolean canShowRateDialog() {
		SharedPreferences p = ratePrefs();
		// Each call counts as one opening and stores it, so call this once per map opening; the
		// count keeps rising after the dialog is due. apply updates the in-memory value at once,
		// so the reads that follow see it. With RATE_DIALOG_OPENINGS at N, calls 1 to N-1 return
		// false, and call N onwards returns true until the dialog is stopped or reset.
		int openings = p.getInt("openings", 0) + 1;
		p.edit().putInt("openings", openings).apply();
		return !p.getBoolean("stopAsking", false) && openings >= DesktopActionResolver.RATE_DIALOG_OPENINGS;
	}

	/**
	 * From here on every call goes to services unchanged, and any result comes back as is.
	 */
	public boolean getSignedInGPGS() {
		return services.getSignedInGPGS();
	}

	public void loginGPGS() {
		services.loginGPGS();
	}

	public void logoutGPGS() {
		services.logoutGPGS();
	}

	public void submitLeaderBoardGPGS(int score) {
		services.submitLeaderBoardGPGS(score);
	}

	public void submitLeaderBoardGPGSFirstTime(int score) {
		services.submitLeaderBoardGPGSFirstTime(score);
	}

	public void showLeaderBoardGPGS() {
		services.showLeaderBoardGPGS();
	}

	public void sendToGoogleAnalytics(String label) {
		services.sendToGoogleAnalytics(label);
	}

	public void showRewardedVideo(String label) {
		services.showRewardedVideo(label);
	}

	public void loadRewardedVideo(String label) {
		services.loadRewardedVideo(label);
	}

	public void loadInterestial() {
		services.loadInterestial();
	}

	public void showOrLoadInterstital(String label) {
		services.showOrLoadInterstital(label);
	}

	public void sendAppStoreDetails() {
		services.sendAppStoreDetails();
	}

	public boolean isIABAvailable(boolean isSubscription) {
		return services.isIABAvailable(isSubscription);
	}

	public void onBuyButtonClicked(String productId) {
		services.onBuyButtonClicked(productId);
	}

	public String[] getGemItemPrice() {
		return services.getGemItemPrice();
	}

	public String[] getComboItemPrice() {
		return services.getComboItemPrice();
	}

	public String[] getSaleItemPrice() {
		return services.getSaleItemPrice();
	}

	public int isAnyGemRecon() {
		return services.isAnyGemRecon();
	}

	public int isAnyComboRecon() {
		return services.isAnyComboRecon();
	}

	public int isAnySaleRecon() {
		return services.isAnySaleRecon();
	}

	public void setPlusButtonVisible() {
		services.setPlusButtonVisible();
	}

	public void setPlusButtonGone() {
		services.setPlusButtonGone();
	}

	public void showGPlus1(int x, int y, int width, int height) {
		services.showGPlus1(x, y, width, height);
	}

	public void setPlusButtonVisible(int x, int y) {
		services.setPlusButtonVisible(x, y);
	}
}
