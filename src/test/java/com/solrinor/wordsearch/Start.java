/*
 * Launches WordSearch once under Robolectric and lets eight seconds of the main looper's clock
 * pass. It then saves the drawn window as a PNG and prints the screen state, the letter grid and
 * the placed words. It asserts nothing. Unlike GameDriver.launch it resets no static state, so it
 * shows what a launch in a fresh JVM draws.
 */
package com.solrinor.wordsearch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.solrinor.wordsearch.main.WordSearch;
import com.solrinor.wordsearch.main.WordSearchView;
import com.solrinor.wordsearch.word.WordList;
import com.solrinor.wordsearch.word.WordPosition;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric as its launcher would: mvn test -Dtest=Start. Lets the loading
 * screen hand over, writes a PNG of the screen (target/launch.png) and prints the grid and its words.
 * The name lacks the Test suffix, so a plain mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        WordSearch activity = Robolectric.buildActivity(WordSearch.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The launch.out system property chooses the file. Without it the PNG goes to launch.png
        // in the working directory.
        String out = System.getProperty("launch.out", "launch.png");
        try (FileOutputStream file = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, file);
        }

        int size = WordSearchView.gridSize;
        StringBuilder text = new StringBuilder("screen state " + WordSearchView.screenState + ", grid " + size + "x" + size + ":\n");
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++)
                text.append(WordList.generator.letters[x + y * size]).append(' ');
            text.append('\n');
        }
        text.append("words to find:\n");
        for (WordPosition word : WordList.generator.placedWords)
            text.append("  ").append(word);
        text.append("screenshot: ").append(out).append('\n');
        System.out.println(text);
    }
}
