package com.solrinor.wordsearch.word;

//Represents a record of a word entry with its metadata
public final class WordRecord {
    // Word data record fields
    public int index;
    public String text;
    public int length;
    public String category;
    public int count;
    // Default Constructor
    public WordRecord() {

    }
    // Parameterized Constructor
    public WordRecord(int i, String t, int l, String c, int n) {
        // The arguments map in order to index, text, length, category and count.
        index = i;
        text = t;
        length = l;
        category = c;
        count = n;
    }

}
