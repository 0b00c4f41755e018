/*
 * Produces arithmetic questions as HTML-ready strings. Each generate method stores the answer in a
 * field that getAnswer reads, so getAnswer belongs right after the matching generate call.
 * Operands come from bounds built from the difficulty and are drawn again until recordUnique
 * accepts the text. All four operations share one recent list.
 */
package net.lorvetro.mathit;

import java.util.ArrayList;
import java.util.Random;

public class QuestionGenerator
{
    private Random random;
    private int range, answer;
    private ArrayList<String> recentQuestions;
    
    public QuestionGenerator()
    {
        // Range sets how far addition and subtraction operands spread around the difficulty.
        setRange(15);
        random = new Random();
        recentQuestions = new ArrayList<String>();
    }
    
    //Make sure no repeat questions are given
    private boolean recordUnique(String question)
    {
        boolean unique = false;
        
        // The oldest entry is dropped once more than 10 are held, even on a call that then finds a
        // repeat, so the list tops out at 11 entries.
        if(recentQuestions.size() > 10)
        {
            recentQuestions.remove(0);
        }
        
        // A repeat returns false without being recorded, which makes the caller draw again.
        if(!recentQuestions.contains(question))
        {
            recentQuestions.add(question);
            unique = true;
        }
        
        return unique;
    }
    
    public int getAnswer()
    {
        return answer;
    }
    
    public void setRange(int range)
    {
        this.range = range;
    }
    
    public String generateAddition(int difficulty)
    {
        int num1, num2;
        
        int min = 5;
        // Example: at difficulty 10, min stays 5 and max is 25, so operands run from 5 to 24; at
        // 30 they run from 15 to 44.
        int mintemp = difficulty - range;
        if(mintemp >= 5)
        {
            min = mintemp;
        }
        
        int max = difficulty + range;
        
        do
        {
            // nextInt's bound is exclusive, so max itself is never drawn.
            num1 = random.nextInt(max - min) + min;
            num2 = random.nextInt(max - min) + min;
        }
        while(!recordUnique(num1 + " + " + num2));
        
        answer = num1 + num2;
        return num1 + " + " + num2;
    }
    
    public String generateSubtraction(int difficulty)
    {
        int num1, num2;
        
        int min = 6;
        int mintemp = difficulty - range;
        if(mintemp >= 6)
        {
            min = mintemp;
        }
        
        int max = difficulty + range;
        
        do
        {
            // Example: at difficulty 10, min 6 and max 25 give num1 from 7 to 31. num2 then ranges
            // from 3 to num1 - 4, so the answer is at least 4.
            num1 = random.nextInt(max) + min + 1;
            num2 = random.nextInt(num1 - min) + min/2;
        }
        while(!recordUnique(num1 + " - " + num2));
        
        answer = num1 - num2;
        return num1 + " - " + num2;
    }
    
    public String generateMultiplication(int difficulty)
    {
        int num1, num2;
        
        int min = 2;
        // The lower operand bound is clamped to 2..7. Example: difficulty 10 gives min 2 and max
        // 7, so operands run 2..6 with 25 possible pairs.
        int mintemp =  (difficulty / 8) + 1;
        
        if(mintemp >= 2)
        {
            if(mintemp > 7)
            {
                min = 7;
            }
            else
            {
                min = mintemp;
            }
        }
        
        // Example: difficulty 80 gives 8 + 5 + 10 = 23, capped to 20, with min 7, so operands run
        // 7..19.
        int max =  (difficulty / 10) + 5 + (difficulty / 8);
        if(max > 20)
        {
            max = 20;
        }
        
        // Below difficulty 8 only nine questions exist, fewer than the recent list holds, so it is
        // cut below that count to leave one free. Questions may then repeat sooner than 10 rounds.
        while(recentQuestions.size() >= (max - min) * (max - min))
        {
            // With the list kept below the number of possible pairs, at least one pair is still
            // unrecorded, so the drawing loop can end.
            recentQuestions.remove(0);
        }
        
        do
        {
            num1 = random.nextInt(max - min) + min;
            num2 = random.nextInt(max - min) + min;
        }
        while(!recordUnique(num1 + " &times; " + num2));

        answer = num1 * num2;
        return num1 + " &times; " + num2;
    }
    
    public String generateDivision(int difficulty)
    {
        int num1, num2;
        
        int min = 2;
        int mintemp =  (difficulty / 8) + 1;
        
        if(mintemp >= 2)
        {
            if(mintemp > 7)
            {
                min = 7;
            }
            else
            {
                min = mintemp;
            }
        }
        
        int max =  (difficulty / 10) + 5 + (difficulty / 8);
        if(max > 20)
        {
            max = 20;
        }
        
        // Below difficulty 8 only nine questions exist, fewer than the recent list holds, so it is
        // cut below that count to leave one free. Questions may then repeat sooner than 10 rounds.
        while(recentQuestions.size() >= (max - min) * (max - min))
        {
            recentQuestions.remove(0);
        }
        
        do
        {
            // Drawing the quotient and the divisor first means the dividend num1 * num2 always
            // divides evenly.
            num1 = random.nextInt(max - min) + min;
            num2 = random.nextInt(max - min) + min;
        }
        while(!recordUnique((num1 * num2) + " &divide; " + num2));

        // The quotient is the answer; the text shows the product divided by num2.
        answer = num1;
        return (num1 * num2) + " &divide; " + num2;
    }
    
}
