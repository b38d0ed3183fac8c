/*
 * This watch screen sets a brightness level either on the paired phone or on the watch itself,
 * chosen by the device_position extra. Position 0 sends the level as a decimal string on
 * /brightness-path to the node given in nodeId, and position 1 applies it locally through
 * BrightnessUtils. The seek bar and text view are handed in after layout inflation by
 * BrightnessChangeLayoutListener through the static setters. On connect, position 0 asks the phone
 * for its current level, and the reply on /get-current-brightness moves the seek bar. The step
 * buttons and the seek bar both push every change out.
 */
package com.dordetix.smartwear.view;

import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordetix.smartwear.R;

import unnamed.BrightnessChangeLayoutListener;
import unnamed.BrightnessMessageCallback;
import unnamed.BrightnessUtils;
import unnamed.DataEventBuffer;
import unnamed.MessageEvent;
import unnamed.Wearable;

public class BrightnessChangeActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Current level; the step buttons move it by 20, and the up button sets it to 255 once the
	 * seek bar's max is reached.
	 */
	private int brightness;
	/**
	 * 0 means phone and 1 means watch; a missing extra gives -1, which matches neither branch, so
	 * changes then only move the seek bar.
	 */
	private byte devicePosition;
	private final String tag = "BrightnessChange";
	private SeekBar seekBar;
	private TextView brightnessText;
	private String nodeId;

	public static int setBrightnessLevel(BrightnessChangeActivity a, int level) {
		a.brightness = level;
		return level;
	}

	public static SeekBar getSeekBar(BrightnessChangeActivity a) {
		return a.seekBar;
	}

	public static SeekBar setSeekBar(BrightnessChangeActivity a, SeekBar v) {
		a.seekBar = v;
		return v;
	}

	public static TextView setBrightnessText(BrightnessChangeActivity a, TextView v) {
		a.brightnessText = v;
		return v;
	}

	public static byte getDevicePosition(BrightnessChangeActivity a) {
		return a.devicePosition;
	}

	public static int getBrightnessLevel(BrightnessChangeActivity a) {
		return a.brightness;
	}

	public static TextView getBrightnessText(BrightnessChangeActivity a) {
		return a.brightnessText;
	}

	/**
	 * Handles both step buttons by view id, and each branch updates the seek bar before pushing
	 * the value: at 100, a down press gives 80 and sends "80".
	 */
	public void setBrightness(View v) {
		switch (v.getId()) {
		case R.id.btnBrightnessDown:
			if(brightness > 0){
				brightness -= 20;
				seekBar.setProgress(brightness);
				if (devicePosition == 0) {
					sendToWear("/brightness-path",String.valueOf(brightness).getBytes());
				} else if (devicePosition == 1) {
					//send brightness directly
					BrightnessUtils.setCurrentBrightness(this, brightness);
				}
			} else {
				// At zero or below, the level is pinned to 0 and still pushed out again.
				brightness = 0;
				seekBar.setProgress(brightness);
				if (devicePosition == 0) {
					sendToWear("/brightness-path",String.valueOf(brightness).getBytes());
				} else if (devicePosition == 1) {
					// send brightness directly
					BrightnessUtils.setCurrentBrightness(this, brightness);
				}
			}
			break;
		case R.id.btnBrightnessUp:
			// The upper bound is read from the seek bar, so the layout listener must have set
			// seekBar before this button can be used.
			if(brightness < seekBar.getMax()){
				brightness += 20;
				seekBar.setProgress(brightness);
				if (devicePosition == 0) {
					sendToWear("/brightness-path",String.valueOf(brightness).getBytes());
				} else if (devicePosition == 1) {
					//send brightness directly
					BrightnessUtils.setCurrentBrightness(this, brightness);
				}
			} else {
				brightness = 255;
				seekBar.setProgress(brightness);
				if (devicePosition == 0) {
					sendToWear("/brightness-path",String.valueOf(brightness).getBytes());
				} else if (devicePosition == 1) {
					// send brightness directly
					BrightnessUtils.setCurrentBrightness(this, brightness);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The path is handed to the result callback together with the activity; nodeId comes from the
	 * launching intent and is null when that extra was absent.
	 */
	private void sendToWear(String path, byte[] data) {
		// Send the RPC
		Wearable.MessageApi.sendMessage(apiClient, nodeId, path, data).setResultCallback(new BrightnessMessageCallback(this, path));
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		super.onConnected(connectionHint);
		// asks the phone for its current brightness.
		if (devicePosition == 0) {
			// The request's only payload is the position byte, which is always 0 on this branch.
			sendToWear("/get-current-brightness", new byte[] { devicePosition });
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brightness_change);
		nodeId = getIntent().getStringExtra("nodeId");
		// getIntExtra falls back to -1 when the extra is missing, and the byte cast keeps it at
		// -1.
		devicePosition = (byte) getIntent().getIntExtra("device_position", -1);

		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);

		// The views exist only after the stub has inflated its layout, so all view wiring is
		// deferred to the listener.
		stub.setOnLayoutInflatedListener(new BrightnessChangeLayoutListener(this));
	}

	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {

	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		switch (messageEvent.getPath()) {
		case "/get-current-brightness":
			// The reply is the level as decimal text, so the bytes of "120" give 120; non-numeric
			// data makes parseInt throw NumberFormatException.
			brightness = Integer.parseInt(new String(messageEvent.getData()));
			seekBar.setProgress(brightness);
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		// fromUser is not checked, so changes made through setProgress are forwarded the same way
		// as drags.
		brightness = progress;
		if (devicePosition == 0) {
			sendToWear("/brightness-path", String.valueOf(progress).getBytes());
		} else if (devicePosition == 1) {
			//change brightness of device
			BrightnessUtils.setCurrentBrightness(this, brightness);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
