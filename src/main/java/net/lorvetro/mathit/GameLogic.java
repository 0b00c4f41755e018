package net.lorvetro.mathit;

import java.util.ArrayList;
import java.util.Random;

public class GameLogic
{
    private QuestionGenerator generator;
    private ArrayList<Integer> choices = new ArrayList<Integer>(); 
    private Random random = new Random();
    private int level, difficulty, correctAnswer, questionNumber, choiceCount;
    private String questionText;
    private int shownResult;
    private boolean running;
    
    //Without a level the game plays as level 1
    public GameLogic()
    {
        this(1);
    }
    
    public GameLogic(int level)
    {
        this.level = level;
        // Four choices, one per answer button in GameActivity.
        choiceCount = 4;
    }
    
    //Build set of 4 different wrong answer choices
    //I recommend making the choices based on the difficulty to prevent easily guessing the answer
    private void buildChoices()
    {
        choices.clear();
        
        for(int i = 0; i < choiceCount; i++)
        {
            int currentValue;
            
            do
            {
                // Answers above 10 get distractors from answer-answer/2 over answer values. For
                // example, 20 gives 10 to 29. Smaller answers draw from 1 to 10.
                if(correctAnswer > 10)
                    currentValue = (correctAnswer - correctAnswer/2) + random.nextInt(correctAnswer);
                else
                    currentValue = random.nextInt(10) + 1;
            }
            while(currentValue == correctAnswer || choices.contains(currentValue));
            
            choices.add(currentValue);
        }
    }
    
    //Updates round number and adjust difficulty
    private void advanceScore()
    {
        // Level 1 raises difficulty every third correct answer, level 2 every second, and level 3
        // every one.
        questionNumber++;
        
        //Increase difficulty at different speeds based on level
        switch(level)
        {
            case 1:
                if(questionNumber % 3 == 0)
                    difficulty++;
                break;
            case 2:
                if(questionNumber % 2 == 0)
                    difficulty++;
                break;
            case 3:
                difficulty++;
                break;
        }
    }
    
    //Sets the parameters to their starting state
    public void reset()
    {
        // A fresh generator clears the recent-question history. reset must run before
        // nextQuestion, since generator is unset until then.
        generator = new QuestionGenerator();
        // Counting starts at 1, so on level 1 the first raise comes after two correct answers.
        questionNumber = 1;
        
        // A level outside 1 to 3 leaves difficulty unchanged.
        switch(level)
        {
            case 1:
                difficulty = 10;
                break;
            case 2:
                difficulty = 15;
                break;
            case 3:
                difficulty = 20;
                break;
        }
    }
    
    //Returns true for correct answer, otherwise false
    public boolean checkAnswer(int answer)
    {
        boolean correct = false;
                
        if(answer == correctAnswer)
        {
            correct = true;
            // Only correct answers advance the difficulty.
            advanceScore();
        }
        
        return correct;
    }
    
    //Generate a random question and create set of possible answers
    public void nextQuestion()
    {
        // Each of the four operations is picked with equal chance.
        int rand = random.nextInt(4); //One question per operation
        
        switch(rand)
        {
            case 0:
                questionText = generator.generateAddition(difficulty);
                correctAnswer = generator.getAnswer();
                break;
            case 1:
                questionText = generator.generateSubtraction(difficulty);
                correctAnswer = generator.getAnswer();
                break;
            case 2:
                questionText = generator.generateMultiplication(difficulty);
                correctAnswer = generator.getAnswer();
                break;
            case 3:
                questionText = generator.generateDivision(difficulty);
                correctAnswer = generator.getAnswer();
                break;
        }
        
        buildChoices();
    }
    
    //Get the answer options with the correct answer at a random position
    public int[] getChoices()
    {
        int[] choiceArray = new int[choiceCount];
        
        for(int i = 0; i < choiceCount; i++)
        {
            choiceArray[i] = choices.get(i);
        }
        
        // One random slot is overwritten with the correct answer. Distractors never equal it, so
        // it appears exactly once beside three wrong choices.
        choiceArray[random.nextInt(choiceCount)] = correctAnswer;
        
        return choiceArray;
    }
    
    //Get formatted string representing this question
    public String getQuestion()
    {
        return questionText;
    }
    
    //Starts a game that runs until gameOver
    public void newGame()
    {
        reset();
        running = true;
    }
    
    public void gameOver()
    {
        running = false;
    }
    
    public boolean isRunning()
    {
        return running;
    }
    
    //Next question, shown with either its correct answer or one of the wrong choices
    public void generateNewOperation()
    {
        nextQuestion();
        
        if(random.nextBoolean())
            shownResult = correctAnswer;
        else
            shownResult = choices.get(random.nextInt(choiceCount));
    }
    
    public String getOperation()
    {
        return getQuestion();
    }
    
    //The result shown beside the operation
    public String getAnswer()
    {
        return String.valueOf(shownResult);
    }
    
    //Returns true when the player's call on the shown result is right
    public boolean checkAnswer(int result, boolean playerSaysCorrect)
    {
        boolean correct = (result == correctAnswer) == playerSaysCorrect;
        
        if(correct)
            advanceScore();
        
        return correct;
    }

}
