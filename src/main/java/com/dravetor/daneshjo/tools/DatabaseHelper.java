/*
 * Keeps a local SQLite store at schema version 3 with three tables: key/value info entries, food
 * reservations and curriculum courses. Each read opens the database, copies every row of one table
 * into model objects by column index, closes the cursor and the database, and returns the list.
 * Each insert writes a whole list inside one transaction. No method updates or deletes single
 * rows; deleteTable clears a whole table at once.
 */
package com.dravetor.daneshjo.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dravetor.daneshjo.model.CourseInfo;
import com.dravetor.daneshjo.model.ScoredItem;
import com.dravetor.daneshjo.model.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 3 is the schema this class creates; opening a file with an older version runs
        // onUpgrade.
        super(context, "Daneshjo.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The trailing numbers are column indexes that the getters below read by position, so a
        // new column must go at the end or every cursor index shifts.
        db.execSQL("CREATE TABLE info" +
                "(id INTEGER PRIMARY KEY autoincrement," +//0
                "key TEXT," +//1
                "value TEXT," +//2
                "show Integer)");//3
        // Food reservations follow the same rule: the column order here fixes the indexes read in
        // getAllFoodReserves.
        db.execSQL("CREATE TABLE foodReserve" +
                "(id INTEGER PRIMARY KEY autoincrement," +//0
                "foodPlanId INTEGER," +//1
                "date TEXT," +//2
                "name TEXT," +//3
                "price INTEGER," +//4
                "state INTEGER)");//5
        // Curriculum creation is shared with onUpgrade, so fresh installs and upgraded files end
        // up with the same columns.
        createCurriculumTable(db);
    }

    private void createCurriculumTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE curriculum" +
                "(id INTEGER PRIMARY KEY autoincrement," +//0
                "name TEXT,"+//1
                        "teacher TEXT,"+//2
                        "date TEXT,"+//3
                "class TEXT,"+//4
                "place TEXT,"+//5
                "timeStart TEXT,"+//6
                "timeEnd TEXT,"+//7
                "examDate TEXT,"+//8
                "examTime TEXT)");//9
    }


    /**
     * Returns the first info row whose key matches, or a ScoredItem left as constructed when none
     * does, so the result is never null.
     */
    public ScoredItem getInfoByKey(String key) {
        //Select Query
        String selectQuery = "SELECT * FROM info" + " where key = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The key is bound as a parameter, so any text, quotes included, is matched literally.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});
        ScoredItem infoData = new ScoredItem();

        if (cursor.moveToFirst()) {
            // No writes happen inside this transaction; it only brackets copying the cursor's
            // columns.
            db.beginTransaction();
            try {
                infoData.setId(cursor.getInt(0));
                infoData.setLabel(cursor.getString(1));
                infoData.setValue(cursor.getString(2));
                infoData.setShow(cursor.getInt(3));
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        cursor.close();
        // The database is closed on every call, so each method reopens it through the helper.
        db.close();
        return infoData;
    }

    /**
     * Returns every info row in the order the query yields them, or an empty list when the table
     * is empty.
     */
    public List getAllInfo() {
        List ScoredItems = new ArrayList();
        //Select Query
        String selectQuery = "SELECT * FROM info";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            db.beginTransaction();
            try {
                do {
                    ScoredItem item = new ScoredItem();
                    item.setId(cursor.getInt(0));
                    item.setLabel(cursor.getString(1));
                    item.setValue(cursor.getString(2));
                    item.setShow(cursor.getInt(3));
                    ScoredItems.add(item);
                } while (cursor.moveToNext());
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        cursor.close();
        db.close();
        return ScoredItems;
    }

    /**
     * Inserts each item as a new row. The id comes from autoincrement, so the item's own id is not
     * stored, and a repeated key adds another row because key has no unique constraint.
     */
    public void insertInfo(List ScoredItems) {
        //Open connection to write data
        SQLiteDatabase db = this.getWritableDatabase();
        // If a SQLiteException escapes the loop, setTransactionSuccessful is skipped and
        // endTransaction rolls back the rows already inserted.
        db.beginTransaction();
        try {
            // This is an unchecked cast: an element that is not a ScoredItem throws
            // ClassCastException, which the SQLiteException handler does not catch.
            for (ScoredItem item : (List<ScoredItem>) ScoredItems) {
                //values
                ContentValues values = new ContentValues();
                values.put("key", item.getLabel());
                values.put("value", item.getValue());
                values.put("show", item.getShow());
                db.insert("info", null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();

        } finally {
            db.endTransaction();
        }
        //Close database connection
        db.close();
    }

    /**
     * Deletes every row of the named table and returns how many were removed. The name goes into
     * the SQL as given, and an unknown table makes SQLite throw.
     */
    public int deleteTable(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        int ret = db.delete(tableName, null, null);
        db.close();
        return ret;
    }

    /**
     * Returns every reservation row as a TimeSlot, or an empty list when the table is empty or the
     * read throws SQLiteException.
     */
    public List getAllFoodReserves() {
        List timeSlots = new ArrayList();
        try {
            //Execute Query
            String selectQuery = "SELECT * FROM foodReserve";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                db.beginTransaction();
                try {
                    do {
                        TimeSlot ts = new TimeSlot();
                        ts.setId(cursor.getInt(0));
                        ts.setPlanId(cursor.getInt(1));
                        ts.setDate(cursor.getString(2));
                        ts.setFoodName(cursor.getString(3));
                        ts.setFoodPrice(cursor.getInt(4));
                        ts.setReserveState(cursor.getInt(5));
                        timeSlots.add(ts);
                    } while (cursor.moveToNext());
                    db.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return timeSlots;
    }

    /**
     * Writes each TimeSlot as a new foodReserve row in one transaction; the TimeSlot's id is not
     * stored, and the table assigns a new one.
     */
    public void insertFoodReserves(List timeSlots) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (TimeSlot ts : (List<TimeSlot>) timeSlots) {
                //values
                ContentValues values = new ContentValues();
                values.put("foodPlanId", ts.getPlanId());
                values.put("date", ts.getDate());
                values.put("name", ts.getFoodName());
                values.put("price", ts.getFoodPrice());
                values.put("state", ts.getReserveState());
                db.insert("foodReserve", null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();

        } finally {
            db.endTransaction();
        }
        //Close database connection
        db.close();
    }

    /**
     * Rebuilds CourseInfo objects from curriculum rows; the date column holds the value read and
     * written through setDayId and getDayId.
     */
    public List getAllCurriculum() {
        List courses = new ArrayList();
        try {
            //Execute Query
            String selectQuery = "SELECT * FROM curriculum";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                db.beginTransaction();
                try {
                    do {
                        CourseInfo course = new CourseInfo();
                        course.setId(cursor.getInt(0));
                        course.setCourseName(cursor.getString(1));
                        course.setTeacherName(cursor.getString(2));
                        course.setDayId(cursor.getString(3));
                        course.setClassNumber(cursor.getString(4));
                        course.setClassPlace(cursor.getString(5));
                        course.setStartTime(cursor.getString(6));
                        course.setEndTime(cursor.getString(7));
                        course.setExamDate(cursor.getString(8));
                        course.setExamTime(cursor.getString(9));
                        courses.add(course);
                    } while (cursor.moveToNext());
                    db.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return courses;
    }
    /**
     * Inserts each CourseInfo in one transaction using the column names from
     * createCurriculumTable; the table assigns the ids.
     */
    public void insertCurriculum(List curriculum) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CourseInfo course : (List<CourseInfo>) curriculum) {
                ContentValues values = new ContentValues();
                values.put("name", course.getCourseName());
                values.put("teacher", course.getTeacherName());
                values.put("date", course.getDayId());
                values.put("class", course.getClassNumber());
                values.put("place", course.getClassPlace());
                values.put("timeStart", course.getStartTime());
                values.put("timeEnd", course.getEndTime());
                values.put("examDate", course.getExamDate());
                values.put("examTime", course.getExamTime());
                db.insert("curriculum", null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Upgrades touch only the curriculum table, so info and foodReserve keep their rows. A
     * SQLiteException is printed and swallowed, after which the helper still records the new
     * version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {

            // A version 1 file never had curriculum, so creating it is enough for 2 or 3. Going
            // from 2 to 3 drops the table and rebuilds it with the current columns, discarding
            // stored courses. Other pairs, such as 2 to 4, change nothing.
            if (oldVersion == 1 && newVersion >= 2) {
                createCurriculumTable(db);
            } else if (oldVersion == 2 && newVersion == 3) {
                db.execSQL("DROP TABLE IF EXISTS curriculum");
                createCurriculumTable(db);
            }

            Log.d("DataBase", "OnUpgrade TableInfo");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

}
