/*
 * Main menu screen. Each difficulty tile starts GameActivity with a level extra of 1, 2 or 3.
 * onResume reloads the best scores from preferences whenever the menu comes back to the front. It
 * locks Medium until the easy best reaches 20, and Hard until the medium best reaches 20. Sign-in
 * callbacks from BaseGameActivity swap the sign-in and sign-out bars and show or hide the
 * achievements and leaderboard buttons. A single onClick dispatches every button by its view id.
 */
package net.lorvetro.mathit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuActivity extends BaseGameActivity implements View.OnClickListener
{
    private LinearLayout easyButton, mediumButton, hardButton, signOutBar;
    private FrameLayout signInBar;
    
    private TextView scoreEasyText, scoreMediumText, scoreHardText, mediumLabel, hardLabel;
    
    
    private ImageButton gpgButton, leaderboardEasyButton, leaderboardMediumButton, leaderboardHardButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        
        // Views are looked up first, because initListeners attaches to the fields this fills.
        initMenuViews();
        initListeners();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // This runs again after GameActivity finishes, so a new record and any unlock show at
        // once.
        updateScores();
    }
    
    private void startGame(int level)
    {
        Intent startGameIntent = new Intent(this, GameActivity.class);
        // GameActivity.readLevel reads this key to choose the difficulty.
        startGameIntent.putExtra("level", level);
        startActivity(startGameIntent);
        // Sets the opening transition for the game screen.
        overridePendingTransition(R.anim.openanim, R.anim.openanim2);
    }
    
    private void initMenuViews()
    {
        easyButton = (LinearLayout)findViewById(R.id.easy);
        mediumButton = (LinearLayout)findViewById(R.id.medium);
        hardButton = (LinearLayout)findViewById(R.id.hard);
        
        scoreEasyText = (TextView)findViewById(R.id.scoreEasy);
        scoreMediumText = (TextView)findViewById(R.id.scoreMedium);
        scoreHardText = (TextView)findViewById(R.id.scoreHard);
        
        mediumLabel = (TextView)findViewById(R.id.textMedium);
        hardLabel = (TextView)findViewById(R.id.textHard);
        
        signInBar = (FrameLayout)findViewById(R.id.sign_in_bar);
        signOutBar = (LinearLayout)findViewById(R.id.sign_out_bar);
        
        gpgButton = (ImageButton)findViewById(R.id.button_gpg);
        leaderboardEasyButton = (ImageButton)findViewById(R.id.button_leaderboard1);
        leaderboardMediumButton = (ImageButton)findViewById(R.id.button_leaderboard2);
        leaderboardHardButton = (ImageButton)findViewById(R.id.button_leaderboard3);
    }
    
    private void initListeners()
    {
        easyButton.setOnClickListener(this);
        mediumButton.setOnClickListener(this);
        hardButton.setOnClickListener(this);
        // The sign-in and sign-out buttons are only needed here, so they are not kept in fields.
        findViewById(R.id.button_sign_in).setOnClickListener(this);
        findViewById(R.id.button_sign_out).setOnClickListener(this);
        gpgButton.setOnClickListener(this);
        leaderboardEasyButton.setOnClickListener(this);
        leaderboardMediumButton.setOnClickListener(this);
        leaderboardHardButton.setOnClickListener(this);
    }
    
    private void updateScores()
    {
        // The same three keys are written by GameActivity.updateHighScore.
        scoreEasyText.setText(String.valueOf(preferences.getInt("scoreeasy")));
        scoreMediumText.setText(String.valueOf(preferences.getInt("scoremedium")));
        scoreHardText.setText(String.valueOf(preferences.getInt("scorehard")));
        
        // Example: an easy best of 19 keeps Medium locked and 20 unlocks it. This runs after
        // setOnClickListener in onCreate, so the clickable state set here is the one in effect.
        if(preferences.getInt("scoreeasy") < 20)
        {
            mediumButton.setClickable(false);
            mediumLabel.setText("Locked");
        }
        else
        {
            mediumButton.setClickable(true);
            mediumLabel.setText("Medium");
        }
        
        // Hard follows the same rule, using the medium best.
        if(preferences.getInt("scoremedium") < 20)
        {
            hardButton.setClickable(false); 
            hardLabel.setText("Locked");
        }
        else
        {
            hardButton.setClickable(true);
            hardLabel.setText("Hard");
        }
    }
    
    @Override
    public void onSignedOut()
    { 
        // showView and hideView come from BaseGameActivity; the leaderboard buttons are switched
        // directly instead.
        showView(signInBar);
        hideView(signOutBar);
        hideView(gpgButton);
        leaderboardEasyButton.setVisibility(View.GONE);
        leaderboardMediumButton.setVisibility(View.GONE);
        leaderboardHardButton.setVisibility(View.GONE);
    }

    @Override
    public void onSignedIn()
    {
        hideView(signInBar);
        showView(signOutBar);
        showView(gpgButton);
        // The leaderboard buttons appear only while signed in, matching the signed-in check in
        // GameActivity.updateSubmitButton.
        leaderboardEasyButton.setVisibility(View.VISIBLE);
        leaderboardMediumButton.setVisibility(View.VISIBLE);
        leaderboardHardButton.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onClick(View view)
    {
        // The three level tiles pass 1, 2 and 3, the values GameActivity compares against
        // everywhere.
        switch (view.getId())
        {
            case R.id.easy:
                startGame(1);
                break;
            case R.id.medium:
                startGame(2);
                break;
            case R.id.hard:
                startGame(3);
                break;
            case R.id.button_sign_in:
                signIn();
                break;
            case R.id.button_sign_out:
                signOut();
                break;
            case R.id.button_gpg:
                showAchievements();
                break;
            case R.id.button_leaderboard1:
                // Each leaderboard button opens the board for its level, using the same string ids
                // that GameActivity submits to.
                showLeaderboard(getString(R.string.leaderboard_easy));
                break;
            case R.id.button_leaderboard2:
                showLeaderboard(getString(R.string.leaderboard_medium));
                break;
            case R.id.button_leaderboard3:
                showLeaderboard(getString(R.string.leaderboard_hard));
                break;
        }
    }
}
