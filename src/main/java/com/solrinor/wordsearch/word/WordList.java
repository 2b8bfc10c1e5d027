package com.solrinor.wordsearch.word;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.solrinor.wordsearch.grid.WordGridRenderer;
import com.solrinor.wordsearch.main.WordSearchView;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

// Manages word lists by category and generates word grids
// Loads word lists from assets, organizes by category, and generates word grid.
public final class WordList
{
    /**
     * Built when the class loads, before any category is read; selectCategory replaces it.
     */
    public static WordGrid generator = new WordGrid(WordSearchView.gridSize);  // Current active word grid
    private static int categoryCount = 0;  // Total number of categories
    private static String[] assetNames;    // List of dict file names in assets
    private static HashMap categoryMap = new HashMap();  // category->files mapping (many files->one category)
    private static LinkedList categoryOrder = new LinkedList();  // Ordered list of category names
    private final String dictDir = "dict";  // Asset directory containing dictionary files
    private String assetRoot = "../../assets/dict/";
    private int currentCategory = -1;  // Currently selected category
    private DTrie trie;  // native DTrie for dictionary operations
    private int index = 0;  // Unused index variable
    private Context context;
    private final Random random = new Random();  // Random number generator
    private LinkedList currentList;  // Temporary storage for assets file contents

    public WordList(Context ctx)
    {
        context = ctx;
        trie = new DTrie();
        loadAssets();
    }

    // Get the total number of applicable word categories
    public static int getCategoryCount()
    {
        return categoryCount;
    }

    public static String getCategoryName(int categoryIndex)
    {
        // The index follows asset listing order; an index out of range throws.
        return  (String)categoryOrder.get(categoryIndex);
    }

    // Loads word lists from assets directory into category map
    private void loadAssets()
    {
        /** Get the list of words from "/assets/dict" */
        try
        {
            assetNames = context.getAssets().list(dictDir);
            String category = "";

            // Parse file names to extract categories and organize loaded word dictionaries
            for (int i = 0; i < assetNames.length; i++)
            {
                // A category's files must be listed together; a category that reappears later gets
                // a new list, replaces the old one in categoryMap, and is added to categoryOrder
                // twice. A name without '-' throws here, ending the scan.
                if (!category.equals(assetNames[i].substring(0, assetNames[i].indexOf("-"))))  //Detect categories
                {
                    category = assetNames[i].substring(0, assetNames[i].indexOf("-"));  // Get category name from the read-in file name
                    currentList = new LinkedList();  // New category tuple begins
                    currentList.add(assetNames[i]);  // Save current loaded dict in the current category
                    categoryMap.put(category, currentList);  // Add current category into categoryMap
                    categoryOrder.add(category);  // Save category name into ordered category list
                }
                else
                {
                    currentList.add(assetNames[i]);  // Save dict into current category
                }
            }

            // Set the number of categories
            categoryCount = categoryMap.size();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // Selects a dictionary category for the current game level
    public final void selectCategory(int newCategory)
    {
        // The dictionary is reloaded only when the category changes; for the same category a new
        // grid is built from the trie already loaded.
        try
        {
            // If new category is different from the previous one
            if (newCategory != currentCategory)
            {
                // Randomly pick a dictionary file of the target category
                int randomIndex = random.nextInt(((LinkedList) categoryMap.get(getCategoryName(newCategory))).size());
                // Concat path + randomly chosen file name
                String fileName = dictDir + "/" + (String)(((LinkedList)categoryMap.get(getCategoryName(newCategory))).get(randomIndex));
                // Initialize a file descriptor
                AssetFileDescriptor fd = context.getResources().getAssets().openFd(fileName);
                // The asset may lie inside the APK, so the descriptor covers the whole package and
                // the start offset marks this file.
                FileDescriptor fileDesc = fd.getFileDescriptor();
                long startOffset = fd.getStartOffset();
                // Load word library--message passing from Java to native to create Trie object
                trie.load(fileDesc, startOffset);
                // Set only after a successful load, so a failed open is retried on the next call.
                currentCategory = newCategory;
                fd.close();
            }
            // Generate a words grid
            generator = WordGrid.generate(trie, WordGridRenderer.maxCells, WordSearchView.gridSize);
            // Set word count for the current word grid
            WordSearchView.savedHints = WordSearchView.wordCount = generator.placedWords.size();
            // Compute the number of required board pages
            WordGridRenderer.pageCount = (WordSearchView.wordCount + 5) / 6;
            // Build the display list (as pages)
            generator.buildDisplayList(WordSearchView.wordCount, WordGridRenderer.pageCount);
        }
        catch (IOException ex)
        {
            // If the file cannot be opened, the grid, word counts and page count keep their
            // previous values.
            ex.printStackTrace();
        }
    }
}
