package net.lorvetro.mathit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one private SharedPreferences file. The key strings are what is stored on disk, so
 * renaming a key loses its saved value.
 */
public class Storage {
	private SharedPreferences preferences;
	private SharedPreferences.Editor prefsEditor;
	private boolean isEditable = false;
	public final String PREFS_NAME = "mathitpreferences";
	
	public static final String SCORE_EASY = "scoreeasy";	
	public static final String SCORE_MEDIUM = "scoremedium";
	public static final String SCORE_HARD = "scorehard";
	public static final String GAMES_PLAYED = "gamesplayed";
	public static final String AUTO_SIGN_IN = "autosignin";
	public static final String AD_COUNT = "adcount";
	public static final String LAST_PLAYED = "lastplayed";
	public static final String DAYS_PLAYED = "daysplayed";
	
	public static final String AC_1_UNLOCKED = "ac1unlocked";
	public static final String AC_2_UNLOCKED = "ac2unlocked";
	public static final String AC_3_UNLOCKED = "ac3unlocked";
	public static final String AC_4_UNLOCKED = "ac4unlocked";
	public static final String AC_5_UNLOCKED = "ac5unlocked";
	public static final String AC_6_UNLOCKED = "ac6unlocked";
	public static final String AC_7_UNLOCKED = "ac7unlocked";
	
	public Storage(Context ctx) {
		preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	/**
	 * Tworzy edytor preferencji, jeśli jeszcze nie istnieje.
	 */
	private void checkIfEditable() {
		if (isEditable == false) {
			prefsEditor = preferences.edit();
		isEditable = true;
		}
	}
	/**
	 * Zapisuje liczbę do pliku z preferencjami.
	 * @param key nazwa zmiennej.
	 * @param value wartość zmiennej.
	 */
	public void saveInt(String key, int value) {
		checkIfEditable();
		prefsEditor.putInt(key, value);
		// commit writes synchronously, so each save reaches disk before the method returns.
		prefsEditor.commit();
	}
	/**
	 * Zapisuje wartość bool do pliku z preferencjami.
	 * @param key nazwa zmiennej.
	 * @param value wartość zmiennej.
	 */
	public void saveBool(String key, boolean value) {
		checkIfEditable();
		prefsEditor.putBoolean(key, value);
		prefsEditor.commit();
	}
	/**
	 * Zapisuje napis do pliku z preferencjami.
	 * @param key nazwa zmiennej.
	 * @param value wartość zmiennej.
	 */
	public void saveString(String key, String value) {
		checkIfEditable();
		prefsEditor.putString(key, value);
		prefsEditor.commit();
	}
	/**
	 * Wczytuje liczbę z preferencji.
	 * @param key nazwa zmiennej do wczytania.
	 * @return wczytana wartość.
	 */
	public int loadInt(String key) {
		// Missing keys read as 0. The counters and the last played day depend on this.
		return preferences.getInt(key, 0);
	}
	/**
	 * Wczytuje wartość bool z preferencji.
	 * @param key nazwa zmiennej do wczytania.
	 * @param defaultVal domyślna wartość jeśli nie istnieje zmienna.
	 * @return wczytana wartość
	 */
	public boolean loadBool(String key, boolean defaultVal) {
		// The caller picks the default. AUTO_SIGN_IN is read with true, so auto sign-in stays on
		// until it is turned off.
		return preferences.getBoolean(key, defaultVal);
	}
	/**
	 * Wczytuje napis z preferencji.
	 * @param key nazwa zmiennej do wczytania.
	 * @return wczytana wartość
	 */
	public String loadString(String key) {
		// Missing keys read as an empty string.
		return preferences.getString(key, "");
	}
}
