package com.solrinor.wordsearch;

public final class R {
}
