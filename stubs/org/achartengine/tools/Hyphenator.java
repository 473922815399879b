/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.tools;

import java.util.Vector;

/**
 * Splits a word into syllables by a plain German rule: between two vowel groups the last
 * consonant (or ch, ck, sch) starts the next syllable.
 */
public class Hyphenator {
  private static final String VOWELS = "aeiouyäöüAEIOUYÄÖÜ";

  public Vector<String> hyphenateWord(String word) {
    Vector<String> syllables = new Vector<String>();
    int n = word.length();
    int start = 0;
    int i = 0;
    while (i < n && !isVowel(word.charAt(i))) {
      i++;
    }
    while (i < n) {
      while (i < n && isVowel(word.charAt(i))) {
        i++;
      }
      int consonantStart = i;
      while (i < n && !isVowel(word.charAt(i))) {
        i++;
      }
      if (i >= n || i == consonantStart) {
        break;
      }
      int cut = i - 1;
      String pair = cut > consonantStart ? word.substring(cut - 1, cut + 1).toLowerCase() : "";
      if (pair.equals("ch") || pair.equals("ck")) {
        cut--;
        if (cut > consonantStart && Character.toLowerCase(word.charAt(cut - 1)) == 's') {
          cut--;
        }
      }
      syllables.add(word.substring(start, cut));
      start = cut;
    }
    syllables.add(word.substring(start));
    return syllables;
  }

  private static boolean isVowel(char c) {
    return VOWELS.indexOf(c) >= 0;
  }
}
