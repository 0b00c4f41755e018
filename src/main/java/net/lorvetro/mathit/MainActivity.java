package net.lorvetro.mathit;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.DelayedConfirmationView;
import android.support.wearable.view.WatchViewStub;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends Activity {

    FrameLayout green_panel, red_panel;
    TextView operation, result;
    DelayedConfirmationView timeCircle;
    Animation blink;
    LifeLogic life;

    ScoreLogic score;
    GameLogic gameLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

    // grafika:
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // The views exist only after the stub inflates. Every field below is set inside this
        // callback and stays null until then.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                // pola tekstowe
                operation = (TextView) stub.findViewById(R.id.operation);
                result = (TextView) stub.findViewById(R.id.result);
                // licznik odliczający czas
                timeCircle = (DelayedConfirmationView) stub.findViewById(R.id.delayed_confirmation);
                // array obudowań do serduszek (podczas dezaktywacji/aktywacji życia zostaną dezaktywowane/aktywowane)
                ImageView[] imgtab = {(ImageView)stub.findViewById(R.id.heart1), (ImageView)stub.findViewById(R.id.heart2),
                    (ImageView)stub.findViewById(R.id.heart3)};

                red_panel = (FrameLayout) stub.findViewById(R.id.red_panel); // panel (zielony poprawnej i czerwony niepoprawnej odpowiedzi)
                green_panel = (FrameLayout) stub.findViewById(R.id.green_panel);

                life = new LifeLogic(imgtab);
                score = new ScoreLogic();
                gameLogic = new GameLogic();

                // Timer
                timeCircle.setTotalTimeMs(3000);
                // Each round lasts 3000 ms. Letting the timer run out costs a life, just like a
                // wrong answer.
                timeCircle.setListener(new DelayedConfirmationView.DelayedConfirmationListener() {
                    @Override
                    public void onTimerFinished(View view) {
                        falseAnswer(); // 'timeout' to błędna odpowiedź, bez nadziei
                    }

                    @Override
                    public void onTimerSelected(View view) {
                        // obojętna reakcja
                    }
                });
            }
        });

        // The same blink animation is used for both the red and the green panel.
        blink = AnimationUtils.loadAnimation(this, R.anim.blink);
    }

    private void newGame(){
        life.newGame();
        score.newGame();
        gameLogic.newGame();

        // This undoes what gameOver changed: it had hidden the timer and shrunk the result text to
        // 24 sp.
        timeCircle.setVisibility(View.VISIBLE);
        result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32.0F);

        newRound();
    }

    private void newRound(){
        gameLogic.generateNewOperation();

        operation.setText(Html.fromHtml(gameLogic.getOperation()));
        result.setText(gameLogic.getAnswer());

        setTimer();
    }
        /** @brief Funkcja zatrzymuje i uruchamia od nowa licznik czasu */
        private void setTimer (){
            // Reset before start so each round counts the full 3000 ms from zero.
            timeCircle.reset();
            timeCircle.start();
        }

    // Przyciski odpowiedzi:
    public void correctButton(View view){
        // isRunning is false before the first game and after game over, so either button then
        // starts a new game instead of checking an answer.
        if (gameLogic.isRunning()){
            checkAnswer(true); // wysyłana wartość to 'true', bo informuje, że została kliknięta poprawna
        }
        else {
            newGame();
        }
    }
    public void falseButton(View view){
        if (gameLogic.isRunning()){
            checkAnswer(false); // wysyłana wartość to 'false', bo informuje, że została kliknięta niepoprawna
        }
        else {
            newGame();
        }
    }
        /** @brief Metoda sprawdzająca poprawność odpowiedzi
         * @param isPlayerCorrect - info ustawiane na "TRUE" jeżeli była kliknięta poprawna odpowiedź
         *                                          "FALSE" jeżeli niepoprawna
         */
        private void checkAnswer (boolean isPlayerCorrect){
            // The result text is parsed back into a number. This works because it holds the value
            // from getAnswer while the game runs; the "Score:" text appears only after gameOver,
            // when this path is not reached.
            if (gameLogic.checkAnswer(Integer.valueOf(result.getText().toString()), isPlayerCorrect)){
                correctAnswer();
            }
            else {
                falseAnswer();
            }
        }

        /** @brief Funkcja wykonywana po podjęciu błędnej odpowiedzi (również po przekroczeniu czasu) */
        private void falseAnswer (){
            red_panel.startAnimation(blink); // animacja na czerwono

            // substractLife returns true once the last heart is emptied, and the game then ends
            // instead of starting another round.
            if (life.substractLife()){
                gameOver();
            }
            else {
                newRound();
            }
        }
        /** @brief Funkcja wykonywana po podjęciu poprawnej odpowiedzi */
        private void correctAnswer (){
            green_panel.startAnimation(blink); // animacja na zielono
            score.addPoint(); // zwiększenie wyniku
            newRound();  // nowa seria równań
        }
        /** @brief Funkcja wykonywana po stracie wszystkich żyć */
        private void gameOver(){
            operation.setText("Game Over"); // Napis, żeby wiedział, jak grał, gdy straci serce
            timeCircle.setVisibility(View.INVISIBLE); // licznik przekroczenia czasu przechodzi w stan niewidzialności
            result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
            result.setText("Score: " + score.toString()); // wyświetlenie ostatecznego wyniku

            timeCircle.reset(); // resetowanie liczby czasu
            gameLogic.gameOver();
        }
}
