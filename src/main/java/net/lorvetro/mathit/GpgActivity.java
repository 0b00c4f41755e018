/*
 * Keeps a Google Play Games connection in step with the activity lifecycle for subclasses, and
 * keeps the sign-in choice and achievement progress in Storage. onCreate builds the Storage and
 * the client, then reads the auto sign-in flag. onStart connects and onStop disconnects. A failed
 * connection starts one resolution flow, which is allowed only after a sign-in click or on an
 * automatic start. Subclasses learn the outcome through signedIn and signedOut. Every successful
 * connection runs checkAchievements, which reads scores and counters saved by the game.
 */
package net.lorvetro.mathit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.util.Calendar;

/**
 * Klasa obsługująca usługi google's play.
 *
 */
abstract class GpgActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Created in onCreate, so it is null before then; subclasses use it to read and save scores
	 * and counters.
	 */
	public Storage storage;
	
	/**
	 * Passed to the resolution flow and matched in onActivityResult to recognise its return.
	 */
	private final int RC_SIGN_IN = 9001;
	/**
	 * True while a resolution is in progress, so later failures do not start another;
	 * onActivityResult clears it.
	 */
	private boolean mResolvingConnectionFailure = false;
	private boolean mSignInClicked = false;
	private boolean mAutoStartSignInFlow = true;
	private GoogleApiClient mGoogleApiClient;
	
	private Animation hideAnim, showAnim;
	
	//metody uruchamiające się przy zakończeniu poszczególnej fazy połączenia z googles+
	abstract void signedIn();
	abstract void signedOut();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before checkAutoSignIn, which reads through the Storage created here.
		objectInitialization();
		
		animationInitialization();
		
		checkAutoSignIn();
	}

	/**
	 * Inicjalizuje animacje pokazywania i chowania.
	 */
	private void animationInitialization() {
		hideAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		showAnim = AnimationUtils.loadAnimation(this, R.anim.fadein);
	}


	/**
	 * Sprawdzenie czy gra ma automatycznie połączyć się z google play.
	 */
	private void checkAutoSignIn() {
		// Defaults to true when nothing has been saved, so a first launch may start sign-in on its
		// own.
		mAutoStartSignInFlow = storage.loadBool(Storage.AUTO_SIGN_IN, true);
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Connects on every start; the flags only decide whether a failure opens the sign-in
		// resolution.
		mGoogleApiClient.connect();
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();	
		
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	/**
	 * Inicjalizacja obiektów klasy.
	 */
	private void objectInitialization() {
		storage = new Storage(this);
		
		mGoogleApiClient = new GoogleApiClient.Builder(this)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
		.addApi(Games.API).addScope(Games.SCOPE_GAMES)
		.build();
	}
    
    /**
     * Logowanie do google play.
     */
    protected void signIn() {
    	// The flag is set only when a connect is actually started, so the next failure is resolved
    	// as a user request.
    	if (!mGoogleApiClient.isConnected()) {
    		mGoogleApiClient.connect();
            mSignInClicked = true;            
        }
    	storage.saveBool(Storage.AUTO_SIGN_IN, true);
    }
    
    /**
     * Wylogowywanie z google play.
     */
    protected void signOut() {
    	// Runs while the client is still connected, before disconnect. Saving false stops the next
    	// launch from signing in automatically.
    	Games.signOut(mGoogleApiClient);
    	
    	mGoogleApiClient.disconnect();
		signedOut();
		mSignInClicked = false;

    	
    	storage.saveBool(Storage.AUTO_SIGN_IN, false);
    }
    
    
	@Override
	public void onConnected(Bundle arg0) {
		signedIn();
		
		checkAchievements();

	}

	@Override
	public void onConnectionSuspended(int arg0) {
		// Simply reconnects; the flags are not touched.
		mGoogleApiClient.connect();
		
	}


	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Both flags are cleared before resolving, so one click or one automatic start gives at
		// most one resolution attempt. signedOut is called whether or not a resolution began.
		if (!mResolvingConnectionFailure) {
            if (mSignInClicked || mAutoStartSignInFlow) {
            	mAutoStartSignInFlow = false;
            	mSignInClicked = false;
                mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this,
                        mGoogleApiClient, result,
                        RC_SIGN_IN, getString(R.string.signin_other_error));
            }
            
            signedOut();
        }
		
	}

	
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
	        Intent intent) {
		
	    // Only the sign-in result is handled here; the achievements and leaderboard screens use
	    // request codes 0 and 1 and are ignored.
	    if (requestCode == RC_SIGN_IN) {
	        mSignInClicked = false;
	        mResolvingConnectionFailure = false;
	        if (responseCode == RESULT_OK) {
	            mGoogleApiClient.connect();
	        } else {
	            // Show an error dialog telling the user that sign-in failed.
	            BaseGameUtils.showActivityResultError(this,
	            		requestCode, responseCode, R.string.signin_other_error);
	            // A cancelled or failed sign-in also turns off automatic sign-in for later
	            // launches.
	            storage.saveBool(Storage.AUTO_SIGN_IN, false);
	        }
	    }
	}		
	
	    
    /**
     * Wyłączanie automatycznego łączenia się z google play.
     */
    public void turnOffAutoSignIn() {
    	// Changes only the in-memory flag; the stored preference stays as it was.
    	mAutoStartSignInFlow = false;
    }
    
	/**
     * Sprawdza wynik gracza i przyznaje poszczególne osiągnięcia.
     */	
	public void checkAchievements() {
		// Each unlock also saves a local flag, so the unlock call is sent only once per
		// achievement.
		if (mGoogleApiClient.isConnected()) {
			//Achievement AC1 Medium Mode Unlocked
			if (storage.loadInt(Storage.SCORE_EASY) >= 20 && !storage.loadBool(Storage.AC_1_UNLOCKED, false)) {
				 Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_medium_mode));
				 storage.saveBool(Storage.AC_1_UNLOCKED, true);
			}
			
		
			//Achievement AC2 Hard Mode Unlocked
			if (storage.loadInt(Storage.SCORE_MEDIUM) >= 20 && !storage.loadBool(Storage.AC_2_UNLOCKED, false)) {
				 Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_hard_mode));
				 storage.saveBool(Storage.AC_2_UNLOCKED, true);
			}
			
		//Achievement AC3 Games Played 200
			if (!storage.loadBool(Storage.AC_3_UNLOCKED, false) && storage.loadInt(Storage.GAMES_PLAYED) % 5 == 0 && storage.loadInt(Storage.GAMES_PLAYED) > 0) { 
				// Progress is sent only when the games count is a multiple of 5, so 35 games sends
				// 35 steps and 36 sends nothing. From 200 on, the saved flag stops further
				// reports.
				Games.Achievements.setSteps(mGoogleApiClient, getString(R.string.achievement_play_200), storage.loadInt(Storage.GAMES_PLAYED));
				
				if (storage.loadInt(Storage.GAMES_PLAYED) >= 200)
					storage.saveBool(Storage.AC_3_UNLOCKED, true);
			}
		
			//Achievement AC4 Easy50 Unlocked
			if (storage.loadInt(Storage.SCORE_EASY) >= 50 && !storage.loadBool(Storage.AC_4_UNLOCKED, false)) {
				Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_easy_50));
				storage.saveBool(Storage.AC_4_UNLOCKED, true);
			}
			//Achievement AC5 Medium50 Unlocked
			if (storage.loadInt(Storage.SCORE_MEDIUM) >= 50 && !storage.loadBool(Storage.AC_5_UNLOCKED, false)) {
				Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_medium_50));
				storage.saveBool(Storage.AC_5_UNLOCKED, true);
			}
			//Achievement AC6 Hard50 Unlocked
			if (storage.loadInt(Storage.SCORE_HARD) >= 50 && !storage.loadBool(Storage.AC_6_UNLOCKED, false)) {
				Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_hard_50));
				storage.saveBool(Storage.AC_6_UNLOCKED, true);
			}
			//Achievement AC7 Play every day Unlocked
			if (!storage.loadBool(Storage.AC_7_UNLOCKED, false) && storage.loadInt(Storage.LAST_PLAYED) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
				// Counts a day only when the stored day of year differs from today's. For example,
				// with a stored day of 40, today 41 and 3 days counted, it saves 41, raises the
				// count to 4 and sends 4 steps. Reaching 14 sets the flag.
				storage.saveInt(Storage.LAST_PLAYED, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
				int days_played = storage.loadInt(Storage.DAYS_PLAYED);
				days_played++;
				storage.saveInt(Storage.DAYS_PLAYED, days_played);
					Games.Achievements.setSteps(mGoogleApiClient, getString(R.string.achievement_play_14), storage.loadInt(Storage.DAYS_PLAYED));
					
				if (storage.loadInt(Storage.DAYS_PLAYED) >= 14)
						storage.saveBool(Storage.AC_7_UNLOCKED, true);
			}			
			
		}
	}
	
	/**
	 * Płynnie chowa podany widok.
	 * @param view widok do schowania.
	 */
	public void hideView(View view) {
		// The animation is started and the visibility changes at once, so the fade plays on a view
		// that is already GONE.
		view.startAnimation(hideAnim);
		view.setVisibility(View.GONE);
	}
	/**
	 * Płynnie pokazuje podany widok.
	 * @param view widok do pokazania.
	 */
	public void showView(View view) {
		view.startAnimation(showAnim);
		view.setVisibility(View.VISIBLE);
	}
	
	/**
     * Pokazuje UI google'ownych osiągnięć.
     */
    public void showAchievementsUI() {
    	if (mGoogleApiClient.isConnected()) {
	        // Does nothing while disconnected, so the screen simply does not open.
	        startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 0);
    	}
    }
    
    /**
     * Pokazuje UI rankingu.
     */
    public void showLeaderboardUI(String leaderboard_id) {
    	if (mGoogleApiClient.isConnected()) {
	        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboard_id), 1);
    	}
    }
    
    /**
     * Wysłanie wyniku do rankingu google play.
     * @param score wynik do wysłania.
     */
    public void submitScore(int score, String leaderboard_id) {
    	// Scores are dropped rather than queued when the client is not connected.
    	if (mGoogleApiClient.isConnected()) {
    	Games.Leaderboards
    	.submitScore(mGoogleApiClient, leaderboard_id, score);
    	}
    }
    
    /**
	 * Informacja czy użytkownik jest zalogowany do google play.
	 * @return Prawda jeśli użytkownik jest zalogowany.
	 */
    public boolean isConnected() {
    	return mGoogleApiClient.isConnected();
    }
}
