// Stand-in for the Play services connection result (see unnamed.DataLayer); the in-process layer never
// fails to connect, so nothing makes one.
package com.google.android.gms.common;

public class ConnectionResult {
}
