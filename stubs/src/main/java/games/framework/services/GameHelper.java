package games.framework.services;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in service, which cannot be had here: beginSignIn signs in at
 * once and tells the listener; signOut and disconnect sign out.
 */
public class GameHelper {
	private static final String TAG = "GameHelperStandIn";
	final GoogleApiClient client = new GoogleApiClient();
	boolean connectOnStart = true;
	SignInListener listener;

	public GameHelper(Activity activity, int clients) {
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void setup(SignInListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		if (connectOnStart) {
			beginSignIn();
		}
	}

	/** The boards' screens report nothing back that the game needs. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "activity result " + requestCode + " " + resultCode);
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public boolean isSignedIn() {
		return client.isConnected();
	}

	public void beginSignIn() {
		client.setConnected(true);
		Log.i(TAG, "signed in");
		listener.onSignInSucceeded();
	}

	public void signOut() {
		client.setConnected(false);
		Log.i(TAG, "signed out");
	}

	public void disconnect() {
		signOut();
	}

	public interface SignInListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}
}
