/*
 * Carries the level list, category list and random range end handed to the word selectors, and
 * turns the first two into an SQL WHERE fragment. getWhere always excludes words with a score of 6
 * or more. It then adds an IN filter for levels unless that list is empty or contains 0, and one
 * for categories unless that list is empty or contains "All".
 */
package com.valdalia.article.db;

import android.util.Log;

import java.util.List;

/**
 * 單字選擇條件
 *
 */
public class WordSelectCondition {

    public List<Integer> getLevelList() {
        return levelList;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    /**
     * Only stored and returned here; the selectors decide how it is used.
     */
    public int getRandomRangeEnd() {
        return randomRangeEnd;
    }

    private List<Integer> levelList; // 程度
    private List<String> categoryList;  // 類別

    private int randomRangeEnd;

    /**
     * The lists are kept as given and must not be null, because getWhere calls size() on both.
     */
    public WordSelectCondition(List<Integer> level, List<String> category,
                               int randomRangeEnd) {
        this.levelList = level;
        this.categoryList = category;
        this.randomRangeEnd = randomRangeEnd;
    }


    /**
     * build query where sql
     *
     * @return sql where conditions
     */
    public String getWhere() {
        // Levels [1, 2] and categories [Food] produce "(Score< 6 or Score is null)  and Level in
        // ('1','2')" followed by " and Tags in ('Food')".
        StringBuffer where = new StringBuffer();
        where.append("(");
        where.append(WordDao.COLUMN_SCORE);
        where.append("< 6 or ");        // words with a score of 6 or more are left out
        where.append(WordDao.COLUMN_SCORE);
        where.append(" is null) ");

        //點選所有程度選項時，忽略程度，直接抓取所有程度 
        if (!(levelList.size() == 0) && !levelList.contains(0)) {
            where.append(" and ");
            where.append(WordDao.COLUMN_LEVEL);
            where.append(" in (");
            // Null levels are skipped; each level is written as a quoted text literal.
            for (Integer level : levelList) {
                if (level != null) {
                    where.append("'" + level + "'");
                    where.append(",");
                }
            }

            where.deleteCharAt(where.length() - 1); // delete final char (,)
            where.append(")\n");
        }

        // "All" is the same marker that WordDao.getCategoryList puts into its list.
        if (!(categoryList.size() == 0)
                && !categoryList.contains("All")) {
            where.append(" and ");
            where.append(WordDao.COLUMN_TAGS);
            where.append(" in (");
            // String.valueOf turns a null category into the literal 'null'.
            for (String category : categoryList) {
                // escape quotes so a category cannot break out of the literal
                where.append("'" + String.valueOf(category).replace("'", "''") + "'");
                where.append(",");
            }
            where.deleteCharAt(where.length() - 1); // delete final char

            where.append(")");
        }

        // Logged under the tag "WordDao", not this class's name.
        Log.d("WordDao", "sql = Where " + where);
        return where.toString();
    }
}
