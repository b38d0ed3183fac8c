/*
 * Receives a photo from the phone and offers to share it. A changed data item at /image is decoded
 * into photo, and handler message 3 then swaps the status text for a four-page pager: photo,
 * Facebook, Twitter and close. Tapping an action page calls onActionCallback, which either
 * finishes or shows a loading dialog and sends a share request through shareStatus. Phone replies
 * dismiss the dialog and either confirm and finish, or show the reply text. All view changes go
 * through handler: 0 sending, 1 received, 2 text in obj, 3 show pager.
 */
package com.dordetix.smartwear.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.wearable.Asset;
import com.dordetix.smartwear.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.DataEvent;
import unnamed.DataEventBuffer;
import unnamed.DataMapItem;
import unnamed.GoogleApiClient;
import unnamed.LoadingDialog;
import unnamed.MessageApi;
import unnamed.MessageEvent;
import unnamed.ResultCallback;
import unnamed.SharePagerAdapter;
import unnamed.ShareItem;
import unnamed.Wearable;

public class SharePhotoActivity extends BaseActivity implements ActionCallBack {

    private ViewPager pager;
    private TextView statusText;

    private SharePagerAdapter pagerAdapter;
    private ImageView[] indicators = null;

    /**
     * One item per page, filled in page order by showPager; setupPager reads all four.
     */
    private ShareItem[] shareItems = new ShareItem[4];
    /**
     * Set by onDataChanged and read by showPager as the first page's image; it is null if the
     * asset could not be decoded.
     */
    public Bitmap photo;

    private LoadingDialog loadingDialog;

    private String tagName = "SharePhotoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_photo);
        pagerAdapter = new SharePagerAdapter(getFragmentManager());

        final Typeface robotoCondensedLight = Typeface.createFromAsset(getAssets(), "RobotoCondensed-Light.ttf");

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub watchViewStub) {
                statusText = (TextView) stub.findViewById( R.id.status_text );
                statusText.setTypeface(robotoCondensedLight);
            }
        });
    }


    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        for( DataEvent event : dataEventBuffer ) {
            // only changed data items
            if ( event.getType() != DataEvent.TYPE_CHANGED)
                continue;

            if( event.getDataItem().getUri().getPath().equals("/image") ){
                // Reads the asset stored under the key "photo"; if the map has none, loadBitmap
                // throws IllegalArgumentException.
                Asset photoAsset = DataMapItem.fromDataItem( event.getDataItem() ).getDataMap().getAsset("photo");
                photo = loadBitmap( apiClient, photoAsset);

                // Message 3 is sent only after photo is set, so showPager, which runs later
                // through the handler, sees the new bitmap.
                handler.sendEmptyMessage(3);

                Log.d( tagName, "Got the Bitmap" );
            }
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // A reply on any path ends the loading dialog.
        if( loadingDialog != null )
            loadingDialog.dismiss();
        if( messageEvent.getPath().equals("/share-fb-photo") ) { // when this device is OK with sharing request
            // The payload text becomes the confirmation message, and then the activity closes.
            showConfirmation( new String( messageEvent.getData() ) );
            this.finish();
        }
        else if( messageEvent.getPath().equals("/share-photo-error") ){ // share request error
            Message msg = new Message();
            msg.obj = new String( messageEvent.getData() );
            msg.what = 2;
            handler.sendMessage(msg);
        } else if( messageEvent.getPath().equals("/login-request")){
            Message msg = new Message();
            msg.obj = new String( messageEvent.getData() );
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    private Bitmap loadBitmap(GoogleApiClient googleApiClient, Asset asset) {

        if (asset == null) {
            throw new IllegalArgumentException("Asset must be non-null");
        }
        // convert asset into a file descriptor and block until it's ready
        InputStream assetInputStream = Wearable.DataApi
                .getFdForAsset(googleApiClient, asset).await().getInputStream();

        // A null stream means the asset could not be resolved; the caller then stores a null
        // photo.
        if (assetInputStream == null) {
            Log.w(tagName, "Requested an unknown Asset.");
            return null;
        }
        // decodeStream returns null for data it cannot decode, and that null is returned as well;
        // a failed close is ignored because the bitmap has already been read.
        Bitmap bitmap = BitmapFactory.decodeStream(assetInputStream);
        try {
            assetInputStream.close();
        } catch (IOException ignored) {
        }
        return bitmap;
    }

    private void setupPager() {
        SharePhotoFragment fragment1 = SharePhotoFragment.newInstance( shareItems[0] );
        SharePhotoFragment fragment2 = SharePhotoFragment.newInstance( shareItems[1] );
        SharePhotoFragment fragment3 = SharePhotoFragment.newInstance( shareItems[2] );
        SharePhotoFragment fragment4 = SharePhotoFragment.newInstance( shareItems[3] );

        // Clearing first keeps the pager at four pages when a later /image event runs showPager
        // again.
        pagerAdapter.clearFragments();
        pagerAdapter.addFragment( fragment1 );
        pagerAdapter.addFragment( fragment2 );
        pagerAdapter.addFragment( fragment3 );
        pagerAdapter.addFragment( fragment4 );

        pager.setAdapter( pagerAdapter );
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                highlightIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The page-change listener fires only on changes, so the first dot is set here by hand.
        highlightIndicator( 0 );
    }

    private void highlightIndicator( int position ){
        // Only the dot at position is full: for position 2, dot 2 gets page_dot_full and dots 0, 1
        // and 3 get page_dot_empty. Needs the indicators array that showPager creates.
        for( int i = 0; i < indicators.length; ++i ){
            indicators[i].setImageResource( (position == i ? R.drawable.page_dot_full : R.drawable.page_dot_empty) );
        }
    }

    /**
     * Shows message over the platform's success animation, started in a new task and without a
     * launch animation.
     */
    private void showConfirmation( String message ){
        startActivity(new Intent(this, ConfirmationActivity.class)
                .setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION )
                .putExtra( ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.SUCCESS_ANIMATION )
                .putExtra(ConfirmationActivity.EXTRA_MESSAGE, message ) );
    }

    private void showPager(){
        // Uses the activity's findViewById, which works because the handler only reaches case 3
        // once statusText exists, and so the layout is inflated.
        pager = (ViewPager) findViewById( R.id.pager );
        LinearLayout lnrDots = (LinearLayout) findViewById( R.id.lnrDots );
        pager.setVisibility( View.VISIBLE );
        lnrDots.setVisibility(View.VISIBLE);
        statusText.setVisibility( View.GONE );

        indicators = new ImageView[4];
        indicators[0] = (ImageView) findViewById( R.id.indicator_0 );
        indicators[1] = (ImageView) findViewById( R.id.indicator_1 );
        indicators[2] = (ImageView) findViewById( R.id.indicator_2 );
        indicators[3] = (ImageView) findViewById( R.id.indicator_3 );

        // Page 0 is the only non-action item and carries photo; pages 1 to 3 are actions, and
        // their position decides what onActionCallback does.
        shareItems[0] = new ShareItem( null,
                false, 0, 0, null, photo );
        shareItems[1] = new ShareItem( null,
                true, R.drawable.circle_blue_selector, R.drawable.ic_correct, getString(R.string.send_photo_on_fb) );
        shareItems[2] = new ShareItem( null,
                true, R.drawable.circle_blue_selector, R.drawable.ic_correct, getString(R.string.send_photo_on_twitter) );
        shareItems[3] = new ShareItem( null,
                true, R.drawable.circle_red_selector, R.drawable.ic_close, getString(R.string.action_close) );

        setupPager();

    }

    /**
     * The pager's current page tells which action was tapped: 1 Facebook, 2 Twitter, 3 close.
     */
    @Override
    public void onActionCallback(int requestCode) {
        switch (pager.getCurrentItem()) {
            case 1:
            case 2:
                loadingDialog = new LoadingDialog(this, R.drawable.loading);
                loadingDialog.show();
                // Page 1 sends /share-fb-photo and page 2 sends /share-fb-twitter; replies are
                // handled in onMessageReceived.
                shareStatus(pager.getCurrentItem() == 1 ? "/share-fb-photo" : "/share-fb-twitter");
                break;
            case 3:
                finish();
                break;
        }
    }

    public void shareStatus( String action ){
        // Message 0 puts the sending text on the status line before anything is sent.
        handler.sendEmptyMessage(0);

        // The request always goes to the first nearby node, with no payload. With none, or when
        // the send fails, the send-failed text ends the loading state.
        if( nearbyNodeIds.isEmpty() ){
            handler.sendMessage( handler.obtainMessage( 2, getString(R.string.msg_send_failed) ) );
            return;
        }
        Wearable.MessageApi.sendMessage( apiClient, nearbyNodeIds.get(0), action, null ).setResultCallback(
                new ResultCallback<MessageApi.SendMessageResult>() {
                    @Override
                    public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                        // A failure is reported through message 2, which also dismisses the
                        // loading dialog; on success nothing changes until the phone replies.
                        if( !sendMessageResult.isSuccess() )
                            handler.sendMessage( handler.obtainMessage( 2, getString(R.string.msg_send_failed) ) );
                    }
                }
        );
    }

    /**
     * Created when the activity is constructed on the main thread, so every message, including
     * those sent from the data and message callbacks, is handled there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if( statusText == null){
                // statusText is null until the stub inflates; the message is copied with
                // Message.obtain because the looper recycles msg once this method returns.
                final Typeface robotoCondensedLight = Typeface.createFromAsset(getAssets(), "RobotoCondensed-Light.ttf");
                // The message is handled again once the layout is there.
                final Message pending = Message.obtain( msg );

                final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
                stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(WatchViewStub watchViewStub) {
                        statusText = (TextView) stub.findViewById( R.id.status_text );
                        statusText.setTypeface(robotoCondensedLight);
                        // Resending through this handler runs the switch below, now with
                        // statusText set.
                        sendMessage( pending );
                    }
                });
                return;
            }
            switch (msg.what) {

                case 0:
                    statusText.setText(R.string.sending_status);
                    break;

                case 1:
                    statusText.setText(R.string.actionReceived);
                    break;

                // Used for errors, login requests and send failures; obj must be a String.
                case 2:
                    if( loadingDialog != null )
                        loadingDialog.dismiss();
                    statusText.setText((String) msg.obj);
                    break;

                case 3:
                    showPager();
                    break;
            }
        }
    };

}
