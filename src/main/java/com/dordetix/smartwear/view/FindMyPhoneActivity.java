package com.dordetix.smartwear.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.ImageView;

import com.dordetix.smartwear.R;

import unnamed.DataEventBuffer;
import unnamed.MessageApi;
import unnamed.MessageEvent;
import unnamed.ResultCallback;
import unnamed.Wearable;

/**
 * View find my phone dialog layout, the purpose is sending commands to the phone
 * to sound or quiet the ring
 */
public class FindMyPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True from the ring command until a stop command. Every path that sends the stop command
     * clears it, so each ring gets at most one stop.
     */
    private boolean ringing = false;
    private ImageView btnOn, btnOff;
    private String nodeId;
    private final Handler timeoutHandler = new Handler();

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_my_phone);

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // Id of the phone node, taken from the launching intent's "nodeId" extra. Every command in
        // this screen is sent to it.
        nodeId = getIntent().getStringExtra("nodeId");

        // The buttons exist only after the stub inflates its round or square layout, so the
        // listeners are attached here and not directly in onCreate.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {

                btnOn = (ImageView) stub.findViewById(R.id.btn_on);
                btnOff = (ImageView) stub.findViewById(R.id.btn_off);

                btnOn.setOnClickListener(FindMyPhoneActivity.this);
                btnOff.setOnClickListener(FindMyPhoneActivity.this);
            }
        });

    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {

    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        //turn off ringing when closing activity
        if (ringing) {
            btnOff.setActivated(true);
            btnOn.setActivated(false);
            sendCommand("/find-phone",
                    String.valueOf(3));// stop ringing phone
            ringing = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_on:
                // A tap while already ringing does nothing, so no duplicate ring command or second
                // timer is started.
                if (!ringing) {

                    // ring the phone
                    sendCommand("/find-phone",
                            String.valueOf(2));

                    ringing = true;

                    btnOn.setActivated(true);
                    btnOff.setActivated(false);

                    // timeout 10s; an earlier ring's timer is cancelled, so it can't stop this one
                    timeoutHandler.removeCallbacksAndMessages(null);
                    timeoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This check makes it do nothing when ringing was already stopped by
                            // the off button or onPause.
                            if (ringing) { //if the ringing is still turning on
                                btnOff.setActivated(true);
                                btnOn.setActivated(false);

                                // stop ringing
                                sendCommand("/find-phone",
                                        String.valueOf(3));

                                ringing = false;
                            }
                        }
                    }, 10000L);
                }
                break;
            case R.id.btn_off:
                if (ringing) {

                    btnOff.setActivated(true);
                    btnOn.setActivated(false);

                    // stop ringing
                    sendCommand("/find-phone",
                            String.valueOf(3));

                    ringing = false;
                }
                break;
        }
    }

    /**
     * Send the command for interact with phone
     *
     * @param path the function calls phone's feature
     * @param msg  the command for the phone
     */
    private void sendCommand(String path, String msg) {
        // The command travels as the bytes of its decimal text, so "3" becomes a single byte. The
        // send result is ignored.
        Wearable.MessageApi.sendMessage(apiClient, nodeId, path, msg.getBytes()).setResultCallback(
                new ResultCallback<MessageApi.SendMessageResult>() {
                    @Override
                    public void onResult(MessageApi.SendMessageResult sendMessageResult) {

                    }
                }
        );
    }

}
