/*
 * Declares no attribute IDs; any reference to an R$attr member fails to compile.
 */
package com.solrinor.wordsearch;

public final class R$attr {
}
