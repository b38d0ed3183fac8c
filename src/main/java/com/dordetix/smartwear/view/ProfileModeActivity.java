/*
 * Shows a watch screen that reads and sets the phone's ringer mode through wearable messages to
 * the node named by the nodeId extra. onConnected asks for the current mode, and onMessageReceived
 * turns the numeric reply into a message for the SoundModeHandler built in onCreate. Tapping
 * silent, vibrate or normal highlights that button, sends the matching AudioManager ringer mode
 * and updates the status text right away. The static getProgressBar and showMode let code outside
 * the class reach the private views of a given activity.
 */
package com.dordetix.smartwear.view;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordetix.smartwear.R;

import unnamed.DataEventBuffer;
import unnamed.MessageApi;
import unnamed.MessageEvent;
import unnamed.ResultCallback;
import unnamed.SoundModeHandler;
import unnamed.Wearable;

/**
 * View mobile profile mode dialog layout, sends commands to the phone to get and set
 * its sound mode
 *
 */
public class ProfileModeActivity extends BaseActivity implements View.OnClickListener {

    private String nodeId;
    private TextView statusText;
    private ImageView btnSilent, btnVibrate, btnNormal;
    private ProgressBar progressBar;
    private SoundModeHandler handler;

    private final String tagName = "ProfileModeActivity";

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        // The spinner is shown while the phone's current mode is requested, once the stub has
        // inflated it; the request has no payload.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // get current sound mode
        sendCommand("/get-sound-mode", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_mode);

        nodeId = getIntent().getStringExtra("nodeId");

        handler = new SoundModeHandler(this);

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                statusText = (TextView) stub.findViewById(R.id.status_text);
                btnSilent = (ImageView) stub.findViewById(R.id.btn_silent);
                btnVibrate = (ImageView) stub.findViewById(R.id.btn_vibrate);
                btnNormal = (ImageView) stub.findViewById(R.id.btn_normal);
                progressBar = (ProgressBar) stub.findViewById(R.id.progress_bar);

                btnSilent.setOnClickListener(ProfileModeActivity.this);
                btnVibrate.setOnClickListener(ProfileModeActivity.this);
                btnNormal.setOnClickListener(ProfileModeActivity.this);

            }
        });

    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {

    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Only /get-sound-mode is handled; messages on any other path are ignored.
        switch (messageEvent.getPath()) {
            case "/get-sound-mode":
                Message msg = new Message();
                // The reply is decimal text, so the payload "1" becomes what 1; a payload that is
                // not an integer makes parseInt throw NumberFormatException.
                msg.what = Integer.parseInt(new String(messageEvent.getData()));
                handler.sendMessage(msg);
                break;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_silent:
                // Icons and text change before the send and are never rolled back, because
                // sendCommand ignores the send result.
                updateModeIcons(true, false, false);
                // Set commands send the ringer mode as a raw byte, not text, unlike the get reply,
                // which is parsed as text.
                sendCommand("/set-sound-mode", new byte[]{AudioManager.RINGER_MODE_SILENT});
                statusText.setText(getResources().getString(R.string.silent_mode));
                break;
            case R.id.btn_vibrate:
                updateModeIcons(false, true, false);
                sendCommand("/set-sound-mode", new byte[]{AudioManager.RINGER_MODE_VIBRATE});
                statusText.setText(getResources().getString(R.string.vibrate_mode));
                break;
            case R.id.btn_normal:
                updateModeIcons(false, false, true);
                sendCommand("/set-sound-mode", new byte[]{AudioManager.RINGER_MODE_NORMAL});
                statusText.setText(getResources().getString(R.string.normal_mode));
                break;
        }
    }

    /**
     * @param isSilent mobile device is in silent mode
     * @param isVibrate mobile device is in vibrate mode
     * @param isNormal mobile device is in normal mode
     */
    private void updateModeIcons(boolean isSilent, boolean isVibrate, boolean isNormal) {
        btnSilent.setActivated(isSilent);
        btnVibrate.setActivated(isVibrate);
        btnNormal.setActivated(isNormal);
    }

    /**
     * Static accessor that gives code outside the class this activity's spinner; it returns null
     * before the stub has inflated.
     */
    public static ProgressBar getProgressBar(ProfileModeActivity a) {
        return a.progressBar;
    }

    /**
     * Applies a mode from outside the class by setting the three icons and showing the string
     * resource modeText; statusText must already be inflated.
     */
    public static void showMode(ProfileModeActivity a, boolean isSilent, boolean isVibrate, boolean isNormal, int modeText) {
        a.updateModeIcons(isSilent, isVibrate, isNormal);
        a.statusText.setText(modeText);
    }

    /**
     * Sends the bytes to nodeId on the given path; the result callback is empty, so a failed send
     * leaves the screen unchanged.
     */
    private void sendCommand(String path, byte[] msg) {
        Wearable.MessageApi.sendMessage(apiClient, nodeId, path, msg).setResultCallback(
                new ResultCallback<MessageApi.SendMessageResult>() {
                    @Override
                    public void onResult(MessageApi.SendMessageResult sendMessageResult) {

                    }
                }
        );
    }
}
