/*
 * This watch screen asks the first nearby node to capture a photo. A click shows a loading dialog,
 * hides the content and sends an empty /capture-image message. The outcome returns either through
 * the send callback or as /photo-captured and /send-failed messages, which become
 * ConfirmPhotoHandler messages 0 and 1. Views and a Roboto typeface are wired in after inflation
 * by ConfirmPhotoLayoutListener through the static setters, and the static getters give helper
 * classes access to the views and the dialog.
 */
package com.dordetix.smartwear.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordetix.smartwear.R;

import unnamed.CaptureImageCallback;
import unnamed.ConfirmPhotoHandler;
import unnamed.ConfirmPhotoLayoutListener;
import unnamed.DataEventBuffer;
import unnamed.LoadingDialog;
import unnamed.MessageEvent;
import unnamed.Wearable;

public class ConfirmPhotoActivity extends BaseActivity implements View.OnClickListener {

	private String tag = "ConfirmPhotoActivity";
	private RelativeLayout contentLayout;
	private TextView messageText;
	/**
	 * Replaced on each click and null before the first one, so callers of getProgressDialog must
	 * allow for null.
	 */
	private LoadingDialog progressDialog;

	/**
	 * Built along with the instance; message 0 reports a captured photo and message 1 a failure,
	 * as sent below.
	 */
	Handler handler = new ConfirmPhotoHandler(this);

	public static RelativeLayout setContentLayout(ConfirmPhotoActivity a, RelativeLayout v) {
		a.contentLayout = v;
		return v;
	}

	public static TextView getMessageText(ConfirmPhotoActivity a) {
		return a.messageText;
	}

	public static TextView setMessageText(ConfirmPhotoActivity a, TextView v) {
		a.messageText = v;
		return v;
	}

	public static RelativeLayout getContentLayout(ConfirmPhotoActivity a) {
		return a.contentLayout;
	}

	public static LoadingDialog getProgressDialog(ConfirmPhotoActivity a) {
		return a.progressDialog;
	}

	public static String getLogTag(ConfirmPhotoActivity a) {
		return a.tag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_photo);

		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		// The typeface is loaded from the app assets; a missing file makes createFromAsset throw.
		Typeface roboto = Typeface.createFromAsset(this.getAssets(), "RobotoCondensed-Light.ttf");
		stub.setOnLayoutInflatedListener(new ConfirmPhotoLayoutListener(this, roboto));

	}

	@Override
	public void onClick(View v) {

		// A new dialog is created on every click. The content is hidden while the request is out.
		// The request has no payload and goes to the first nearby node; with none, it fails as a
		// send does.
		progressDialog = new LoadingDialog(this, R.drawable.loading);
		progressDialog.show();
		contentLayout.setVisibility(View.GONE);
		messageText.setText(getString(R.string.msg_capturing));
		if (nearbyNodeIds.isEmpty()) {
			// Message 1 is the same code that /send-failed produces, so both failures go through
			// one handler path.
			handler.sendEmptyMessage(1);
			return;
		}

		// Send the RPC
		// What to do once the message has been sent.
		Wearable.MessageApi.sendMessage(apiClient, nearbyNodeIds.get(0),
				"/capture-image", null).setResultCallback(new CaptureImageCallback(this));
	}

	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {

	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		if (messageEvent.getPath().equals("/photo-captured")) {
			// Message 0 only signals success; no photo data is read from the event.
			handler.sendEmptyMessage(0);
		} else if (messageEvent.getPath().equals("/send-failed")) {
			// if failed to send
			handler.sendEmptyMessage(1);
		}
	}

}
