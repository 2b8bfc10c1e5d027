/*
 * Persists game progress and settings in the app's default SharedPreferences, one key per value. A
 * grid is saved as one letter string per cell under numbered keys. Its two word lists are each
 * flattened into numbered keys for the word and its start and end points, plus a count key;
 * loading reads the count first and rebuilds the same lists. Each scalar setting has a setter that
 * commits at once and a getter whose default applies until something is saved. Colors round-trip
 * through a caller-supplied int array of WordGridRenderer.maxCells entries.
 */
package com.solrinor.wordsearch.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.Log;

import com.solrinor.wordsearch.grid.WordGridRenderer;
import com.solrinor.wordsearch.word.WordGrid;
import com.solrinor.wordsearch.word.WordPosition;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class GamePreferences {
    private SharedPreferences prefs;

    public GamePreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Entry i writes five keys: the word as wordfound<i> plus its start and end coordinates. For
     * two words that is wordfound0 through wordfoundendpointy1, then wordfound_num = 2. Only the
     * count is trusted by loadFoundWords, so entries left from a longer earlier list stay stored
     * but are never read.
     */
    private void saveFoundWords(List words) {
        Editor editor = prefs.edit();
        Iterator iter = words.iterator();
        int i = 0;
        while (iter.hasNext()) {
            WordPosition word = (WordPosition) iter.next();
            editor.putString("wordfound" + String.valueOf(i), word.getWord());
            editor.putInt("wordfoundstartpointx" + String.valueOf(i), word.getStart().x);
            editor.putInt("wordfoundstartpointy" + String.valueOf(i), word.getStart().y);
            editor.putInt("wordfoundendpointx" + String.valueOf(i), word.getEnd().x);
            editor.putInt("wordfoundendpointy" + String.valueOf(i), word.getEnd().y);
            i++;
        }
        editor.putInt("wordfound_num", i);
        // All keys of the list go out in this one commit; its boolean result is ignored.
        editor.commit();
    }

    /**
     * Same layout as saveFoundWords, under the wordhind prefix and the wordhind_num count.
     */
    private void saveHiddenWords(List words) {
        Editor editor = prefs.edit();
        Iterator iter = words.iterator();
        int i = 0;
        while (iter.hasNext()) {
            WordPosition word = (WordPosition) iter.next();
            editor.putString("wordhind" + String.valueOf(i), word.getWord());
            editor.putInt("wordhindstartpointx" + String.valueOf(i), word.getStart().x);
            editor.putInt("wordhindstartpointy" + String.valueOf(i), word.getStart().y);
            editor.putInt("wordhindendpointx" + String.valueOf(i), word.getEnd().x);
            editor.putInt("wordhindendpointy" + String.valueOf(i), word.getEnd().y);
            i++;
        }
        editor.putInt("wordhind_num", i);
        editor.commit();
    }

    private LinkedList loadFoundWords() {
        LinkedList words = new LinkedList();
        // With no saved count the loop never runs and an empty list comes back; a missing entry
        // key yields an empty word and (0,0) points rather than failing.
        int length = prefs.getInt("wordfound_num", 0);
        for (int i = 0; i < length; i++) {
            String loadword = new String();
            Point start = new Point();
            Point end = new Point();
            loadword =
                    prefs.getString("wordfound" + String.valueOf(i), new String());
            start.x = prefs.getInt("wordfoundstartpointx" + String.valueOf(i),
                    0);
            start.y = prefs.getInt("wordfoundstartpointy" + String.valueOf(i),
                    0);
            end.x = prefs.getInt("wordfoundendpointx" + String.valueOf(i), 0);
            end.y = prefs.getInt("wordfoundendpointy" + String.valueOf(i), 0);
            words.add(new WordPosition(loadword, start, end));
        }
        return words;
    }

    private LinkedList loadHiddenWords() {
        LinkedList words = new LinkedList();
        // Mirrors loadFoundWords for the wordhind keys.
        int length = prefs.getInt("wordhind_num", 0);
        for (int i = 0; i < length; i++) {
            String loadword = new String();
            Point start = new Point();
            Point end = new Point();
            loadword =
                    prefs.getString("wordhind" + String.valueOf(i),
                            new String(""));
            start.x = prefs.getInt("wordhindstartpointx" + String.valueOf(i),
                    0);
            start.y = prefs.getInt("wordhindstartpointy" + String.valueOf(i),
                    0);
            end.x = prefs.getInt("wordhindendpointx" + String.valueOf(i), 0);
            end.y = prefs.getInt("wordhindendpointy" + String.valueOf(i), 0);
            words.add(new WordPosition(loadword, start, end));
        }
        return words;
    }

    /**
     * The letter loop covers WordSearchView.gridSize squared cells rather than the gridSize
     * argument, and a cell never saved reads as "a". Found words become extraWords and hidden
     * words become placedWords, the same pairing that saveGrid writes.
     */
    public final WordGrid loadGrid(int gridSize) {
        WordGrid wordGrid = new WordGrid(gridSize);
        Character[] letters = wordGrid.letters;
        for (int i = 0; i < WordSearchView.gridSize * WordSearchView.gridSize; i++) {
            String temp = prefs.getString("gridInternals" + String.valueOf(i), "a");
            letters[i] = temp.charAt(0);
        }
        wordGrid.extraWords = loadFoundWords();
        wordGrid.placedWords = loadHiddenWords();
        return wordGrid;
    }

    /**
     * Only ever writes true; nothing here clears the flag.
     */
    public final void setPurchased() {
        prefs.edit().putBoolean("ispurchase", true).commit();
    }

    /**
     * Writes WordSearchView.savedGridSize squared cells, so letters must hold at least that many
     * non-null entries or toString throws. The letters, found words and hidden words go out in
     * three separate commits.
     */
    public final void saveGrid(WordGrid wordGrid) {
        Character[] letters = wordGrid.letters;
        Editor editor = prefs.edit();
        for (int i = 0; i < WordSearchView.savedGridSize * WordSearchView.savedGridSize; i++) {
            editor.putString("gridInternals" + String.valueOf(i), letters[i].toString());
        }
        editor.commit();
        saveFoundWords(wordGrid.extraWords);
        saveHiddenWords(wordGrid.placedWords);
    }

    public final void setGlobalFlag(boolean flag) {
        prefs.edit().putBoolean("global_flag", flag).commit();
    }

    /**
     * colors must have at least WordGridRenderer.maxCells entries; key colors<i> holds entry i.
     */
    public final void saveColors(int[] colors) {
        Editor editor = prefs.edit();
        for (int i = 0; i < WordGridRenderer.maxCells; i++) {
            editor.putInt("colors" + String.valueOf(i), colors[i]);
        }
        editor.commit();
    }

    public final void setStatusGame(int status) {
        prefs.edit().putInt("statusgame", status).commit();
    }

    public final void setSoundEnabled(boolean enable) {
        prefs.edit().putBoolean("type_sound", enable).commit();
    }

    /**
     * Fills the caller's array in place; a color never saved comes back as 0.
     */
    public final void loadColors(int[] colors) {
        for (int i = 0; i < WordGridRenderer.maxCells; i++) {
            colors[i] = prefs.getInt("colors" + String.valueOf(i), 0);
        }
    }

    public final boolean isPurchased() {
        return prefs.getBoolean("ispurchase", false);
    }

    public final void markFirstGameDone() {
        prefs.edit().putBoolean("firstgame", false).commit();
    }

    public final void setHintCount(int count) {
        prefs.edit().putInt("hintcount", count).commit();
    }

    public final void setPageIndex(int pageIndex) {
        prefs.edit().putInt("pageindex", pageIndex).commit();
        Log.i("pageindex", "pageindexset===========" + pageIndex);
    }

    /**
     * Returns true until markFirstGameDone stores false.
     */
    public final boolean isFirstGame() {
        return prefs.getBoolean("firstgame", true);
    }

    public final void setReWordNum(int wordnum) {
        prefs.edit().putInt("re_wordnum", wordnum).commit();
    }

    public final boolean isGlobalFlag() {
        return prefs.getBoolean("global_flag", false);
    }

    /**
     * Returns 4 when no status has been saved.
     */
    public final int getStatusGame() {
        return prefs.getInt("statusgame", 4);
    }

    public final void setWordNum(int wordnum) {
        prefs.edit().putInt("wordnum", wordnum).commit();
    }

    /**
     * Starts at 3 hints before any setHintCount.
     */
    public final int getHintCount() {
        return prefs.getInt("hintcount", 3);
    }

    public final void setTime(int time) {
        prefs.edit().putInt("time", time).commit();
    }

    /**
     * Reads the key twice, once for the log line and once for the result; both default to 1.
     */
    public final int getPageIndex() {
        Log.i("pageindex",
                "pageindexget===========" + prefs.getInt("pageindex", 1));
        return prefs.getInt("pageindex", 1);
    }

    public final void setSkin(int type) {
        prefs.edit().putInt("type_skin", type).commit();
    }

    public final int getReWordNum() {
        return prefs.getInt("re_wordnum", 0);
    }

    public final void setClassLevel(int type) {
        prefs.edit().putInt("type_classlevel", type).commit();
    }

    public final int getWordNum() {
        return prefs.getInt("wordnum", 0);
    }

    public final void setWordClass(int type) {
        prefs.edit().putInt("type_wordclass", type).commit();
    }

    public final int getTime() {
        return prefs.getInt("time", 0);
    }

    public final int getSkin() {
        return prefs.getInt("type_skin", 3);
    }

    public final boolean isSoundEnabled() {
        return prefs.getBoolean("type_sound", false);
    }

    public final int getClassLevel() {
        // Returns 10 until setClassLevel stores a value.
        return prefs.getInt("type_classlevel", 10);
    }

    public final int getWordClass() {
        return prefs.getInt("type_wordclass", 0);
    }

}
