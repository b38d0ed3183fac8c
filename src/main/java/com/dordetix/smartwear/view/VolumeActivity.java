/*
 * Lets the user set the level of one audio stream on a remote node, with the node id and stream
 * code taken from the launching intent. Once the inherited connection callback fires, it sends the
 * stream code on the max-volume path, and a reply on that path is posted to the handler as message
 * 1. Seek bar moves and the up/down buttons change the volume field, and each change is sent as a
 * two-byte message on the volume path. The static accessors let the handler, listener and callback
 * classes read and set the private fields.
 */
package com.dordetix.smartwear.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordetix.smartwear.R;

import unnamed.DataEventBuffer;
import unnamed.MessageEvent;
import unnamed.Wearable;
import unnamed.VolumeLayoutInflatedListener;
import unnamed.VolumeSendResultCallback;
import unnamed.VolumeMaxResultCallback;
import unnamed.VolumeActivityHandler;

public class VolumeActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private SeekBar volumeSeekBar;
    private TextView volumeTextView;
    private int volume;
    /**
     * Stream code from the intent, narrowed to a byte and sent with every request.
     */
    private byte volumeCode;
    private String nodeId;
    private String volumePath = "/volume-path";
    private String getMaxVolumePath = "/get-max-volume";
    private String logTag = "VolumeActivity";

    Handler handler = new VolumeActivityHandler(this);

    // Accessors used by the handler, listener and callback classes.
    public static int setCurrentVolume(VolumeActivity activity, int volume) {
        activity.volume = volume;
        return volume;
    }

    public static SeekBar getVolumeSeekBar(VolumeActivity activity) {
        return activity.volumeSeekBar;
    }

    public static SeekBar setVolumeSeekBar(VolumeActivity activity, SeekBar volumeSeekBar) {
        activity.volumeSeekBar = volumeSeekBar;
        return volumeSeekBar;
    }

    public static TextView setVolumeTextView(VolumeActivity activity, TextView volumeTextView) {
        activity.volumeTextView = volumeTextView;
        return volumeTextView;
    }

    public static byte getVolumeCode(VolumeActivity activity) {
        return activity.volumeCode;
    }

    public static TextView getVolumeTextView(VolumeActivity activity) {
        return activity.volumeTextView;
    }

    public static String getLogTag(VolumeActivity activity) {
        return activity.logTag;
    }

    private void sendVolume(String path, int volume) {
        byte[] bytes = new byte[2];
        // The cast keeps only the low 8 bits, so a level of 200 is sent as -56.
        bytes[0] = (byte) volume;
        bytes[1] = volumeCode;
        Wearable.MessageApi.sendMessage(apiClient, nodeId, path, bytes).setResultCallback(new VolumeSendResultCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        nodeId = getIntent().getStringExtra("nodeId");
        // Falls back to 0 when the extra is missing.
        volumeCode = (byte) getIntent().getIntExtra("volumeCode", 0);
        Log.d(logTag, "" + volumeCode);

        stub.setOnLayoutInflatedListener(new VolumeLayoutInflatedListener(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so the setProgress calls in setVolume also reach this method
        // and send.
        volume = progress;
        sendVolume(volumePath, volume);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        // The payload is the single stream-code byte, unlike the two-byte payload of sendVolume.
        Wearable.MessageApi.sendMessage(apiClient, nodeId, getMaxVolumePath,
                new byte[]{volumeCode}).setResultCallback(new VolumeMaxResultCallback(this));
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Replies on any other path are ignored.
        if (messageEvent.getPath().equals(getMaxVolumePath)) {
            Message message = new Message();
            message.obj = messageEvent.getData();
            message.what = 1;
            handler.sendMessage(message);
        }
    }


    /**
     * Click handler for both buttons; volumeSeekBar must already be set, as the seek bar is only
     * reached through the inflated layout. With a max of 15 and a volume of 15, Up does nothing,
     * and at 0, Down does nothing.
     */
    public void setVolume(View view) {
        switch (view.getId()) {
            case R.id.btnVolumeUp:
                if (volume < volumeSeekBar.getMax()) {
                    volume += 1;
                    volumeSeekBar.setProgress(volume);
                    sendVolume(volumePath, volume);
                }
                break;
            case R.id.btnVolumeDown:
                if (volume != 0) {
                    volume -= 1;
                    volumeSeekBar.setProgress(volume);
                    sendVolume(volumePath, volume);
                }
                break;
        }
    }
}
