/*
 * Reads and writes diary pages in the Persion_diary table through DbHelper. Each public method
 * opens a writable database, runs its queries and closes the database in finally, so no connection
 * is held between calls. Rows are found by their date string. The columns, read by index, are id,
 * title, description, date and image_path. Exceptions are logged or ignored, so callers get an
 * empty or partly filled result instead of an error.
 */
package com.welriza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import book.secret.R;

import com.welrizaModels.DateModel;
import com.welrizaModels.ShowDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbManager {
    private Context context;
    private DbHelper helper;
    private SQLiteDatabase db;

    public DbManager(Context context) {
        this.context = context;
        this.helper = new DbHelper(context);
    }

    /**
     * If opening fails, db keeps its previous value, and the caller's own catch block handles the
     * query that then fails.
     */
    private void openDatabase() {
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
        }
    }

    private void closeDataBase() {
        try {
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Acts as an upsert keyed on date. checkAlreadyExist() must run after openDatabase(), because
     * it uses db without opening it. The toast appears once insert or update returns without
     * throwing.
     */
    public void saveDataNote(Context context, String title, String description, String date, String img_path) {
        Log.e("isnide", "dabaese query");
        openDatabase();
        try {
            if (!checkAlreadyExist(date)) {
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("description", description);
                values.put("date", date);
                values.put("image_path", img_path);
                db.insert("Persion_diary", null, values);
            } else {
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("description", description);
                values.put("image_path", img_path);
                // Only title, description and image_path change; the date key stays as it is.
                db.update("Persion_diary", values, "date=?", new String[]{date});
            }
            Toast.makeText(context, R.string.pagesaved, Toast.LENGTH_SHORT).show();


        } catch (Exception e) {

            Log.e("this is error in saving", "" + e.getMessage());
        } finally {
            closeDataBase();
        }
    }

    /**
     * Deletes the page's image file first, then the row. The inner try means an image error still
     * lets the row be deleted.
     */
    public void deleteNote(String date) {

        openDatabase();
        try {
            String query = "select image_path from Persion_diary where date =?";
            Cursor cursor = db.rawQuery(query, new String[]{date});
            cursor.moveToFirst();

            try {
                // With no matching row there is no image to delete, and the delete below removes
                // nothing.
                if (cursor.getCount() != 0) {
                    String image_path = cursor.getString(0);
                    if (image_path != null && image_path.length() != 0) {
                        File file = new File(image_path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("andle error for image", e.getMessage());
            }
            cursor.close();
            db.delete("Persion_diary", "date=?", new String[]{date});
            Toast.makeText(context, R.string.deleted, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("error in deleting", "" + e.getMessage());
        } finally {
            closeDataBase();
        }
    }

    /**
     * Uses the already open db and leaves it open for the caller. Any exception gives false, which
     * makes saveDataNote insert.
     */
    private boolean checkAlreadyExist(String date) {
        boolean flag = false;
        try {
            String query = "select * from Persion_diary where date=?";
            Cursor cursor = db.rawQuery(query, new String[]{date});
            cursor.moveToFirst();
            flag = cursor.getCount() > 0;
            cursor.close();
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * The loop runs getCount() times, moving one row each time, so an empty table gives an empty
     * list.
     */
    public List<String> getAllDataList() {
        openDatabase();
        List<String> list = new ArrayList<String>();
        try {
            String query = "select date from Persion_diary";
            Cursor cursor = db.rawQuery(query, null);
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String data = cursor.getString(0);
                list.add(data);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {

        } finally {
            closeDataBase();
        }
        return list;
    }

    /**
     * Returns id, title, description, date and image_path as strings in column order. There is no
     * row count check, so a missing date makes getInt throw. The exception is caught, and the list
     * comes back empty.
     */
    public List<String> getDataListByDate(String date) {
        Log.e("date pass", "" + date);
        openDatabase();
        List<String> list = new ArrayList<String>();
        try {

            String query = "select * from Persion_diary where date=?";
            Cursor cursor = db.rawQuery(query, new String[]{date});
            cursor.moveToFirst();

            list.add("" + cursor.getInt(0));
            list.add(cursor.getString(1));
            list.add(cursor.getString(2));
            list.add(cursor.getString(3));
            // The "" prefix turns a null image_path into the text "null".
            list.add("" + cursor.getString(4));
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDataBase();
        }

        return list;
    }

    /**
     * Returns an empty map when no row has this date. The keys match the column names used by
     * saveDataNote.
     */
    public HashMap<String, String> getDataByDate(String date) {
        HashMap<String, String> hash = new HashMap<String, String>();
        openDatabase();
        try {
            String query = "select * from Persion_diary where date=?";
            Cursor cursor = db.rawQuery(query, new String[]{date});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                hash.put("title", cursor.getString(1));
                hash.put("description", cursor.getString(2));
                hash.put("date", cursor.getString(3));
                hash.put("image_path", cursor.getString(4));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("this is excepption", e.getMessage());
        } finally {
            closeDataBase();
        }
        return hash;
    }

    /**
     * Only title, description and date are copied into each model; id and image_path are not read.
     */
    public List<ShowDataModel> getAllDataToshow() {
        openDatabase();
        List<ShowDataModel> list = new ArrayList<ShowDataModel>();
        try {
            String query = "select * from Persion_diary";
            Cursor cursor = db.rawQuery(query, null);
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                ShowDataModel model = new ShowDataModel();
                model.setTitle(cursor.getString(1));
                model.setDescription(cursor.getString(2));
                model.setDate(cursor.getString(3));
                cursor.moveToNext();
                list.add(model);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("exception getting data", e.getMessage());
        } finally {
            closeDataBase();
        }
        return list;
    }

    /**
     * Same row walk as getAllDataList(), with each date wrapped in a DateModel.
     */
    public List<DateModel> getAllDates() {
        openDatabase();
        List<DateModel> list = new ArrayList<DateModel>();
        try {
            String query = "select date from Persion_diary";
            Cursor cursor = db.rawQuery(query, null);
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                DateModel model = new DateModel();
                model.setDate(cursor.getString(0));
                cursor.moveToNext();
                list.add(model);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDataBase();
        }
        return list;
    }

}
