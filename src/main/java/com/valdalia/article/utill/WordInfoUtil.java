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

        if (gender.contains("m")) {
            text += "der";
        }

        if (gender.contains("f")) {
            // Each article after the first gets a slash before it, e.g. "mf" gives "der/die",
            // "fn" gives "die/das" and "mfn" gives "der/die/das".
            if (text.length() > 0) {
                text += "/";
            }
            text += "die";
        }

        if (gender.contains("n")) {
            if (text.length() > 0) {
                text += "/";
            }
            text += "das";
        }

        return text;
    }
}
