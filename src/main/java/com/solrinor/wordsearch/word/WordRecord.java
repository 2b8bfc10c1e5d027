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
    public WordRecord(int index, String text, int length, String category, int count) {
        this.index = index;
        this.text = text;
        this.length = length;
        this.category = category;
        this.count = count;
    }

}
