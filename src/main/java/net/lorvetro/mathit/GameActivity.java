/*
 * Runs one game screen. The level from the launching Intent sets GameLogic's pace and the
 * per-question timer. Play is driven by callbacks: a first tap on the confirmation view calls
 * restartRound, the countdown ends in operationOutAnim, and that animation's listener calls
 * showQuestion. An answer tap or a timeout scores the question and hides it, which fires
 * operationOutAnim again for either the next question or, once gameOver is set, the end screen.
 * The listener classes share state through package-private fields such as answerEnabled, gameOver
 * and endMessage.
 */
package net.lorvetro.mathit;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.wearable.view.DelayedConfirmationView;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class GameActivity extends BaseGameActivity
{
    private LinearLayout answersLayout;
    LinearLayout endButtonsLayout;
    private Button[] answerButtons;
    private int[] currentChoices;
    private Button submitScoreButton;
    
    private ScoreCounter scoreTracker;
    HeartDisplay heartsTracker;
    private GameLogic gameLogic;
    private DelayedConfirmationView startConfirmation;
    
    private Animation zoomInScoreAnim, zoomOutScoreAnim, fadeOutAnim;
    Animation operationInAnim, operationOutAnim, heartInAnim, fadeInAnim, fadeOutLongAnim; 
    
    TextView operationText, scoreText;
    
    String endMessage;
    
    private AdManager adManager;
    
    boolean answerEnabled, gameOver, waitingForStart;

    private int level, buttonSize;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        
        // readLevel must come before initGameViews, because GameLogic and the start timer both
        // take the level.
        disableAutoSignIn();
        readLevel();
        initGameViews();
        loadAnimations();
        initAds();
        showStartPrompt();
    }
    
    private void checkAnswer(Button button)
    {
        // Cleared first so a second tap is ignored until the next fade-in finishes.
        answerEnabled = false;
        
        // By the time answers are enabled, showChoices has written a number into every button, so
        // the text parses as an int.
        if(gameLogic.checkAnswer(Integer.valueOf(button.getText().toString())))
        {
            onCorrectAnswer();
            button.setBackgroundResource(R.drawable.button_answer_green);
        }
        else
        {
            onWrongAnswer();
            button.setBackgroundResource(R.drawable.button_answer_red);
        }
        
        // This runs after scoring, so the out-animation listener sees the gameOver value set by
        // this answer.
        hideQuestion();
    }
    
    private void showChoices(int[] choices)
    {
        // GameLogic.getChoices returns four values, one for each of the four buttons; a longer
        // array would overrun answerButtons.
        for(int i = 0; i < choices.length; i++)
        {
            answerButtons[i].setText(String.valueOf(choices[i]));
        }
    }
    
    private void initAds()
    {
        adManager = new AdManager(this);
        adManager.attachBanner((FrameLayout)findViewById(R.id.adlayout));
    }
    
    private void readLevel()
    {
        Intent playIntent = getIntent();
        Bundle extras = playIntent.getExtras(); 
        // MenuActivity puts 1, 2 or 3 under "level"; a missing extras bundle would fail here.
        level = extras.getInt("level");
    }
    
    private void initGameViews()
    {
        //UI
        operationText = (TextView)findViewById(R.id.operation);
        answersLayout = (LinearLayout)findViewById(R.id.answers);
        endButtonsLayout = (LinearLayout)findViewById(R.id.endbuttons);
        
        //Logic objects    
        gameLogic = new GameLogic(level);
        
        scoreText = (TextView)findViewById(R.id.score);
        scoreTracker = new ScoreCounter(scoreText);
        
        ImageView[] hearts = {(ImageView)findViewById(R.id.heart2), (ImageView)findViewById(R.id.heart1), (ImageView)findViewById(R.id.heart3)};
        heartsTracker = new HeartDisplay(hearts, this);
        
        //Answer buttons
        answerButtons = new Button[4];
        
        answerButtons[0] = (Button)findViewById(R.id.ans1);
        answerButtons[1] = (Button)findViewById(R.id.ans2);
        answerButtons[2] = (Button)findViewById(R.id.ans3);
        answerButtons[3] = (Button)findViewById(R.id.ans4);
        
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        
        if(size.x < size.y)
        {
            buttonSize = size.x;
        }
        else
        {
            buttonSize = size.y;
        }
        
        submitScoreButton = (Button)findViewById(R.id.button_submitscore);
    }
    
    private void loadAnimations()
    {
        zoomInScoreAnim = AnimationUtils.loadAnimation(this, R.anim.zoominscore);
        // Fill-after keeps the score at its zoomed state after the animation ends.
        zoomInScoreAnim.setFillAfter(true);
        zoomOutScoreAnim = AnimationUtils.loadAnimation(this, R.anim.zoomoutscore);
        zoomOutScoreAnim.setFillAfter(true);
        operationOutAnim = AnimationUtils.loadAnimation(this, R.anim.operationout);
        operationInAnim = AnimationUtils.loadAnimation(this, R.anim.operationin);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        fadeOutLongAnim = AnimationUtils.loadAnimation(this, R.anim.fadeoutlong);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fadein);
        heartInAnim = AnimationUtils.loadAnimation(this, R.anim.heartin);
        // The end of operationOutAnim drives every step to the next question or to the end screen.
        operationOutAnim.setAnimationListener(new OperationAnimationListener(this));
        // The end of fadeInAnim re-enables answer taps.
        fadeInAnim.setAnimationListener(new FadeInAnimationListener(this));
    }
    
    private void showStartPrompt()
    {
        waitingForStart = true;
        
        // The larger end-screen text size fits the three-line prompt; restartRound shrinks it
        // again.
        operationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.circle_text_end));
        operationText.setText("TOUCH\nTO\nSTART");
        
        startConfirmation = (DelayedConfirmationView)findViewById(R.id.delayed_confirmation);
        // Example: level 1 gives 5000 ms per question, level 3 gives 3000 ms. The view is only
        // started in resetConfirmation, so during the prompt only a tap triggers it.
        startConfirmation.setTotalTimeMs((6-level)*1000);
        startConfirmation.setListener(new StartConfirmationListener(this));
    }
    
    //Restart and initialize game state 
    final void restartRound()
    {
        // This also runs on the first round from the start prompt, so the ad counter counts every
        // round started.
        adManager.onGameRoundEnd();
        
        gameOver = false;
        operationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.circle_text)); //Resize after large END message
        scoreTracker.reset();
        // Must precede startCountdown, because showQuestion needs the generator that reset
        // creates.
        gameLogic.reset();
        
        startCountdown();
    }
    
    private void startCountdown()
    {
        // Each countdown digit stays faded after its animation; StartCountdownTimer turns
        // fill-after off again at "GO".
        fadeOutLongAnim.setFillAfter(true);
        new StartCountdownTimer(this, 5000, 1000).start();
    }
    
    //Show a new question and its answers
    final void showQuestion()
    {
        gameLogic.nextQuestion();
        // Html.fromHtml turns the generator's &times; and &divide; entities into symbols.
        operationText.setText(Html.fromHtml(gameLogic.getQuestion())); //Obtain display text

        // Resets the red or green colour left by the previous answer.
        operationText.setTextColor(getResources().getColor(R.color.white));

        currentChoices = gameLogic.getChoices(); //Get random set of answer choices from logic
        showChoices(currentChoices);
        
        operationText.startAnimation(operationInAnim);

        for(Button b : answerButtons)
        {
            // Clears the red or green marking from the last answer.
            b.setBackgroundResource(R.drawable.button_answer_blue);
        }
        
        answersLayout.setVisibility(View.VISIBLE);
        answersLayout.startAnimation(fadeInAnim);
        
        // Restarts the per-question timer so each question gets the full level time.
        resetConfirmation();
    }
    
    private void resetConfirmation()
    {
        startConfirmation.reset();
        startConfirmation.start();
    }
    
    private void stopConfirmation()
    {
        // Resetting without starting stops the timer, so a timeout cannot also count against an
        // answer already given.
        startConfirmation.reset();
    }
  
    private void onCorrectAnswer()
    {
        scoreTracker.increment();
        operationText.setTextColor(getResources().getColor(R.color.green));
    }
    
    final void onWrongAnswer()
    {
        // The colour is set after loseLifeOrEnd; even at game end, the text stays red until the
        // end message turns it white.
        loseLifeOrEnd();
        operationText.setTextColor(getResources().getColor(R.color.red));
    }
    
    private void loseLifeOrEnd()
    {
        // A true result from loseHeart ends the game.
        if(heartsTracker.loseHeart())
        {
            endGame();
        }
    }
    
    final void hideQuestion()
    {
        operationText.startAnimation(operationOutAnim);
        answersLayout.startAnimation(fadeOutAnim);
    }
  
    private void endGame()
    {
        // Both flags are set before the animations start, so their listeners take the end-screen
        // path.
        answerEnabled = false;
        gameOver = true;
        
        if(updateHighScore())
        {
            operationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.circle_text_end));
            endMessage = "NEW\nHIGH\nSCORE";
            submitScoreButton.setBackgroundResource(R.drawable.button_answer_red);
        }
        else
        {
            endMessage = "GAME\nOVER";
            submitScoreButton.setBackgroundResource(R.drawable.button_answer_blue);
        }
        
        answersLayout.setVisibility(View.INVISIBLE);
        // The layout is already invisible; the fade-out still plays over it.
        answersLayout.startAnimation(fadeOutAnim);
        operationText.startAnimation(operationOutAnim);
        scoreText.startAnimation(zoomInScoreAnim);
        
        incrementGamesPlayed();
        unlockAchievements();
        updateSubmitButton();
        // This shows an interstitial if one has loaded, otherwise the banner.
        adManager.showInterstitial();
    }
    
    private void updateSubmitButton()
    {
        if(isSignedIn())
        {
            // Thresholds are exclusive. Example: on level 2 a score of 15 hides the button and 16
            // shows it.
            if(level == 1 && scoreTracker.getCount() > 20)
            {
                submitScoreButton.setVisibility(View.VISIBLE);
            }
            else if(level == 2 && scoreTracker.getCount() > 15)
            {
                submitScoreButton.setVisibility(View.VISIBLE);
            }
            else if(level == 3 && scoreTracker.getCount() > 10)
            {
                submitScoreButton.setVisibility(View.VISIBLE);
            }
            else
            {
                submitScoreButton.setVisibility(View.GONE);
            }
        }
        else
        {
            submitScoreButton.setVisibility(View.GONE);
        }
    }
    
    private void incrementGamesPlayed()
    {
        // Read, increment and write back, stored across games in preferences.
        int currentCount = preferences.getInt("gamesplayed");
        currentCount++;
        preferences.setInt("gamesplayed", currentCount);
    }
    
    @Override
    protected void onSignedOut() {}

    @Override
    protected void onSignedIn() {}
    
    //Below are onclick methods triggered from the layout buttons
    @Override
    public void onBackPressed()
    {
        finish();
        // Called right after finish, this sets the exit animation pair for closing the screen.
        overridePendingTransition(R.anim.exitanim2, R.anim.exitanim);
        super.onBackPressed();
    }
    
    public void onClickAgainButton(View v)
    {
        // Taps during play are ignored; the end buttons are only meant to act after endGame.
        if(gameOver)
        {
            endButtonsLayout.startAnimation(fadeOutAnim);
            endButtonsLayout.setVisibility(View.INVISIBLE);
            scoreText.startAnimation(zoomOutScoreAnim);
            // Hides any banner shown by endGame before the next round starts.
            adManager.hideBanner();
            restartRound();
        }
    }
    
    private boolean updateHighScore()
    {
        boolean highScore = true;
        
        // Only the current level's record is compared, and a tie is not a new record. Example:
        // level 2, score 12 over a stored 10 saves 12 and returns true; a score of 10 returns
        // false.
        if(level == 1 && scoreTracker.getCount() > preferences.getInt("scoreeasy"))
        {
            preferences.setInt("scoreeasy", scoreTracker.getCount());
        }
        else if(level == 2 && scoreTracker.getCount() > preferences.getInt("scoremedium"))
        {
            preferences.setInt("scoremedium", scoreTracker.getCount());
        }
        else if(level == 3 && scoreTracker.getCount() > preferences.getInt("scorehard"))
        {
            preferences.setInt("scorehard", scoreTracker.getCount());
        }
        else
        {
            highScore = false;
        }
        
        return highScore;
    }

    public void onClickAnswer(View v)
    {
        if(answerEnabled)
        {
            // The timer is stopped before scoring so the timeout cannot fire a second wrong
            // answer.
            stopConfirmation();
            checkAnswer((Button)v);
        }
    }
    
    public void onClickBackBut(View v)
    {
    	onBackPressed();
    }
    
    public void onClickSubmitScore(View v)
    {
        // Picks the leaderboard for the level; other levels submit nothing but still hide the
        // button.
        if(level == 1)
            submitScore(scoreTracker.getCount(), getString(R.string.leaderboard_easy));
        else if(level == 2)
            submitScore(scoreTracker.getCount(), getString(R.string.leaderboard_medium));
        else if(level == 3)
            submitScore(scoreTracker.getCount(), getString(R.string.leaderboard_hard));
        
        // Hiding the button stops the same score from being sent twice this round; the toast does
        // not depend on how the submit turns out.
        v.setVisibility(View.GONE);
        Toast.makeText(this, "Score submitted", Toast.LENGTH_SHORT).show();
    }
}
