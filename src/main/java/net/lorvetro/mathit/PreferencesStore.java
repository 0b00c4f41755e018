/*
 * Reads and writes ints and booleans in one private SharedPreferences file. Each setter writes its
 * value at once.
 */
package net.lorvetro.mathit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one private SharedPreferences file.
 */
public class PreferencesStore {
	public final String PREFS_NAME = "mathitpreferences";
	private boolean editorOpen = false;
	
	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;
	
    public PreferencesStore(Context context) {
    	this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    
    /**
     * The editor is created on first write and then reused for all later writes.
     */
    private void openEditor() {
    	if (!editorOpen) {
    		this.editor = this.prefs.edit();
    		this.editorOpen = true;
    	}
    }
    
    /**
     * A key that was never written reads as 0, so counters such as daysplayed start from zero.
     */
    public int getInt(String key) {
        return this.prefs.getInt(key, 0);

    }
    
    public void setInt(String key, int value) {
    	this.openEditor();
    	this.editor.putInt(key, value);
        // Commit the edits!
        editor.commit();
    }

    public void setBoolean(String key, boolean value) {
    	this.openEditor();
    	this.editor.putBoolean(key, value);
        // Commit the edits!
        editor.commit();
    }

    
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }
}
