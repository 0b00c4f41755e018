package net.lorvetro.mathit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.util.Calendar;

/**
 * This class contains the base functionality for interacting with the
 * Google Play Games Platform API.
 */
abstract class BaseGameActivity 
extends Activity 
implements ConnectionCallbacks, OnConnectionFailedListener {
	
	// The GoogleApiClient
	private GoogleApiClient apiClient;
	
	// Request code for auto Google Play Services error resolution
	private final int RC_SIGN_IN = 9001;
	// Flag indicating whether an error is resolving
	private boolean isResolving = false;
	// Flag indicating whether the user is trying signing in
	private boolean signInClicked = false;
	// Flag indicating if automatic sign in is enabled
	private boolean autoSignIn = true;
	// Store to save user preferences
	public PreferencesStore preferences;
	
	// Animations for showing and hiding views
	private Animation fadeOutAnimation;
	private Animation fadeInAnimation;
	
	// Initialize the animations
	private void initAnimations() {
		this.fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		this.fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
	}

	/**
	 * Must run after initApiClient, which creates preferences. A missing "autosignin" key counts
	 * as enabled.
	 */
	private void loadAutoSignInPref() {
		this.autoSignIn = preferences.getBoolean("autosignin", true);
	}	

	/**
	 * Build the 'GoogleApiClient' instance
	 */
	private void initApiClient() {
		// The store is created here, so every method that reads preferences depends on onCreate
		// having run this first.
		preferences = new PreferencesStore(this);
		apiClient = new GoogleApiClient.Builder(this)
        	.addConnectionCallbacks(this)
        	.addOnConnectionFailedListener(this)
        	.addApi(Plus.API)
        	.addScope(Plus.SCOPE_PLUS_LOGIN)
			.addApi(Games.API)
			.addScope(Games.SCOPE_GAMES)
			.build();
	}
	
	/**
	 * Called when the user successfully signs in
	 */
	abstract void onSignedIn();

	/**
	 * Called when the user signs out
	 */
	abstract void onSignedOut();
	
	@Override
	public void onConnectionSuspended(int cause) {
		// Attempt to reconnect
		this.apiClient.connect();
	}

	/**
	 * Submit a score to a leaderboard
	 * 
	 * @param score
	 * @param id
	 */
	public void submitScore(int score, String id) {
		// When not signed in, the score is dropped, not queued.
		if (isSignedIn()) {
			// Submit the score to the 'id' leaderboard
			Games.Leaderboards.submitScore(apiClient, id, score);

		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Run onSignedIn
		this.onSignedIn();
		// Achievements are checked on every connection, so progress stored while signed out is
		// sent at the next sign-in.
		this.unlockAchievements();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// While isResolving is set, further failures only reach onSignedOut. onActivityResult
		// clears it for RC_SIGN_IN.
		if (!isResolving) {
	        if (signInClicked || autoSignIn) {
	        	// Both flags are cleared before resolving, so failures start at most one
	        	// resolution until signIn or a new onCreate sets a flag again.
	        	autoSignIn = false;
	        	signInClicked = false;
	        	isResolving = BaseGameUtils.resolveConnectionFailure(
	        			this, 
	        			apiClient, 
	        			result, 
	        			RC_SIGN_IN, 
	        			getString(R.string.signin_other_error));
	        }
	        // Runs on every failure, including one that starts a resolution.
	        onSignedOut();
		}
	}
	
	/**
	 * Display the leaderboard of some id
	 * 
	 * @param id
	 */
	public void showLeaderboard(String id) {
		if (isSignedIn()) {
			startActivityForResult(
				Games.Leaderboards.getLeaderboardIntent(apiClient, id), 1);
		}
	}


	/**
	 * Check if we are signed in
	 * 
	 * @return true or false depending on connection status
	 */
	public boolean isSignedIn() {
		return apiClient.isConnected();
	}
	
	/**
	 * Display the achievement overview
	 */
	public void showAchievements() {
		if (isSignedIn()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), 0);
		}
	}
	
	/**
	 * Each achievement has a stored "acNunlocked" flag set after it is sent, so it is sent only
	 * once. All counters read as 0 when absent.
	 */
	public void unlockAchievements() {
		if (isSignedIn()) {
			int gamesplayed = preferences.getInt("gamesplayed");
			
			// 20 points on easy mode
			if (!preferences.getBoolean("ac1unlocked", false) && preferences.getInt("scoreeasy") >= 20) {
				Games.Achievements.unlock(apiClient, getString(R.string.achievement_medium_mode));
				preferences.setBoolean("ac1unlocked", true);
			}
			
			// 20 points on medium mode
			if (!preferences.getBoolean("ac2unlocked", false) && preferences.getInt("scoremedium") >= 20) {
				Games.Achievements.unlock(apiClient, getString(R.string.achievement_hard_mode));
				preferences.setBoolean("ac2unlocked", true);
			}
			
			// Play 200 games, update every 5 games
			if (!preferences.getBoolean("ac3unlocked", false) && (gamesplayed % 5) == 0 && gamesplayed > 0) {
				Games.Achievements.setSteps(apiClient, getString(R.string.achievement_play_200), gamesplayed);
				if (gamesplayed >= 200) {
					preferences.setBoolean("ac3unlocked", true);
				}
			}
			
			// 50 points in easy
			if (!preferences.getBoolean("ac4unlocked", false)  && preferences.getInt("scoreeasy") >= 50) {
				Games.Achievements.unlock(apiClient, getString(R.string.achievement_easy_50));
				preferences.setBoolean("ac4unlocked", true);
			}
			
			// 50 points in medium
			if (!preferences.getBoolean("ac5unlocked", false)  && preferences.getInt("scoremedium") >= 50) {
				Games.Achievements.unlock(apiClient, getString(R.string.achievement_medium_50));
				preferences.setBoolean("ac5unlocked", true);
			}
			
			// 50 points in hard
			if (!preferences.getBoolean("ac6unlocked", false)  && preferences.getInt("scorehard") >= 50) {
				Games.Achievements.unlock(apiClient, getString(R.string.achievement_hard_50));
				preferences.setBoolean("ac6unlocked", true);
			}
			
			// Play a game on 14 different days
			if (!preferences.getBoolean("ac7unlocked", false) && preferences.getInt("lastplayed") != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
				// The day is stored before counting, so repeated calls on the same day add
				// nothing.
				preferences.setInt("lastplayed", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
				int daysplayed = preferences.getInt("daysplayed") + 1;
				preferences.setInt("daysplayed", daysplayed);
				
				Games.Achievements.setSteps(apiClient, getString(R.string.achievement_play_14), preferences.getInt("daysplayed"));
				// Example: the 14th distinct day gives daysplayed 14, sends 14 and sets the flag.
				if (preferences.getInt("daysplayed") >= 14) {
					preferences.setBoolean("ac7unlocked", true);
				}
			}
		}
	}
	
	/**
	 * Affects only this instance; the stored "autosignin" preference is not changed.
	 */
	public void disableAutoSignIn() {
		autoSignIn = false;
	}
	
	/**
	 * Executed when signing in
	 */
	protected void signIn() {
		if (!isSignedIn()) {
			// Start the connection attempt
			apiClient.connect();
			signInClicked = true;
		}

		// On pressing the signin button, autosignin should be enabled
		preferences.setBoolean("autosignin", true);		
	}
	
	/**
	 * Executed when signing out
	 */
	protected void signOut() {
		// Let's disconnect from GPGS API
		Games.signOut(apiClient);
		apiClient.disconnect();
		onSignedOut();
		
		// Don't automatically sign in next time
		signInClicked = false;
		// Persisted, so the next onCreate loads autoSignIn as false.
		preferences.setBoolean("autosignin", false);
	}
	
	/**
	 * Fades out a view using the pre-set animation
	 * @param element the view that should be hidden
	 */
	public void hideView(View element) {
		element.startAnimation(fadeOutAnimation);
		element.setVisibility(View.GONE);
	}
	
	/**
	 * Fades in a view using the pre-set animation
	 * @param element the view that should be shown
	 */
	public void showView(View element) {
		element.startAnimation(fadeInAnimation);
		element.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Results for request codes 0 and 1, from the achievement and leaderboard screens, are
		// ignored.
		if (requestCode == RC_SIGN_IN) {
			// Clearing isResolving lets the next connection failure be handled again.
			signInClicked = false;
			isResolving = false;
			if (responseCode == RESULT_OK) {
				// Try reconnecting
				apiClient.connect();
			} else {
				// Google Play services error, show the signin failed message
				BaseGameUtils.showActivityResultError(this, requestCode, responseCode, R.string.signin_other_error);
				// Disable auto sign in
				preferences.setBoolean("autosignin", false);
			}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initApiClient creates preferences, which loadAutoSignInPref reads.
		initApiClient();
		initAnimations();
		loadAutoSignInPref();
	}

    @Override
    protected void onStart() {
		super.onStart();
		// Try signing in automatically
		apiClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Disconnect from the API
		if (isSignedIn()) {
			apiClient.disconnect();
		}

	}
}
