/*
 * Watch screens that talk to a paired device over the Wearable APIs share this base class.
 * onCreate builds the API client, onResume connects it, and onPause removes the listeners and
 * disconnects, so the connection is held only while the screen is in front. Once connected, the
 * activity registers itself for message, data and node events, starts a fresh nearby node list and
 * runs a capability query. The query's callback fills that list through onCapabilityResult, and
 * subclasses read apiClient and nearbyNodeIds to choose where their own messages go.
 */
package com.dordetix.smartwear.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import unnamed.CapabilityResultCallback;
import unnamed.ConnectionCallbacks;
import unnamed.DataListener;
import unnamed.GetCapabilityResult;
import unnamed.GoogleApiClient;
import unnamed.GoogleApiClientBuilder;
import unnamed.MessageListener;
import unnamed.Node;
import unnamed.NodeListener;
import unnamed.OnConnectionFailedListener;
import unnamed.Wearable;

public abstract class BaseActivity extends Activity implements ConnectionCallbacks, OnConnectionFailedListener, DataListener, MessageListener, NodeListener {

	protected GoogleApiClient apiClient;
	/**
	 * Null until onConnected runs, and replaced by an empty list on each connection, so subclasses
	 * must not read it before the first successful connect.
	 */
	protected ArrayList<String> nearbyNodeIds;
	private String tag = "BaseActivity::Wear";

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.d(getTag(this), "onConnected(): Successfully connected to Google API client");
		// Listen for message, data and node events.
		Wearable.MessageApi.addListener(apiClient, this);
		Wearable.DataApi.addListener(apiClient, this);
		Wearable.NodeApi.addListener(apiClient, this);
		nearbyNodeIds = new ArrayList<String>();
		queryCapability();
	}

	private void queryCapability() {
		// The answer arrives later through the callback object, so nearbyNodeIds stays empty
		// between onConnected and that callback.
		Wearable.CapabilityApi.getCapability(apiClient, "smart_wear", 1).setResultCallback(new CapabilityResultCallback(this));
	}

	/**
	 * Static so helper classes outside the activity can log under the same tag; it always returns
	 * this class's private tag, not the tag fields that subclasses declare.
	 */
	public static String getTag(BaseActivity a) {
		return a.tag;
	}

	// Called from the capability result callback.
	public static void onCapabilityResult(BaseActivity a, GetCapabilityResult result) {
		a.updateNearbyNodes(result);
	}

	private void updateNearbyNodes(GetCapabilityResult result) {
		Set<Node> conNodes = result.getNodes();
		// An empty result clears the list, while the non-empty branch only appends and does not
		// clear first.
		if (conNodes.isEmpty()) {
			nearbyNodeIds.clear();
		} else {
			Iterator<Node> conNodeIt = conNodes.iterator();
			while (conNodeIt.hasNext()) {
				Node aNode = conNodeIt.next();
				// Reachable nodes that are not nearby are skipped, so every id in the list,
				// including index 0 used by subclasses, belongs to a nearby node.
				if (aNode.isNearby()) {
					nearbyNodeIds.add(aNode.getId());
				}
			}
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult cause) {
		Log.e(getTag(this), "onConnectionFailed(): Failed to connect, with result: " + cause);
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.d(getTag(this), "onConnectionSuspended(): Connection to Google API client was suspended");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is its own connection and failure listener, so onConnected and
		// onConnectionFailed receive the outcome of the connect() in onResume.
		apiClient = new GoogleApiClientBuilder(this).addApi(Wearable.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Wearable.MessageApi.removeListener(apiClient, this);
		Wearable.NodeApi.removeListener(apiClient, this);
		Wearable.DataApi.removeListener(apiClient, this);
		// Listeners are removed before disconnecting; the next onResume reconnects and onConnected
		// adds them again.
		apiClient.disconnect();
	}

	@Override
	public void onPeerConnected(Node peer) {
		Log.e(getTag(this), "onPeerConnected():");
	}

	@Override
	public void onPeerDisconnected(Node peer) {
		Log.e(getTag(this), "onPeerDisconnected():");
	}

	@Override
	protected void onResume() {
		super.onResume();
		apiClient.connect();
	}

}
