package com.solrinor.wordsearch.word;

import java.io.FileDescriptor;

// Dictionary Trie data structure facade:
// Provides access to native Trie implementation for efficient dictionary operations
public class DTrie {
    // Native library handle (pointer to C++ Trie object)
    private long nativeHandle;

    // Loads the native library when the class is first accessed
    static {
        // Runs once, when the class loads; if the library cannot be loaded, it throws
        // UnsatisfiedLinkError before any instance exists.
        System.loadLibrary("tire");
    }

    // Native Constructor
    private static native long createNativeObject();

    // Native method calls
    // Loads dictionary data from file descriptor
    private static native void nativeCreateTr(long objHandle, FileDescriptor fd, long offset);
    // Gets a random dictionary word
    private static native String nativeGetRandomWord(long objHandle, int minLen, int maxLen);

    // Constructor
    public DTrie() {
        // Initialize native side Trie object
        nativeHandle = createNativeObject();
    }

    // Retrieves a random word from the dictionary
    public final String randomWord(int length) {
        // The minimum length is fixed at 3, and length is passed through unchanged as the upper
        // bound.
        return nativeGetRandomWord(nativeHandle, 3, length);
    }

    // Loads dictionary data from file descriptor into native Trie
    // This creates the actual dictionary content inside Native Trie
    public final void load(FileDescriptor fd, long offset) {
        /** Load data directly from file descriptor */
        nativeCreateTr(nativeHandle, fd, offset);
    }
}
