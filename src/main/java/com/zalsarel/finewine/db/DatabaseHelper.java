/*
 * Creates and upgrades the SQLite schema behind WineDatabase. onCreate builds seven tables.
 * onUpgrade drops every table and rebuilds them, so an upgrade discards all stored rows;
 * SQLiteOpenHelper runs it when the stored schema version is older than the one passed to the
 * constructor. Each table has an autoincrement integer id in column 0, and WineDatabase reads
 * values back by column position, so it relies on the column order in these statements.
 */
package com.zalsarel.finewine.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper
 * 
 *
 */
class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Holds the WineDatabase that built this helper.
	 */
	final WineDatabase owner;
    /**
     * 建構式
     * @param context
     * @param name
     * @param factory
     * @param version
     */
    public DatabaseHelper(WineDatabase owner, Context context,
    		String name,
    		SQLiteDatabase.CursorFactory factory,
    		int version) {
        // SQLiteOpenHelper does not open the file here. The version passed now decides whether
        // onCreate or onUpgrade runs the first time a database is requested.
        super(context, name, factory, version);
        this.owner = owner;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // recor_order is the sort key that the list queries use with ORDER BY recor_order ASC.
        db.execSQL("CREATE TABLE grapetype (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "name TEXT NOT NULL, "
            + "recor_order INTEGER NOT NULL );");
        
        db.execSQL("CREATE TABLE grapeinfo (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT NOT NULL, "
                + "flavors TEXT NOT NULL, "
                + "detail TEXT NOT NULL, "
                + "type INTEGER NOT NULL, "
                + "recor_order INTEGER NOT NULL );");
        
        db.execSQL("CREATE TABLE vintage (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "year INTEGER NOT NULL, "
                + "recor_order INTEGER NOT NULL );");
        
        db.execSQL("CREATE TABLE winetype (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT NOT NULL, "
                + "recor_order INTEGER NOT NULL );");
        
        db.execSQL("CREATE TABLE pronun (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "section INTEGER NOT NULL, "
                + "pronum_group INTEGER NOT NULL, "
                + "word TEXT NOT NULL, "
                + "filename TEXT NOT NULL, "
                + "recor_order INTEGER NOT NULL );");
        
        db.execSQL("CREATE TABLE regiontype (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "name TEXT NOT NULL,"
            + "recor_order INTEGER NOT NULL );");
        
        // Unlike the lookup tables, wine has no recor_order column, so listings of it are sorted
        // by wid instead.
        db.execSQL("CREATE TABLE wine (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "wid TEXT NOT NULL, "			+ "winery TEXT NOT NULL, "
                + "type TEXT NOT NULL, "		+ "rpration TEXT NOT NULL, "
                + "image TEXT NOT NULL, "		+ "stars INTEGER NOT NULL, "
                + "vintage INTEGER NOT NULL, "	+ "region TEXT NOT NULL, "
                + "info TEXT NOT NULL );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS grapetype");
        db.execSQL("DROP TABLE IF EXISTS grapeinfo");
        db.execSQL("DROP TABLE IF EXISTS vintage");
        db.execSQL("DROP TABLE IF EXISTS winetype");
        db.execSQL("DROP TABLE IF EXISTS pronun");
        db.execSQL("DROP TABLE IF EXISTS regiontype");
        db.execSQL("DROP TABLE IF EXISTS wine");
        // Rebuilding after the drops leaves empty tables that match the current onCreate schema.
        onCreate(db);
    }
}
