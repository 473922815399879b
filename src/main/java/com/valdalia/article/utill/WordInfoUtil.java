package com.valdalia.article.utill;

import com.valdalia.article.model.WordInfo;

/**
 * Stateless, so one shared instance serves every caller.
 */
public class WordInfoUtil {

    private final static WordInfoUtil wordInfoUtil = new WordInfoUtil();

    private WordInfoUtil() { }

    public static WordInfoUtil getInstance() {
        return wordInfoUtil;
    }

    public String getArticle(final WordInfo currentGerman) {
        String text = "";

        // A null gender gives an empty article.
        final String gender = currentGerman.getGender() == null ? "" : currentGerman.getGender();
        final int genderLength = gender.length();

        if (gender.contains("m")) {
            text += "der";
        }

        if (gender.contains("f")) {
            // Any gender string longer than one letter gets a slash before the later articles,
            // e.g. "mf" gives "der/die" and "mfn" gives "der/die/das".
            if (genderLength > 1) {
                text += "/";
            }
            text += "die";
        }

        if (gender.contains("n")) {
            if (genderLength > 1) {
                text += "/";
            }
            text += "das";
        }

        return text;
    }
}
