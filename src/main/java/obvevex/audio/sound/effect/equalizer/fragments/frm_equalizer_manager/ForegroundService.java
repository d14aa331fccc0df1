/*
 * Keeps this service in the foreground by posting an ongoing notification. onCreate registers the
 * notification channel on Android O and later. onStartCommand then, for the start action, builds a
 * notification on that channel and calls startForeground. For the stop action it removes the
 * notification and stops the service. The channelId field ties the two together, and onCreate
 * always runs before the first onStartCommand.
 */
package obvevex.audio.sound.effect.equalizer.fragments.frm_equalizer_manager;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

public class ForegroundService extends Service {

    /**
     * Must match the id given to NotificationCompat.Builder below, because on Android O and later
     * a notification posted to a channel that was never created is not shown.
     */
    public final String channelId = "myChannel";

    @Override
    public final void onCreate(){
        super.onCreate();

        // Channels exist only from Android O; on older versions the builder's setPriority decides
        // how prominent the notification is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            NotificationChannel channel =
                    new NotificationChannel(channelId, "Equalizer", NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(false);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId){
        // Only the start and stop actions do anything; any other action falls through to the final
        // return.
        if (intent.getAction().equals("com.bcdstudio.foregroundservice.action.startforeground")) {

            Intent notificationIntent = new Intent(this, NewMainActivity.class);
            notificationIntent.setAction("com.bcdstudio.soundarea.action.main");
            // NEW_TASK together with CLEAR_TASK makes a tap on the notification open
            // NewMainActivity in a fresh task, finishing any activities already in it.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setSmallIcon(2131231148);
            notificationBuilder.setContentTitle("Equalizer");
            notificationBuilder.setContentText("Sound power adjusted");
            notificationBuilder.setLargeIcon(null);
            notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE));
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            notificationBuilder.setOngoing(true);
            Notification notification = notificationBuilder.build();
            // The fixed id 111 names this notification, and stopForeground(true) in the stop
            // branch removes it again.
            startForeground(111, notification);

            // START_REDELIVER_INTENT asks the system to restart the service with the last
            // delivered intent if its process is killed.
            return START_REDELIVER_INTENT;
        } else if (intent.getAction().equals("com.bcdstudio.foregroundservice.action.stopforeground")){
            stopForeground(true);
            stopSelf();
            return START_REDELIVER_INTENT;
        }

        return START_REDELIVER_INTENT;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

}
