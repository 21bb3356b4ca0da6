package com.google.android.gms.common.api;

/**
 * Stand-in for the Play Games API client, which cannot be had here: it only says whether the
 * stand-in sign-in service (games.framework.services.GameHelper) has signed it in.
 */
public class GoogleApiClient {
	boolean connected;

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public boolean isConnected() {
		return connected;
	}

	/** The stand-in signs in at once, so it is never still connecting. */
	public boolean isConnecting() {
		return false;
	}
}
