/*
 * Runs in the background on the phone and acts on commands from a paired wearable. Data items
 * carry an alarm on/off flag, and messages dispatched by path cover camera capture, connectivity,
 * brightness, volume, ringer mode, lock, find-phone and sharing. Most message handlers first store
 * the sender in peerId, because every reply helper sends to peerId. Captured photos come back
 * through onStartCommand, which returns a thumbnail to the watch as an /image data item and keeps
 * the full bitmap for a later Facebook upload. Status sharing is staged in pendingStatus and
 * pendingAction until a session with publish permission exists.
 */
package com.dordetix.smartwear.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.WearableListenerService;
import com.dordetix.smartwear.R;
import com.dordetix.smartwear.view.CameraActivity;

import java.io.File;
import java.util.Iterator;

import unnamed.GoogleApiClient;
import unnamed.GoogleApiClientBuilder;
import unnamed.AppConfig;
import unnamed.BytesMessageCallback;
import unnamed.Camera2FlashController;
import unnamed.DataEvent;
import unnamed.DataEventBuffer;
import unnamed.DataMap;
import unnamed.DataMapRequest;
import unnamed.DeviceUtils;
import unnamed.FindPhoneRunnable;
import unnamed.FlashController;
import unnamed.GraphObjectId;
import unnamed.HotspotUtils;
import unnamed.LegacyFlashController;
import unnamed.LoginRequestCallback;
import unnamed.MaxVolumeCallback;
import unnamed.MessageEvent;
import unnamed.PendingAction;
import unnamed.PhotoAssetCallback;
import unnamed.PhotoCapturedCallback;
import unnamed.PhotoUploadCallback;
import unnamed.SendFailedCallback;
import unnamed.ServiceHandler;
import unnamed.StatusUpdateCallback;
import unnamed.StringMessageCallback;
import unnamed.TweetRunnable;
import unnamed.TwitterPhotoRunnable;
import unnamed.Wearable;

public class SoundAlarmListenerService extends WearableListenerService {

	private AudioManager audioManager;
	/**
	 * Highest index of the alarm stream, read once in onCreate and used as the ringing volume.
	 */
	private int maxVolume;
	private Uri alarmUri;
	private MediaPlayer mediaPlayer;

	private GoogleApiClient apiClient;

    /**
     * Node id of the watch that sent the latest command; every send helper replies to it, so it
     * must be set before a reply is sent.
     */
    private String peerId = null;
    /**
     * Static, so it is shared by every instance of the service. It holds the alarm volume from
     * before ringing and is restored when ringing stops and in onDestroy.
     */
    private static int originalVolume;

    private SharedPreferences preferences;

    /**
     * Chosen again on each alarm or find-phone command: Camera2FlashController from Lollipop on,
     * LegacyFlashController before.
     */
    private FlashController flashController;

    /**
     * Full-size captured image, set in onStartCommand; the thumbnail and the Facebook upload both
     * read it, so it is null until a capture succeeds.
     */
    private Bitmap photo;
    private File imageFile;
    private ServiceHandler handler;
    /**
     * Builds the watch thumbnail from photo; callers pass photo's own size, so the result keeps
     * its shape.
     */
    private Bitmap createThumbnail(int w, int h) {
		// The longer side becomes 280 and the other keeps the photo's aspect ratio.
		final float scale = 280f / Math.max(w, h);
		return Bitmap.createScaledBitmap(photo, Math.round(w * scale),
				Math.round(h * scale), false);
	}

    /**
     * Static accessors like this one give objects that are handed this service, such as the
     * callbacks created below, access to its private state.
     */
    public static FlashController getFlashController(SoundAlarmListenerService obj) { return obj.flashController;}
    public static File getImageFile(SoundAlarmListenerService obj) { return obj.imageFile;}

	/**
	 * Publishes the thumbnail as the "photo" asset of the /image data item; onDataChanged skips
	 * that path, so this item is not read as an alarm command.
	 */
	private void sendPhotoAsset(Asset asset) {
		final DataMapRequest dataMap = DataMapRequest.create("/image");
		dataMap.getDataMap().putAsset("photo", asset);
		final PutDataRequest request = dataMap.asPutDataRequest();
		Wearable.DataApi.putDataItem(apiClient, request).setResultCallback(new PhotoAssetCallback(this));
	}

    public static ServiceHandler getHandler(SoundAlarmListenerService obj) { return obj.handler;}

	@Override
	public void onCreate() {
		super.onCreate();

		Log.d("SoundAlarm", "onCreate called");

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Takes a first value for the shared originalVolume so that onDestroy can restore
		// something even if no alarm ever rang.
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);

		alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		mediaPlayer = new MediaPlayer();

		// The client connects asynchronously; sends made before the connection completes depend on
		// how the wearable API queues them.
		apiClient = new GoogleApiClientBuilder(this).addApi(Wearable.API).build();
		apiClient.connect();
        preferences = getSharedPreferences(AppConfig.prefsName, MODE_PRIVATE);
        handler = new ServiceHandler(this);
	}

	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {
		// Each changed item is treated as an alarm command; deletions are only logged.
		Iterator<DataEvent> iterator = dataEvents.iterator();
		while (iterator.hasNext()) {
			DataEvent dataEvent = iterator.next();

			if (dataEvent.getType() == DataEvent.TYPE_DELETED) {
				Log.i("SoundAlarm", dataEvent + " deleted");

			} else if (dataEvent.getType() == DataEvent.TYPE_CHANGED) {
                if (!dataEvent.getDataItem().getUri().getPath().equals("/image")) {
                    DataMap dataMap = DataMap.fromByteArray(dataEvent
                            .getDataItem().getData());
                    // Unboxing fails with a NullPointerException if the item has no "alarm_on"
                    // value, and that exception is not caught here.
                    boolean playAlarm = (Boolean) dataMap.get("alarm_on");

                    if(AppConfig.sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
                        flashController = Camera2FlashController.getInstance(this);
                    else
                        flashController = LegacyFlashController.getInstance(this);

                    if (playAlarm) {
                        // Records the current volume before raising it to maxVolume, so the off
                        // branch can put it back.
                        originalVolume = audioManager
                                .getStreamVolume(AudioManager.STREAM_ALARM);

                        // reset() returns the player to its idle state so setDataSource can be
                        // called again after an earlier alarm.
                        mediaPlayer.reset();
                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                                maxVolume, 0);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

                        try {
                            mediaPlayer.setDataSource(getApplicationContext(),
                                    alarmUri);
                            mediaPlayer.prepare();
                            mediaPlayer.start();

                            // Turn On Screen
                            DeviceUtils.turnOnOffScreen(
                                    this, true);

                            // Runs only if playback started; an exception from any step before it
                            // skips the screen and the flash.
                            flashController.turnOnFlashLight();

                        } catch (Exception e) {
                            Log.e("SoundAlarm",
                                    "Failed to prepare media player to play alarm.", e);
                        }

                    } else {
                        try {
                            // Restores from the static field; unlike setAlarmPlaying this does not
                            // read the saved "volume" preference.
                            audioManager.setStreamVolume(
                                    AudioManager.STREAM_ALARM, originalVolume, 0);

                            if (mediaPlayer.isPlaying())
                                mediaPlayer.stop();


                            // Turn Off Screen
                            DeviceUtils.turnOnOffScreen(
                                    this, false);

                            flashController.turnOffFlashLight();
                            // The controller is kept after release here, while setAlarmPlaying
                            // sets it to null.
                            flashController.releaseCameraResource();

                        } catch (Exception e) {
                            Log.e("SoundAlarm",
                                    "Failed to prepare media player to play alarm.", e);
                        }
                    }
                }
			}
		}

		// The buffer is closed once the loop ends.
		dataEvents.close();
	}

	@Override
	public void onDestroy() {
		// Puts the alarm stream back to the last volume recorded in originalVolume before the
		// player is released.
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
				originalVolume, 0);

		mediaPlayer.release();

        FlurryAgent.onEndSession(this);

		super.onDestroy();
	}

	/**
	 * Dispatches on the message path; each reply reuses the request path so the watch can match
	 * it.
	 */
	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		String path = messageEvent.getPath();

		switch (path) {
            case "/capture-image":
                peerId = messageEvent.getSourceNodeId();
                // An activity started from a service needs FLAG_ACTIVITY_NEW_TASK. The sender id
                // goes along as "sourceId", and the result comes back later through
                // onStartCommand.
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("sourceId", peerId);
                startActivity(intent);
                FlurryAgent.logEvent("Capturing_Photo");
                break;

            case "/get-mobile-data-status":
                peerId = messageEvent.getSourceNodeId();
                if(DeviceUtils.getInternetStatus(this, ConnectivityManager.TYPE_MOBILE)) {
                    sendBytesMessage("/get-mobile-data-status", "on".getBytes());
                } else {
                    sendBytesMessage("/get-mobile-data-status", "off".getBytes());
                }
                break;

            case "/get-wifi-status":
                peerId = messageEvent.getSourceNodeId();
                if(DeviceUtils.getInternetStatus(this, ConnectivityManager.TYPE_WIFI)) {
                    sendBytesMessage("/get-wifi-status", "on".getBytes());
                } else {
                    sendBytesMessage("/get-wifi-status", "off".getBytes());
                }
                break;

            case "/send-mobile-data":
                peerId = messageEvent.getSourceNodeId();
                // The payload is decoded with the platform default charset; only the exact strings
                // "on" and "off" change the setting, yet "done" is sent back in every case.
                String message = new String(messageEvent.getData());
                if(message.equals("on")) {
                    DeviceUtils.setMobileData(this, true);
                } else if(message.equals("off")) {
                    DeviceUtils.setMobileData(this, false);
                }
                sendStringMessage(path, "done");
                break;

            case "/send-wifi":
                peerId = messageEvent.getSourceNodeId();
                message = new String(messageEvent.getData());
                if(message.equals("on")) {
                    DeviceUtils.setWifi(this, true);
                } else if(message.equals("off")) {
                    DeviceUtils.setWifi(this, false);
                }
                sendStringMessage(path, "done");
                break;

            case "/get-hotspot":
                peerId = messageEvent.getSourceNodeId();
                if(HotspotUtils.isHotspotOn(this)) {
                    sendBytesMessage("/get-hotspot", "on".getBytes());
                } else {
                    sendBytesMessage("/get-hotspot", "off".getBytes());
                }
                break;

            case "/send-hotspot":
                peerId = messageEvent.getSourceNodeId();
                message = new String(messageEvent.getData());
                // Stays false for any payload other than "on" or "off", so the watch then gets the
                // failure text.
                boolean result = false;

                if(message.equals("on")) {
                    result = HotspotUtils.configApState(this, true);
                } else if(message.equals("off")) {
                    result = HotspotUtils.configApState(this, false);
                }
                if(result)
                    sendStringMessage(path, "done");
                else
                    sendStringMessage(path, "Hotspot can't be created.");
                break;

            case "/send-tweet":
                message = new String(messageEvent.getData());
                peerId = messageEvent.getSourceNodeId();

                FlurryAgent.logEvent("Twitter_Sharing");
                if(isLoggedIn()) {
                    sendTweet(message);
                } else {
                    requestLogin();
                }
                break;

            // This case and /share-fb-photo leave peerId as set by an earlier message, so a login
            // request goes to that node.
            case "/share-fb-twitter":
                FlurryAgent.logEvent("Sharing_Photo_Twitter");
                if(isLoggedIn()) {
                    shareTwitterPhoto();
                } else {
                    requestLogin();
                }

                break;

            case "/share-fb-photo":

				FlurryAgent.logEvent("Sharing_Photo_Facebook");

                // Takes the active session if there is one, otherwise one restored from the cache;
                // the upload only starts when either exists.
                Session session;
                if (Session.getActiveSession() != null) {
                    session = Session.getActiveSession();
                } else {
                    session = Session.openActiveSessionFromCache(getApplicationContext());
                }

                if (session != null) {
                    uploadPhotoToFacebook(session);
                } else {
                    requestLogin();
                }
                break;

            case "/get-current-brightness":
                peerId = messageEvent.getSourceNodeId();
                sendStringMessage(path, String.valueOf(DeviceUtils.getCurrentBrightness(this)));
                break;

            case "/brightness-path":
                peerId = messageEvent.getSourceNodeId();
                message = new String(messageEvent.getData());
                // The payload must be a decimal integer string; anything else throws
                // NumberFormatException out of this method.
                int brightness = Integer.parseInt(message);
                Log.d("SoundAlarm", "Brightness : " + brightness);
                DeviceUtils.setCurrentBrightness(this, brightness);
                break;

            case "/volume-path":

				FlurryAgent.logEvent("Setting_Volume_Level");

                byte[] volumeData = messageEvent.getData();
                // Byte 0 is the volume and byte 1 the stream type; for example {5, 3} sets stream
                // 3 to 5. A payload shorter than 2 bytes throws.
                audioManager.setStreamVolume(volumeData[1], volumeData[0], 0);
                break;

            case "/find-phone":
                peerId = messageEvent.getSourceNodeId();
                // Payload "2" starts the find-phone alarm and any other integer stops it.
                if(Integer.parseInt(new String(messageEvent.getData())) == 2)
                    setAlarmPlaying(true);
                else
                    setAlarmPlaying(false);
                break;

            case "/get-sound-mode":
                peerId = messageEvent.getSourceNodeId();

                // The ringer mode is sent as its decimal text, e.g. "2".
                sendBytesMessage(path, String.valueOf(audioManager.getRingerMode()).getBytes());
                break;

            case "/set-sound-mode":
                byte mode = messageEvent.getData()[0];

                peerId = messageEvent.getSourceNodeId();

                // Sets the mode, blocks this thread for 500 ms, then sets it again before
                // replying.
                audioManager.setRingerMode(mode);

                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                audioManager.setRingerMode(mode);

                // Reply bytes are {1, mode}, sent with no result callback.
                Wearable.MessageApi.sendMessage(apiClient, peerId, "/set-sound-mode", new byte[]{1, mode});

                FlurryAgent.logEvent("Setting_Sound_Profile");
                break;

            case "/lock-phone":
                peerId = messageEvent.getSourceNodeId();
                boolean isLocked = DeviceUtils.lockPhone(this);
                // The reply is "0" when lockPhone returns true and "1" otherwise.
                sendStringMessage(path, isLocked? String.valueOf(0) : String.valueOf(1));
                break;

            case "/get-max-volume":
				peerId = messageEvent.getSourceNodeId();

				// Byte 0 is the stream's maximum and byte 1 its current volume; byte 2 stays 0.
				// Both are read for the stream whose index is in byte 0 of the request.
				byte[] volumes = new byte[3];
				volumes[0] = (byte) audioManager
						.getStreamMaxVolume(messageEvent.getData()[0]);
				volumes[1] = (byte) audioManager
						.getStreamVolume(messageEvent.getData()[0]);

				Wearable.MessageApi
						.sendMessage(apiClient, peerId, "/get-max-volume",
								volumes)
						.setResultCallback(new MaxVolumeCallback(this));

				break;

            case "/share-status":
				Log.d("SoundAlarm", "in Handler Send Status");
				String status = new String(messageEvent.getData());
				peerId = messageEvent.getSourceNodeId();
				// The text is kept so that a later retry of postStatusUpdate, after permission is
				// granted, can still publish it.
				pendingStatus = status;

				FlurryAgent.logEvent("Facebook_Sharing");

				requestStatusUpdate();
                break;

            default:
                break;
		}
	}

	/**
	 * Find-phone counterpart of the alarm branch in onDataChanged; it also saves the pre-alarm
	 * volume under the "volume" preference.
	 */
	private void setAlarmPlaying(boolean isPlaying) {

		if(AppConfig.sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
			flashController = Camera2FlashController.getInstance(this);
		else
			flashController = LegacyFlashController.getInstance(this);

		if (isPlaying) {
			originalVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_ALARM);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("volume", originalVolume);
			// apply() writes in the background, so the saved volume is not guaranteed to be on
			// disk when ringing starts.
			editor.apply();

			mediaPlayer.reset();
			audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
					maxVolume, 0);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

			try {
				mediaPlayer.setDataSource(getApplicationContext(), alarmUri);
				mediaPlayer.prepare();
				mediaPlayer.start();

				// Turn On Screen
				DeviceUtils.turnOnOffScreen(
						this, true);

				flashController.turnOnFlashLight();

			} catch (Exception e) {
				Log.e("SoundAlarm",
						"Failed to prepare media player to play alarm.", e);
			}
			finally {
                // Being in finally, the FindPhoneRunnable thread starts even when playback failed.
                new Thread(new FindPhoneRunnable(this)).start();
			}

		} else {
			try {
				// Prefers the persisted volume and falls back to the static field when none was
				// saved.
				int savedVolume = preferences.getInt("volume", originalVolume);
				audioManager.setStreamVolume(
						AudioManager.STREAM_ALARM, savedVolume, 0);

				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();



				// Turn Off Screen
				DeviceUtils.turnOnOffScreen(
						this, false);

				flashController.turnOffFlashLight();
				flashController.releaseCameraResource();
				// Cleared after release; the next call chooses a controller again through
				// getInstance.
				flashController = null;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	/**
	 * Encodes the text with the default charset; the reply goes to peerId.
	 */
	private void sendStringMessage(String path, String message) {
		Wearable.MessageApi.sendMessage(apiClient, peerId, path,
				message.getBytes())
				.setResultCallback(new StringMessageCallback(this));
	}

	private void sendBytesMessage(String path, byte[] message) {
		Wearable.MessageApi.sendMessage(apiClient, peerId, path, message).setResultCallback(new BytesMessageCallback(this));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("SoundAlarm", "onStartCommand called");

		// The platform may restart the service with a null intent, and in that case only the
		// Flurry session starts.
		if (intent != null) {
			// When the capture activity reports failure, only /send-failed is sent to the watch.
			boolean failed = intent.getBooleanExtra("failed", false);

			if(!failed) {
				imageFile = new File(intent
						.getStringExtra("imagePath"));

				// -1 is used when no "orientation" extra is given.
				int orientation = intent
						.getIntExtra("orientation", -1);

				// Tells the watch the capture finished before scaling starts, with an empty
				// payload.
				Wearable.MessageApi.sendMessage(apiClient, peerId, "/photo-captured", null).setResultCallback(new PhotoCapturedCallback(this));

				try {
					photo = DeviceUtils.scaleImage(getApplicationContext(),
							Uri.fromFile(imageFile), orientation, imageFile);
					if (photo != null) {
						sendPhotoAsset(DeviceUtils.toAsset(createThumbnail(
								photo.getWidth(), photo.getHeight())));
					}

				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
			} else {
				Wearable.MessageApi.sendMessage(apiClient, peerId, "/send-failed", null).setResultCallback(new SendFailedCallback(this));
			}
		}

        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

        // Uses the superclass's return value for the restart mode.
        return super.onStartCommand(intent, flags, startId);
	}

	public void sendTweet(String msg) {
		new Thread(new TweetRunnable(this, msg)).start();
	}

	// Twitter Photo
	private void shareTwitterPhoto() {
		new Thread(new TwitterPhotoRunnable(this)).start();
	}

	// Facebook
	private boolean hasPublishPermission() {

        Session session;
        if(Session.getActiveSession() != null)
            session = Session.getActiveSession();
        else
            session = Session.openActiveSessionFromCache(getApplicationContext());

		// Publishing needs a session that exists and has been granted "publish_actions".
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}

	private void uploadPhotoToFacebook(Session session) {
		try {
			// Uploads the last captured photo; if no capture has succeeded, photo is still null.
			Request uploadRequest = Request.newUploadPhotoRequest(session,
					photo, new PhotoUploadCallback(this));
			uploadRequest.executeAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static SharedPreferences getPreferences(SoundAlarmListenerService obj) { return obj.preferences;}

    private boolean isLoggedIn() {
        // Login counts as present only when an "oauth_token" string is stored in the preferences.
        return preferences.getString("oauth_token", null) != null;
    }

    private void requestLogin() {
		// Asks the watch to prompt for login, with the message text read from resources.
		Wearable.MessageApi
				.sendMessage(apiClient, peerId, "/login-request",
						getResources().getString(R.string.dialog_login_message)
								.getBytes())
				.setResultCallback(new LoginRequestCallback(this));
	}

	/**
	 * Passed as allowLogin; nothing shown here assigns it, so it keeps its default of false.
	 */
	private boolean autoLogin;
	private PendingAction pendingAction = PendingAction.NONE;
	private String pendingStatus = null;

	private void requestStatusUpdate() {
		Log.d("SoundAlarm", "onClickPostStatusUpdate");
		performPublishForStatus(PendingAction.POST_STATUS_UPDATE, autoLogin);
	}

	/**
	 * With a session, publishes at once if permission exists, otherwise posts message 5 to the
	 * handler and leaves the action pending. With no session it either runs the action anyway or
	 * asks the watch to log in, depending on allowLogin.
	 */
	private void performPublishForStatus(PendingAction action,
			boolean allowLogin) {

        Session session;
        if(Session.getActiveSession() != null)
            session = Session.getActiveSession();
        else
            session = Session.openActiveSessionFromCache(getApplicationContext());

        if (session != null) {
			pendingAction = action;
			if (hasPublishPermission()) {
				Log.d("SoundAlarm", "hasPublishPermission");
				handlePendingAction();
			} else {
				handler.sendEmptyMessage(5);
			}
		} else {
			Log.d("SoundAlarm", "Session is null");
			if (allowLogin) {
				pendingAction = action;
				handlePendingAction();
			} else {
				requestLogin();
			}
		}
	}

	private void handlePendingAction() {
		Log.d("SoundAlarm", "handlePendingAction");
		// The field is cleared before dispatch so that postStatusUpdate can set it again when it
		// cannot publish yet.
		PendingAction previouslyPendingAction = pendingAction;
		pendingAction = PendingAction.NONE;
		switch (previouslyPendingAction) {

		case POST_STATUS_UPDATE:
			postStatusUpdate();
			break;
		case NONE:
			break;
		}
	}

    /**
     * Lets outside code retry the publish flow, for example once permission has been granted.
     */
    public static void triggerStatusUpdate(SoundAlarmListenerService obj) { obj.requestStatusUpdate();}

    private void postStatusUpdate() {
		Log.d("SoundAlarm", "postStatusUpdate");
        Session session;

		// Both a publish permission and some pending text are needed; otherwise the action is
		// armed again for the next attempt.
		if (hasPublishPermission() && pendingStatus != null) {
			final String message = pendingStatus;

            if(Session.getActiveSession() != null)
                session = Session.getActiveSession();
            else
                session = Session.openActiveSessionFromCache(getApplicationContext());

			// Publishes asynchronously; StatusUpdateCallback gets the message text along with the
			// result.
			Request request = Request.newStatusUpdateRequest(session, message,
					null, null, new StatusUpdateCallback(this, message));
			request.executeAsync();
		} else {
			pendingAction = PendingAction.POST_STATUS_UPDATE;
		}
	}

    public static String setPendingStatus(SoundAlarmListenerService obj, String status) { obj.pendingStatus = status; return status;}

    /**
     * Passes the publish result on to showPublishResult.
     */
    public static void forwardPublishResult(SoundAlarmListenerService obj, String unused, GraphObject result, FacebookRequestError error) { obj.showPublishResult(unused, result, error);}

    public static void forwardReply(SoundAlarmListenerService obj, String path, String message) { obj.sendStringMessage(path, message);}

    private void showPublishResult(String unused, GraphObject result,
                                   FacebookRequestError error) {
        String alertMessage;
        Log.d("Service::", "showPublishResult");
        if (error == null) {
            Log.d("Service::", "no error");
            // The returned id is not used; this call only needs result to be non-null.
            result.cast(GraphObjectId.class).getId();
            // On success the watch gets a fixed resource string; on failure it gets the SDK's
            // error message, both on /share-status.
            alertMessage = getResources().getString(R.string.wear_fb_result);
            sendStringMessage("/share-status", alertMessage);
        } else {
            alertMessage = error.getErrorMessage();
            Log.d("Service::", "error:: " + alertMessage);
            sendStringMessage("/share-status", alertMessage);
        }
    }
}
