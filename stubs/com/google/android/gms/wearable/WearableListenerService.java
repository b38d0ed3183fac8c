// Stand-in for the Wearable listener service (see unnamed.DataLayer): while it lives, it is the phone
// node's receiver of messages and data changes.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.DataEventBuffer;
import unnamed.DataLayer;
import unnamed.MessageEvent;

public abstract class WearableListenerService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		DataLayer.serviceCreated(this);
	}

	@Override
	public void onDestroy() {
		DataLayer.serviceDestroyed(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null here; the library returns the binder that Play services delivers events through.
		return null;
	}

	public void onDataChanged(DataEventBuffer dataEvents) {
	}

	public void onMessageReceived(MessageEvent messageEvent) {
	}
}
