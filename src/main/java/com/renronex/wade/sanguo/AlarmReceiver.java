/*
 * Schedules local reminder notifications for the game and posts them when they fire. sendAlarm
 * hands out increasing ids and either shows the notification at once or registers a wake-up alarm
 * whose broadcast comes back here. onReceive then builds the notification under the same id.
 * cancelAlarm uses that id to drop both the pending alarm, if it is still tracked, and any
 * notification already shown.
 */
package com.renronex.wade.sanguo;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;

public class AlarmReceiver extends BroadcastReceiver {
	final public static String _AlarmAction = AlarmReceiver.class.getName() + ".NOTIFICATION_ALARM";
	final public static String _AlarmIntentId = AlarmReceiver.class.getName() + ".ALARM_ID";
	final public static String _AlarmIntentContent = AlarmReceiver.class.getName() + ".ALARM_CONTENT";
	/**
	 * Request code base: each scheduled alarm adds its id, so alarm 3 uses 99563.
	 */
	final public static int _AlarmReqCode = 99560;
	/**
	 * Shared by every notification, so all of them open SanGuo through one PendingIntent,
	 * refreshed by FLAG_UPDATE_CURRENT.
	 */
	final public static int _NotificationReqCode = 23534;
	private static AlarmReceiver _instance = null;
	/**
	 * Maps each alarm id to its scheduled PendingIntent so cancelAlarm can hand the same intent to
	 * AlarmManager; immediate notifications are never added.
	 */
	private HashMap<Integer, PendingIntent> mPendingIntents = new HashMap<>();
	/**
	 * Held in memory only, so ids start again from 1 in a new process.
	 */
	private int mLastAlarmId = 0;

	private void doSendNotification(final Context context, final String content, final int id) {
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.icon).setContentTitle(context.getString(R.string.app_name))
						.setContentText(content);
				Intent notificationIntent = new Intent(context, SanGuo.class);

				PendingIntent contentIntent = PendingIntent.getActivity(context, _NotificationReqCode,
						notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(contentIntent).setWhen(System.currentTimeMillis());
				NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// The alarm id doubles as the notification id, which is what lets cancelAlarm
				// remove it.
				notifyMgr.notify(id, builder.build());

	}

	public static AlarmReceiver getInstance(){
		if(_instance == null){
			_instance = new AlarmReceiver();
		}
		return _instance;
	}
	
	public void cancelAlarm(int alarmId){
		if(mPendingIntents.containsKey(alarmId)){
			PendingIntent pIntent = mPendingIntents.get(alarmId);
			AlarmManager alarmManager = (AlarmManager)SanGuo.getInstance().getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pIntent);
		}
		NotificationManager notifyMgr = (NotificationManager) SanGuo.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		// Runs even when no alarm is tracked, which clears a notification that already fired or
		// was shown at once.
		notifyMgr.cancel(alarmId);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// When the system creates the receiver for a broadcast, that is a separate object, so
		// removing from mPendingIntents there does not touch the singleton's map.
		if (intent.getAction().equals(_AlarmAction)) {
			// A broadcast without the id extra yields -1.
			int id = intent.getIntExtra(_AlarmIntentId, -1);
			String content = intent.getStringExtra(_AlarmIntentContent);
			mPendingIntents.remove(id);
			doSendNotification(context, content, id);
		}
	}

	public int sendAlarm(String content, float delaySeconds) {
		int alarmId = ++mLastAlarmId;

		if (delaySeconds > 0) {// schedule
			AlarmManager alarmManager = (AlarmManager) SanGuo.getInstance().getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(_AlarmAction);
			intent.putExtra(_AlarmIntentId, alarmId).putExtra(_AlarmIntentContent, content);

			// a distinct request code per alarm, so a later alarm does not replace an earlier one
			PendingIntent pendingIntent = PendingIntent.getBroadcast(SanGuo.getInstance(), _AlarmReqCode + alarmId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mPendingIntents.put(alarmId, pendingIntent);

			// The delay becomes milliseconds from the current wall-clock time, so 2.5 s gives now
			// plus 2500 ms; RTC_WAKEUP wakes the device to deliver it.
			alarmManager.set(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + (long) (1000.0F * delaySeconds), pendingIntent);
		} else {// immediate
			doSendNotification(SanGuo.getInstance(), content, alarmId);
		}

		return alarmId;
	}

}
