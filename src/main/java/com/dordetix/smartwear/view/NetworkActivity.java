/*
 * Shows a watch screen that reads and switches the phone's Wi-Fi or hotspot state through wearable
 * messages. onCreate picks a send path, a status path and a label from the internet_type extra.
 * onConnected asks for the current state on the status path, and taps send "on" or "off" on the
 * send path. Replies arrive in onMessageReceived and are passed to handler, which hides the
 * spinner after a send reply and redraws the buttons and text after a status reply.
 */
package com.dordetix.smartwear.view;

import android.os.Bundle;
import android.os.Handler;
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
import unnamed.Wearable;

public class NetworkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Target node for every message, taken from the nodeId extra in onCreate.
     */
    private String nodeId;

    private TextView statusText, titleText;

    private ImageView btnOn, btnOff;
    private ProgressBar progressBar;

    /**
     * Set together by onCreate: for "wifi" they are /send-wifi, /get-wifi-status and the Wi-Fi
     * label, and for "hotspot" they are /send-hotspot, /get-hotspot and the hotspot label; any
     * other value leaves all three null.
     */
    private String sendPath, statusPath, label;
    private String tagName = "NetworkActivity";

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        // Requests the current state with no payload; the answer comes back on the status path and
        // becomes handler message 1.
        sendCommand(statusPath, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);

        if (getIntent().getStringExtra("internet_type").equals("wifi")) {
            //set up information for wifi widget
            sendPath = "/send-wifi";
            statusPath = "/get-wifi-status";
            label = getString(R.string.text_set_wifi);
        }else if(getIntent().getStringExtra("internet_type").equals("hotspot")){
            //set up information for hotspot widget
            sendPath = "/send-hotspot";
            statusPath = "/get-hotspot";
            label = getString(R.string.text_set_hotspot);
        }


        nodeId = getIntent().getStringExtra("nodeId");

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                statusText = (TextView) stub.findViewById(R.id.status_text);
                btnOn = (ImageView) stub.findViewById(R.id.btn_on);
                btnOff = (ImageView) stub.findViewById(R.id.btn_off);
                progressBar = (ProgressBar) stub.findViewById(R.id.progress_bar);
                titleText = (TextView) stub.findViewById(R.id.title_text);

                btnOn.setOnClickListener(NetworkActivity.this);
                btnOff.setOnClickListener(NetworkActivity.this);
            }
        });
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {

    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // A reply on either send path only confirms the change, so it just ends the spinner that
        // onClick showed.
        if (messageEvent.getPath().equals("/send-wifi") || messageEvent.getPath().equals("/send-hotspot")) {
            handler.sendEmptyMessage(0);
        } else if (messageEvent.getPath().equals("/get-wifi-status") || messageEvent.getPath().equals("/get-hotspot") ) {

            Message msg = new Message();
            msg.what = 1;

            // Only the exact text "on" counts as on; any other payload, such as "off", gives
            // false.
            if (new String(messageEvent.getData()).equals("on"))                //get wifi status
                msg.obj = true;
            else
                msg.obj = false;
            handler.sendMessage(msg);
        }
    }


    @Override
    public void onClick(View v) {
        // The buttons and text change at once without waiting for the phone; the spinner stays
        // until a reply arrives on the send path.
        progressBar.setVisibility(View.VISIBLE);
        switch (v.getId()) {
            case R.id.btn_on:
                // send true if it's turned on
                sendCommand(sendPath, "on".getBytes());
                updateState(true);
                break;
            case R.id.btn_off:
                // send false if it's turned off
                sendCommand(sendPath, "off".getBytes());
                updateState(false);
                break;
        }
    }

    /**
     * Activates the button that matches state, deactivates the other, and writes the label, a
     * space and the on or off text.
     */
    private void updateState(boolean state) {
        if (state) {
            btnOn.setActivated(true);
            btnOff.setActivated(false);
            statusText.setText(label + " " +getString(R.string.on));
        } else {
            btnOn.setActivated(false);
            btnOff.setActivated(true);
            statusText.setText(label+" "+getString(R.string.off));
        }
    }

    private void sendCommand(String path, byte[] msg) {
        Wearable.MessageApi.sendMessage(apiClient, nodeId, path, msg).setResultCallback(
                new ResultCallback<MessageApi.SendMessageResult>() {
                    @Override
                    public void onResult(MessageApi.SendMessageResult sendMessageResult) {

                    }
                }
        );
    }

    /**
     * Created on the main thread along with the activity, so messages posted from
     * onMessageReceived are handled there: what 0 hides the spinner, and what 1 passes the Boolean
     * in obj to updateState.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    updateState((boolean) msg.obj);
                    break;
            }
        }
    };

}
