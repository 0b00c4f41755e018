package net.lorvetro.mathit;

import java.util.ArrayList;
import java.util.Random;

/**
 * Generates one arithmetic problem at a time and keeps the answer of the last one. A single shared
 * history rejects repeats across all four operators.
 */
public class Equation {
	private Random rand;
	private ArrayList<String> list;
	private int range;
	private int answer;
	
	/**
	 * Konstruktor inicjalizuje niezbędne obiekty.
	 */
	public Equation() {
		setRange(15);
		rand = new Random();
		list = new ArrayList<String>();
	}
	
	/**
	 * Ustawianie zakresu liczb jakie mogą pojawić się wartściach.
	 * @param range zakres przedziału liczb.
	 */
	public void setRange(int range)
	{
		this.range = range;
	}
	
	/**
	 * Generator dodawania.
	 * @param difficulty Ilość trudności na jakiej ma działać generator.
	 * @return Wygenerowane działanie.
	 */
	public String add(int difficulty) {
		int a, b, min, max;
		
		
		min = difficulty-range;
		if(min<5) min = 5;
			
		max = difficulty+range;
		
		do{
			// With difficulty 10 and range 15, min is 5 and max is 25, so both operands fall in
			// 5..24. max must exceed min or nextInt throws.
			a = rand.nextInt(max-min)+min;
			b = rand.nextInt(max-min)+min;
		}while (!checkOperation(a+" + "+b));
		
		
		answer = a+b;
		return a+" + "+b;
	}
	
	/**
	 * Generator odejmowania.
	 * @param difficulty Ilość trudności na jakiej ma działać generator.
	 * @return Wygenerowane działanie.
	 */
	public String sub(int difficulty) {
		int a, b, min, max;
		
		min = difficulty-range;
		if(min<6) min = 6;
			
		max = difficulty+range;
		
		do {
			// a is at least min+1, so a-min is positive. b tops out at a-min-1+min/2, which is
			// below a, so the result is always positive. Example: level 10 gives min 6 and a in
			// 7..31, and a=7 forces b=3.
			a = rand.nextInt(max)+min+1;
			b = rand.nextInt(a-min)+min/2;
		} while(!checkOperation(a+" - "+b));
		
		answer = a-b;
		return a+" - "+b;
	}
	
	/**
	 * Generator mnożenia.
	 * @param difficulty Ilość trudności na jakiej ma działać generator.
	 * @return Wygenerowane działanie.
	 */
	public String mul(int difficulty) {
		int a, b, min, max;
		
		min = difficulty/8+1;
		if(min<2) min = 2;
		else if (min>7) min = 7;
		
		// Difficulty 10 gives operands in 2..6, and difficulty 20 gives operands in 3..8.
		max = difficulty/10+5 + difficulty/8;
			if(max > 20)
				max = 20;
			
		
		// Below difficulty 8 only nine problems exist, fewer than the history holds, so it is cut
		// below that count to leave one free. Problems may then repeat sooner than 10 rounds.
		while(list.size() >= (max-min)*(max-min))
			list.remove(0);
		
		do {
			a = rand.nextInt(max-min)+min;
			b = rand.nextInt(max-min)+min;
		} while(!checkOperation(a+" &times; "+b));
		
		answer = a*b;
				
		return a+" &times; "+b;
	}
	
	/**
	 * Generator dzielenia.
	 * @param difficulty Ilość trudności na jakiej ma działać generator.
	 * @return Wygenerowane działanie.
	 */
	public String div(int difficulty) {
		int a, b, min, max;
		
		min = difficulty/8+1;
		if(min<2) min = 2;
		else if (min>7) min = 7;
		
		
		max = difficulty/10+5 + difficulty/8;
			if(max > 20)
				max = 20;
			
		
		// Below difficulty 8 only nine problems exist, fewer than the history holds, so it is cut
		// below that count to leave one free. Problems may then repeat sooner than 10 rounds.
		while(list.size() >= (max-min)*(max-min))
			list.remove(0);
		
		do {
			a = rand.nextInt(max-min)+min;
			b = rand.nextInt(max-min)+min;
		} while (!checkOperation(a*b+" &divide; "+b));
		
		answer = a;
		
		return a*b+" &divide; "+b;
	}
	
	/**
	 * Metoda sprawdzająca czy danego działania nie pojawiło się wcześniej,
	 * równania mogą powtórzyć się po 10 rundach.
	 * @param operation Działanie w postaci String.
	 * @return Prawda jeśli równanie nie powtórzyło sie.
	 */
	private boolean checkOperation(String operation) {
		boolean flag = false;
		// This trim runs even when the candidate is rejected. The history therefore holds at most
		// 11 entries and drops to 10 on a repeat.
		if(list.size()>10)
			list.remove(0);
		if(!list.contains(operation)) {
			list.add(operation);
			flag = true;
		}
		
		return flag;
	}
	
	/**
	 * Getter metoda poprawnej odpowiedzi ostatniego działania.
	 * @return Prawidłowa odpowiedź.
	 */
	public int getLastAnswer() {
		return answer;
	}
	
}
