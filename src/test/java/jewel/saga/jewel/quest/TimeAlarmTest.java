/*
 * Follows a reminder through Robolectric's alarm and notification shadows. The launcher schedules
 * an alarm, firing it runs TimeAlarm, and the notification that is posted is read back. The second
 * test calls TimeAlarm.onReceive directly with an intent that carries only a heading, to see what
 * is posted when the message is missing.
 */
package jewel.saga.jewel.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The reminder: AndroidLauncher schedules TimeAlarm, whose notification opens AndroidLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeAlarmTest {

	/**
	 * Both tests expect TimeAlarm to post its notification under id 1.
	 */
	private Notification posted(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(1);
	}

	@Test
	public void reminderPostsHeadingAndMessageAndOpensTheGame() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
		// Taken before scheduling, so the trigger time can be required to be at least now plus the
		// reminder delay, however long the call itself took.
		long now = System.currentTimeMillis();
		launcher.setNotification(new String[] {"Hammer", "Bang the game !"});

		ShadowAlarmManager alarms = shadowOf((AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertTrue(alarm.triggerAtTime >= now + AndroidLauncher.REMINDER_DELAY_MILLIS);
		// Firing the alarm delivers its intent, and idling the main looper lets the broadcast run
		// before the notification is read.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();

		Notification n = posted(launcher);
		assertEquals("Hammer", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Bang the game !", n.extras.getString(Notification.EXTRA_TEXT));
		// The content intent must start an activity and name AndroidLauncher, so tapping the
		// notification opens the game.
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertTrue(shadowOf(n.contentIntent).isActivityIntent());
		assertEquals(AndroidLauncher.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void missingMessagePostsTheFallbackText() {
		Context context = Robolectric.buildActivity(AndroidLauncher.class).get();
		// Only the heading extra is set, yet both title and text are expected to be the fallback
		// strings, so a missing message replaces the given heading too.
		Intent intent = new Intent(context, TimeAlarm.class).putExtra("notificationHeading", "Hammer");
		new TimeAlarm().onReceive(context, intent);

		Notification n = posted(context);
		assertEquals("dummy Heading since empty", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("dummy Message since empty", n.extras.getString(Notification.EXTRA_TEXT));
	}
}
