/*
 * Turns a broadcast into a status-bar notification. onReceive reads a heading and a message from
 * the intent extras and substitutes placeholder text when either is missing. It then posts a
 * notification that opens AndroidLauncher when tapped. Below API 11 it posts a bare notification
 * with fixed text under id 0; otherwise it builds one with NotificationCompat under id 1.
 */
package jewel.saga.jewel.quest;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class TimeAlarm extends BroadcastReceiver {

    NotificationManager nm;

    String message = "Message",heading="Content Heading";
    String tickerHeading=" ";
    @Override
    public void onReceive(Context context, Intent intent) {

        // Both strings are read from the intent's extras bundle.
        Bundle bundle = intent.getExtras();

        message = bundle.getString("notificationmessage");
        heading=bundle.getString("notificationHeading");

        // If either value is missing, both are replaced, so a present heading paired with a null
        // message is discarded too.
        if(message==null || heading==null)
        {
            message="dummy Message since empty";
            heading="dummy Heading since empty";
        }
        System.out.println("Message : "+message);
        System.out.println("Heading : "+heading);

        int currentapiVersion = Build.VERSION.SDK_INT;

        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent launcherIntent = new Intent(context,AndroidLauncher.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,launcherIntent, 0);
        // This older path shows neither the heading nor the message and attaches no content
        // intent.
        if (currentapiVersion < Build.VERSION_CODES.HONEYCOMB) {
            //Old Stuff
            Notification notification = new Notification(R.drawable.notification_icon_72_72, " API < 11 Msg", 0);
            notification.flags=Notification.FLAG_AUTO_CANCEL;
            nm.notify(0, notification);
        }
        else{

            Resources res = context.getResources();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.notification_icon_72_72)

                    .setLargeIcon(BitmapFactory.decodeResource(res,R.drawable.notification_icon_114_114))
                    .setTicker(tickerHeading)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(heading)
                    .setContentText(message);
            Notification n = builder.build();
            // A fixed id means a later broadcast replaces this notification rather than adding a
            // second one.
            nm.notify(1,n);

        }


    }


    /**
     * onReceive overwrites message and heading, so values set here last only until the next
     * broadcast.
     */
    public void setMessage(String msg)
    {
        message=msg;
    }

    public void setHeading(String heading)
    {
        this.heading=heading;
    }
}
