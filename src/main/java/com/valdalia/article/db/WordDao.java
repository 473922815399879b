/*
 * Reads and writes rows of the word table through a DatabaseHelper, converting between WordInfo
 * objects and column values. Each method that uses the Db field opens a new connection into it.
 * Every one of them except getSearchCursor closes that connection before returning, so close() is
 * only needed after a search. Inserts, updates and deletes each run as a one-statement
 * transaction. Rows are matched by the Noun column for update, delete and scoring. selectWord
 * hands the choice of a word to a chain of selector objects instead of querying here.
 */
package com.valdalia.article.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valdalia.article.model.WordInfo;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * database access object for the word table
 * table columns are defined as static constants
 *
 */
public class WordDao {

    /**
     * Log tag for the debug output of selections, search keywords and built SQL.
     */
    private final String TAG = getClass().getName(); // current class name
    /**
     * Column names are public so WordSelectCondition can build WHERE clauses from them; Score is
     * read and written only through raw SQL, never through the WordInfo mapping.
     */
    public static final String COLUMN_GENDER = "Gender";
    public static final String COLUMN_NOUN = "Noun";
    public static final String COLUMN_PLURAL = "Plural";
    public static final String COLUMN_EN = "En";
    public static final String COLUMN_FR = "Fr";
    public static final String COLUMN_KO = "Ko";
    public static final String COLUMN_TR = "Tr";
    public static final String COLUMN_RU = "Ru";
    public static final String COLUMN_ES = "Es";
    public static final String COLUMN_MARKER = "Marker";
    public static final String COLUMN_SCORE = "Score";
    public static final String COLUMN_LEVEL = "Level";
    public static final String COLUMN_TAGS = "Tags";
    private static final String DATABASE_TABLE = "word";
    /**
     * Constant context object
     */
    private Context context;
    /**
     * Db holds whichever connection was opened last; each method reassigns it, so close() acts
     * only on the most recent one.
     */
    private DatabaseHelper DbHelper;
    private SQLiteDatabase Db;

    /**
     * Constructor
     *
     * @param context the context which database is opened or created
     */
    public WordDao(Context context) {
        this.context = context;

        // Only the helper is created here; connections are opened per call.
        DbHelper = new DatabaseHelper(context);
    }

    /**
     * Score is never put, so a new row's Score is whatever the table gives it; the return is the
     * new row id, or -1 if the insert fails.
     */
    public long insert(WordInfo wi) {
        ContentValues cv = new ContentValues();

        cv.put(COLUMN_MARKER, wi.getMarker());
        cv.put(COLUMN_TAGS, wi.getTags());
        cv.put(COLUMN_LEVEL, wi.getLevel());
        cv.put(COLUMN_GENDER, wi.getGender());
        cv.put(COLUMN_NOUN, wi.getNoun());
        cv.put(COLUMN_PLURAL, wi.getPlural());
        cv.put(COLUMN_EN, wi.getEn());
        cv.put(COLUMN_FR, wi.getFr());
        cv.put(COLUMN_KO, wi.getKo());
        cv.put(COLUMN_TR, wi.getTr());
        cv.put(COLUMN_RU, wi.getRu());
        cv.put(COLUMN_ES, wi.getEs());
        Db = DbHelper.open();
        Db.beginTransaction();
        long lRow = Db.insert(DATABASE_TABLE, null, cv); // add row to Table , return value of _id
        // Marking success before endTransaction commits the insert; without it endTransaction
        // rolls the row back.
        Db.setTransactionSuccessful(); // transaction success
        Db.endTransaction();
        Db.close();

        return lRow;

    }

    /**
     * Removes every row whose Noun equals the given noun and reports true when at least one went.
     */
    public boolean delete(WordInfo wi) {
        Db = DbHelper.open();
        Db.beginTransaction();
        boolean deleted = Db.delete(DATABASE_TABLE, COLUMN_NOUN + "=?",
                wi.getNoun() == null ? null : new String[]{wi.getNoun()}) > 0;
        Db.setTransactionSuccessful();
        Db.endTransaction();
        Db.close();
        return deleted;
    }

    /**
     * Noun is both the match key and a written value, so this cannot rename a word; all other
     * columns except Score are overwritten.
     */
    public boolean update(WordInfo wi) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_MARKER, wi.getMarker());
        cv.put(COLUMN_TAGS, wi.getTags());
        cv.put(COLUMN_LEVEL, wi.getLevel());
        cv.put(COLUMN_GENDER, wi.getGender());
        cv.put(COLUMN_NOUN, wi.getNoun());
        cv.put(COLUMN_PLURAL, wi.getPlural());
        cv.put(COLUMN_EN, wi.getEn());
        cv.put(COLUMN_FR, wi.getFr());
        cv.put(COLUMN_KO, wi.getKo());
        cv.put(COLUMN_TR, wi.getTr());
        cv.put(COLUMN_RU, wi.getRu());
        cv.put(COLUMN_ES, wi.getEs());
        Db = DbHelper.open();
        Db.beginTransaction();
        // Returns true only if at least one row with this Noun existed to update.
        int updatedRows = Db.update(DATABASE_TABLE, cv, COLUMN_NOUN + "=?", new String[]{wi.getNoun()});
        Db.setTransactionSuccessful();
        Db.endTransaction();
        Db.close();
        return updatedRows > 0;
    }

    /**
     * Adds scoringPoint to Score, counting null as 0: null with 2 gives 2, and 3 with -1 gives 2;
     * the parentheses keep a negative point valid SQL as "+(-1)".
     */
    public void scoreWord(WordInfo wi, int scoringPoint) {
        StringBuffer sql = new StringBuffer();
        sql.append("update word\n");
        sql.append("set score = Ifnull(score,0)+(" + scoringPoint + ")\n");
        sql.append("where " + COLUMN_NOUN + " = ?");
        // Runs through the helper rather than Db, so the Db field is left untouched.
        DbHelper.executeQuery(sql.toString(), new String[]{wi.getNoun()});

    }

    /**
     * Builds the selection condition and links three selectors in the order they are created; the
     * first one in the chain is asked for a word.
     */
    public WordInfo selectWord(List<Integer> level, List<String> category, int randomRange) {
        WordSelectCondition conditions = new WordSelectCondition(level, category, randomRange);

        WordChainSelector wordSelector = new ConditionLimitedWordSelector(context);
        WordChainSelector favoriteWordSelector = new FavoriteWordSelector(context);
        WordChainSelector randomlySelector = new RandomWordSelector(context);

        wordSelector.setNext(favoriteWordSelector).setNext(randomlySelector);

        return wordSelector.getWordInfoAnyHow(conditions);
    }


    /**
     * groupBy and having are accepted but not used; the limit of "1" returns at most one row, and
     * the result is null when nothing matches.
     */
    public WordInfo getWord(String selection, String[] selectionArgs, String groupBy, String having,
                            String orderBy) {
        Log.d(TAG, selection);
        Db = DbHelper.open();
        Cursor cursor = Db.query(DATABASE_TABLE,
                new String[]{COLUMN_MARKER, COLUMN_TAGS, COLUMN_LEVEL, COLUMN_GENDER, COLUMN_NOUN, COLUMN_PLURAL, COLUMN_EN, COLUMN_FR,
                        COLUMN_KO, COLUMN_TR, COLUMN_ES, COLUMN_RU}, selection,
                selectionArgs, null, null, orderBy, "1");

        if (cursor != null) {
            // Moves to the single row so the column reads below have a position.
            cursor.moveToFirst();
        }

        WordInfo wi = null;
        if (cursor.getCount() != 0) {
            wi = new WordInfo();
            wi.setMarker(cursor.getInt(cursor.getColumnIndex(COLUMN_MARKER)));
            wi.setTags(cursor.getString(cursor.getColumnIndex(COLUMN_TAGS)));
            wi.setLevel(cursor.getString(cursor.getColumnIndex(COLUMN_LEVEL)));
            wi.setGender(cursor.getString(cursor.getColumnIndex(COLUMN_GENDER)));
            wi.setNoun(cursor.getString(cursor.getColumnIndex(COLUMN_NOUN)));
            wi.setPlural(cursor.getString(cursor.getColumnIndex(COLUMN_PLURAL)));
            wi.setEn(cursor.getString(cursor.getColumnIndex(COLUMN_EN)));
            wi.setFr(cursor.getString(cursor.getColumnIndex(COLUMN_FR)));
            wi.setKo(cursor.getString(cursor.getColumnIndex(COLUMN_KO)));
            wi.setTr(cursor.getString(cursor.getColumnIndex(COLUMN_TR)));
            wi.setEs(cursor.getString(cursor.getColumnIndex(COLUMN_ES)));
            wi.setRu(cursor.getString(cursor.getColumnIndex(COLUMN_RU)));
        }

        cursor.close();
        Db.close();
        return wi;
    }

    /**
     * Noun is aliased as _id because Android cursor adapters require that column; the connection
     * stays open for the cursor, so the caller must close the cursor and then call close().
     */
    public Cursor getSearchCursor(String keyword) {
        Log.d(TAG, keyword);
        Db = DbHelper.open();
        Cursor cursor = Db.rawQuery(
                "SELECT " + COLUMN_NOUN + " as _id, * FROM " + DATABASE_TABLE + " where lower(" + COLUMN_NOUN + ") like ? order by " + COLUMN_NOUN
                , new String[]{"%" + keyword + "%"});

        return cursor;
    }

    /**
     * getSearchCursor is the only method that returns with its connection still open.
     */
    public void close() {
        Db.close();
    }

    /**
     * Favorites are rows with Marker equal to 1, returned distinct and with no limit.
     */
    public List<WordInfo> getFavoriteWordList(String orderBy) {
        return getWordList(true, COLUMN_MARKER + "=1", null, null, null,
                orderBy, null);
    }

    /**
     * 'All' is unioned in as an extra tag that WordSelectCondition treats as "no category filter";
     * the ORDER BY sorts the whole union, so tags Animal and Zoo give [All, Animal, Zoo], while a
     * tag Accent would come before All.
     */
    public List<String> getCategoryList() {
        List<String> result = new ArrayList<>();

        StringBuffer sql = new StringBuffer();
        sql.append("select 'All' as " + COLUMN_TAGS + "\n");
        sql.append("union all \n");
        sql.append("SELECT distinct " + COLUMN_TAGS + " \n");
        sql.append("FROM " + DATABASE_TABLE + " \n");
        sql.append("where " + COLUMN_TAGS + " is not null \n");
        sql.append("order by " + COLUMN_TAGS + " \n");

        Db = DbHelper.open();
        Cursor cursor = Db.rawQuery(sql.toString(), null);
        if (cursor.moveToFirst()) {

            do {

                result.add(cursor.getString(cursor.getColumnIndex(COLUMN_TAGS)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        Db.close();
        return result;

    }

    /**
     * Counts rows tagged ManualAdd; count(Noun) skips rows whose Noun is null, and the query
     * yields one row, so the loop reads a single value.
     */
    public int getUserAddWordCount() {
        int returnValue = 0;

        StringBuffer sql = new StringBuffer();
        sql.append("select count(" + COLUMN_NOUN + ")\n");
        sql.append("from word\n");
        sql.append("where Tags = 'ManualAdd'\n");
        Db = DbHelper.open();
        Cursor cursor = Db.rawQuery(sql.toString(), null);

        if (cursor.moveToFirst()) {

            do {

                returnValue = cursor.getInt(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        Db.close();
        return returnValue;
    }

    /**
     * Clamps scores into buckets 0 to 5, counting negatives and nulls as 0 and anything above 5 as
     * 5, and counts words per bucket. The six zero rows make every bucket appear, and max keeps
     * the real count over the 0. Rows fill consecutive slots in the order returned, so scores
     * null, 2, 7 and -1 give [2, 0, 1, 0, 0, 1].
     */
    public double[] getMaturityCount() {
        double[] returnValue = new double[6];

        StringBuffer sql = new StringBuffer();
        sql.append("select maturity, max(word_count) as word_count\n");
        sql.append("from\n");
        sql.append("	(\n");
        sql.append("	select score as maturity, count ( score) as word_count\n");
        sql.append("	from\n");
        sql.append("		(\n");
        sql.append("		SELECT \n");
        sql.append("			CASE \n");
        sql.append("		WHEN score < 0 THEN 0\n");
        sql.append("		WHEN score > 5 THEN 5\n");
        sql.append("		WHEN score is null THEN 0\n");
        sql.append("		ELSE score \n");
        sql.append("			END as score\n");
        sql.append("		FROM word\n");
        sql.append("		)\n");
        sql.append("	group by score\n");
        sql.append("	union all\n");
        sql.append("	select 0, 0\n");
        sql.append("	union all\n");
        sql.append("	select 1, 0\n");
        sql.append("	union all\n");
        sql.append("	select 2, 0\n");
        sql.append("	union all\n");
        sql.append("	select 3, 0\n");
        sql.append("	union all\n");
        sql.append("	select 4, 0\n");
        sql.append("	union all\n");
        sql.append("	select 5, 0\n");
        sql.append("	)\n");
        sql.append("group by maturity");

        Log.d(TAG, sql.toString());
        Db = DbHelper.open();
        Cursor cursor = Db.rawQuery(sql.toString(), null);
        if (cursor.moveToFirst()) {
            if (cursor.getCount() != 0) {
                int seq = 0;
                do {
                    returnValue[seq] = cursor.getDouble(1);
                    ++seq;
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        Db.close();
        return returnValue;
    }

    /**
     * Shared row-to-WordInfo mapper; groupBy and having are ignored, and no matches give an empty
     * list rather than null.
     */
    private List<WordInfo> getWordList(boolean distinct, String selection,
                                       String[] selectionArgs, String groupBy, String having,
                                       String orderBy, String limit) {

        List<WordInfo> result = new ArrayList<>();

        Db = DbHelper.open();
        Cursor cursor = Db.query(distinct, DATABASE_TABLE,
                new String[]{COLUMN_MARKER, COLUMN_TAGS, COLUMN_LEVEL, COLUMN_GENDER, COLUMN_NOUN, COLUMN_PLURAL, COLUMN_EN, COLUMN_FR,
                        COLUMN_KO, COLUMN_TR, COLUMN_ES, COLUMN_RU}, selection, selectionArgs, null, null,
                orderBy, limit);

        if (cursor.moveToFirst()) {
            if (cursor.getCount() != 0) {

                do {
                    WordInfo wi = new WordInfo();
                    wi.setMarker(cursor.getInt(cursor.getColumnIndex(COLUMN_MARKER)));
                    wi.setTags(cursor.getString(cursor.getColumnIndex(COLUMN_TAGS)));
                    wi.setLevel(cursor.getString(cursor.getColumnIndex(COLUMN_LEVEL)));
                    wi.setGender(cursor.getString(cursor.getColumnIndex(COLUMN_GENDER)));
                    wi.setNoun(cursor.getString(cursor.getColumnIndex(COLUMN_NOUN)));
                    wi.setPlural(cursor.getString(cursor.getColumnIndex(COLUMN_PLURAL)));
                    wi.setEn(cursor.getString(cursor.getColumnIndex(COLUMN_EN)));
                    wi.setFr(cursor.getString(cursor.getColumnIndex(COLUMN_FR)));
                    wi.setKo(cursor.getString(cursor.getColumnIndex(COLUMN_KO)));
                    wi.setTr(cursor.getString(cursor.getColumnIndex(COLUMN_TR)));
                    wi.setEs(cursor.getString(cursor.getColumnIndex(COLUMN_ES)));
                    wi.setRu(cursor.getString(cursor.getColumnIndex(COLUMN_RU)));

                    result.add(wi);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        Db.close();
        return result;
    }
}
