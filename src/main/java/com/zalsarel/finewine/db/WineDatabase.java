/*
 * Wraps the app's SQLite database of wines, grape types, grape details, vintages, wine types,
 * pronunciation entries and regions, mapping rows to and from the model objects. Every public
 * operation follows one pattern: open() puts a writable database into the shared database field,
 * the work runs, and close() in a finally block closes the helper, so no connection stays open
 * between calls. Batch inserts run inside one transaction and write the new row ids back onto the
 * passed objects. Readers walk a Cursor and copy columns by position in table order. SQLExceptions
 * are caught, so failures show up only as -1, false, an empty list or a blank object.
 */
package com.zalsarel.finewine.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalsarel.finewine.model.CategoryItem;
import com.zalsarel.finewine.model.GrapeInfo;
import com.zalsarel.finewine.model.GrapeItem;
import com.zalsarel.finewine.model.NameItem;
import com.zalsarel.finewine.model.Pronun;
import com.zalsarel.finewine.model.Vintage;
import com.zalsarel.finewine.model.Wine;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 資料庫專用類別
 * 
 *
 */
public class WineDatabase {

	private Context context 			= null;
	private DatabaseHelper helper 		= null;
	/**
	 * Set by each open() call and used only until the matching close().
	 */
	private SQLiteDatabase database 	= null;
	
	/**
	 * 建構式
	 * @param context
	 */
	public WineDatabase(Context context) {
		this.context = context;
		// Version 3 is compared with the version stored in the file; a lower stored version makes
		// the helper drop and recreate all tables on first open.
		helper = new DatabaseHelper(this,
				this.context,
				"DB_FINEWINE",
				null,
				3);
	}
	
	/**
	 * 新增酒
	 * @param wi
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public long insertWine(Wine wi) {
		// Stays -1 when the database cannot be opened or an SQLException is thrown, which matches
		// what insert itself returns on failure.
		long ret = -1;
		try {
			open();
			if (database != null) {
				ContentValues values = new ContentValues();
				// The winery column holds the title and info holds the notes; getWine reads them
				// back into the same setters by column position.
				values.put("wid", wi.getWid());
				values.put("winery", wi.getTitle());
				values.put("type", wi.getType());
				values.put("rpration", wi.getRpration());
				values.put("image", wi.getImageUrl());
				values.put("stars", wi.getStars());
				values.put("vintage", wi.getVintage());
				values.put("region", wi.getRegion());
				values.put("info", wi.getNotes());
				
				ret = database.insert("wine", null, values);
			}
		} catch (SQLException sqe) {
		} finally {
			// Closing in finally releases the connection even after a failure; the row id is
			// already held in ret.
			close();
		}
		return ret;
	}
	
	/**
	 * 取得特定的葡萄資料
	 * @param id 葡萄資料 ID
	 * @return GrapeInfo object
	 */
	public GrapeInfo getGrapeInfo(long id) {
		// When no row has this id, the caller gets this freshly constructed GrapeInfo with
		// whatever defaults its class sets.
		GrapeInfo gi = new GrapeInfo();
		try {
			open();
			if (database != null) {
				String sql = "SELECT * FROM grapeinfo WHERE id = " + id 
						+ " ORDER BY id ASC ";
				Cursor c = database.rawQuery(sql, null);
				
				if (c != null) {
					// Leaves the cursor before the first row, so the following moveToNext lands on
					// row one; every reader here uses the same steps.
					if (c.isBeforeFirst()) {
						c.moveToFirst();
						c.moveToPrevious();
					}
					
					// id is the primary key, so at most one row matches and a single moveToNext is
					// enough.
					if (c.moveToNext()) {
						// Indexes 0 to 5 follow the grapeinfo column order in onCreate: id, name,
						// flavors, detail, type, recor_order.
						gi.setId(c.getInt(0));
						gi.setName(c.getString(1));
						gi.setFlavors(c.getString(2));
						gi.setDetail(c.getString(3));
						gi.setType(c.getInt(4));
						gi.setRank(c.getInt(5));
					}
					// The returned object holds copies of the values, so the cursor can be closed
					// here.
					c.close();
				}
			}
		} catch (SQLException sqe) {
		} finally {
			close();
		}
		return gi;
	}
	
	/**
	 * 取得特定的酒資料
	 * @param wid 酒資料的wid
	 * @return Wine object
	 */
	public Wine getWine(String wid) {
		Wine wi = new Wine();
		try {
			open();
			// wid 為 null 時不會有符合的資料
			if (database != null && wid != null) {
				// wid is bound as a parameter, so its text is matched literally.
				String sql = "SELECT * FROM wine WHERE wid = ?" 
						+ " ORDER BY wid ASC ";
				Cursor c = database.rawQuery(sql, new String[] { wid });
				
				if (c != null) {
					if (c.isBeforeFirst()) {
						c.moveToFirst();
						c.moveToPrevious();
					}
					
					// Only the first matching row is copied, even if several rows share this wid,
					// because the schema puts no unique constraint on wid.
					if (c.moveToNext()) {
						wi.setId(c.getInt(0));
						wi.setWid(c.getString(1));
						wi.setTitle(c.getString(2));
						wi.setType(c.getString(3));
						wi.setRpration(c.getString(4));
						wi.setImageUrl(c.getString(5));
						wi.setStars(c.getInt(6));
						// Column 7 is declared INTEGER; getString returns SQLite's text form of
						// the stored value.
						wi.setVintage(c.getString(7));
						wi.setRegion(c.getString(8));
						wi.setNotes(c.getString(9));
					}
					c.close();
				}
			}
		} catch (SQLException sqe) {
		} finally {
			close();
		}
		return wi;
	}
	
	/**
	 * 列出酒資料
	 * @param position 起始頁
	 * @param pagesize 每頁大小
	 * @return 一個ArrayList物件, 裡面會是Wine物件
	 */
	public ArrayList listWines(int position, int pagesize) {
		ArrayList retList = new ArrayList();
		try {
			open();
			if (database != null) {
				// position is a zero-based page index and the offset is pagesize * position. For
				// example, position 2 with pagesize 10 gives LIMIT 20, 10, which is rows 21 to 30
				// in wid order.
				String sql = "SELECT * FROM wine ORDER BY wid ASC  LIMIT " 
						+ (pagesize * position) + ", " + pagesize;
				Cursor c = database.rawQuery(sql, null);
				if (c != null) {
					if (c.isBeforeFirst()) {
						c.moveToFirst();
						c.moveToPrevious();
					}
					
					// An offset past the last row yields no rows and an empty list.
					while (c.moveToNext()) {
						Wine wi = new Wine();
						wi.setId(c.getInt(0));
						wi.setWid(c.getString(1));
						wi.setTitle(c.getString(2));
						wi.setType(c.getString(3));
						wi.setRpration(c.getString(4));
						wi.setImageUrl(c.getString(5));
						wi.setStars(c.getInt(6));
						wi.setVintage(c.getString(7));
						wi.setRegion(c.getString(8));
						wi.setNotes(c.getString(9));
						
						retList.add(wi);
					}
					c.close();
				}
			}
		} catch (SQLException sqe) {
		} finally {
			close();
		}
		
		return retList;
	}
	
	/**
	 * 列出發音相關資料
	 * @param section 區段
	 * @param group 發音群組
	 * @param position 起始頁
	 * @param pagesize 每頁大小
	 * @return 一個ArrayList物件, 裡面會是Pronun物件
	 */
	public ArrayList listPronuns(int section, int group, int position, int pagesize) {
		ArrayList retList = new ArrayList();
		try {
			open();
			if (database != null) {
				// Filters on both section and pronum_group, sorts by recor_order, then pages the
				// same way as listWines. For example, position 0 with pagesize 5 gives the first
				// five rows of that section and group.
				String sql = "SELECT * FROM pronun WHERE section = " + section
						+ " AND pronum_group = " + group
						+ " ORDER BY recor_order ASC "
						+ " LIMIT " + (pagesize * position) + ", " + pagesize;
				Cursor c = database.rawQuery(sql, null);
				if (c != null) {
					if (c.isBeforeFirst()) {
						c.moveToFirst();
						c.moveToPrevious();
					}
					
					while (c.moveToNext()) {
						Pronun prn = new Pronun();
						prn.setId(c.getInt(0));
						prn.setSection(c.getInt(1));
						prn.setPronunGroup(c.getInt(2));
						// The word column is stored on the title field of Pronun.
						prn.setTitle(c.getString(3));
						prn.setFilename(c.getString(4));
						prn.setRank(c.getInt(5));
						
						retList.add(prn);
					}
					c.close();
				}
			}
		} catch (SQLException sqe) {
		} finally {
			close();
		}
		
		return retList;
	}
	
	/**
	 * Open database connection
	 */
	public void open() {
		if (helper != null) {
			// getWritableDatabase creates or upgrades the file through DatabaseHelper on first
			// use. It can throw SQLiteException, which extends SQLException, so the error lands in
			// the callers' catch blocks.
			database = helper.getWritableDatabase();
		}
	}
	
	/**
	 * 刪除單一酒相關的資料
	 * @param id : id
	 * @return true when success, false when failure
	 */
	public boolean deleteWine(int id) {
		boolean ret = false;
		try {
			open();
			if (database != null) {
				String[] wine = { String.valueOf(id) };
				// delete returns the number of rows removed; id is the primary key, so the result
				// is true only when that one row existed.
				ret = (database.delete("wine", "id=?", wine) > 0);
			}
		} catch (SQLException sqe) {
		} finally {
			close();
		}
		
		return ret;
	}
	
	/**
	 * 新增多筆葡萄品種
	 * @param types
	 * @return true if success, false if failure
	 */
	public boolean insertGrapeTypes(ArrayList types) {
		try {
			open();
			if (database != null) {
				// All inserts in the loop commit together. If setTransactionSuccessful is not
				// reached, endTransaction in finally rolls back every row added by this call.
				database.beginTransaction();
				Iterator it = types.iterator();
				while (it.hasNext()) {
					GrapeItem gi = (GrapeItem) it.next();
					ContentValues values = new ContentValues();
					values.put("name", gi.getText());
					values.put("recor_order", gi.getRank());
				
					long id = database.insert("grapetype", null, values);
					// insert returns -1 on failure; in that case the object keeps its previous id
					// and the loop moves on to the next item.
					if (id > 0) {
						gi.setId(id);
					}
				}
				// Marks the batch for commit; the commit itself happens in endTransaction.
				database.setTransactionSuccessful();
			}
		} catch (SQLException sqe) {
			// The finally block still runs after this return, and it ends the transaction without
			// the success mark, which rolls it back.
			return false;
		} catch (IllegalStateException ise) {
			return false;
		} finally {
			database.endTransaction();
			close();
		}
		// An empty list commits no rows and still returns true.
		return true;
	}
	
	/**
	 * Close database connection
	 */
	public void close() {
		if (helper != null) {
			// Closes the database the helper opened; the next open() call reopens it.
			helper.close();
		}
	}
	
	/**
	 * 新增多筆葡萄資訊
	 * @param infos
	 * @return true if success, false if failure
	 */
	public boolean insertGrapeInfos(ArrayList infos) {
		try {
			open();
			if (database != null) {
				database.beginTransaction();
				Iterator it = infos.iterator();
				while (it.hasNext()) {
					// Every element must be a GrapeInfo; any other type throws ClassCastException,
					// which neither catch block handles.
					GrapeInfo gi = (GrapeInfo) it.next();
					ContentValues values = new ContentValues();
					values.put("name", gi.getName());
					values.put("flavors", gi.getFlavors());
					values.put("detail", gi.getDetail());
					values.put("type", gi.getType());
					values.put("recor_order", gi.getRank());
				
					long id = database.insert("grapeinfo", null, values);
					if (id > 0) {
						gi.setId(id);
					}
				}
				database.setTransactionSuccessful();
			}
		} catch (SQLException sqe) {
			return false;
		} catch (IllegalStateException ise) {
			return false;
		} finally {
			database.endTransaction();
			close();
		}
		return true;
	}
	
	/**
	 * 列出葡萄品種
	 * @return 一個ArrayList物件, 裡面會是GrapeItem物件
	 */
	public ArrayList listGrapeTypes() {
		ArrayList retList = new ArrayList();
		try {
			open();
			if (database != null) {
				// recor_order is column 2 here and sets the list order.
				String sql = "SELECT * FROM grapetype ORDER BY recor_order ASC ";
				Cursor c = database.rawQuery(sql, null);
				if (c != null) {
					if (c.isBeforeFirst()) {
						c.moveToFirst();
						c.moveToPrevious();
					}
					
					while (c.moveToNext()) {
						GrapeItem gi = new GrapeItem();
						gi.setId(c.getInt(0));
						gi.setText(c.getString(1));
						gi.setRank(c.getInt(2));
						
						retList.add(gi);
					}
					c.close();
				}
			}
		} catch (SQLException sqe) {
		} finally {
			close();
		}
		
		return retList;
	}
	
	
	/**
	 * 新增多筆年份
	 * @param types
	 * @return true if success, false if failure
	 */
	public boolean insertVintages(ArrayList types) {
		try {
			open();
			if (database != null) {
				database.beginTransaction();
				Iterator it = types.iterator();
				while (it.hasNext()) {
					// Elements must be Vintage objects; year is stored as an integer.
					Vintage vt = (Vintage) it.next();
					ContentValues values = new ContentValues();
					values.put("year", vt.getYear());
					values.put("recor_order", vt.getRank());
				
					long id = database.insert("vintage", null, values);
					if (id > 0) {
						vt.setId(id);
					}
				}
				database.setTransactionSuccessful();
			}
		} catch (SQLException sqe) {
			return false;
		} catch (IllegalStateException ise) {
			return false;
		} finally {
			database.endTransaction();
			close();
		}
		return true;
	}
	
	/**
	 * 列出葡萄資訊列表
	 * @return 一個ArrayList物件, 裡面會是GrapeInfo物件
	 */
	public ArrayList listGrapeInfos() {
		ArrayList retList = new ArrayList();
		try {
			open();
			if (database != null) {
				// Only four columns are selected, so flavors and detail stay unset on these
				// objects and column 2 is type rather than flavors; getGrapeInfo returns the full
				// record.
				String sql = "SELECT id , name , type , recor_order FROM grapeinfo ORDER BY recor_order ASC ";
				Cursor c = database.rawQuery(sql, null);
				if (c != null) {
					if (c.isBeforeFirst()) {
						c.moveToFirst();
						c.moveToPrevious();
					}
					
					while (c.moveToNext()) {
						GrapeInfo gi = new GrapeInfo();
						gi.setId(c.getInt(0));
						gi.setName(c.getString(1));
						gi.setType(c.getInt(2));
						gi.setRank(c.getInt(3));
						
						retList.add(gi);
					}
					c.close();
				}
			}
		} catch (SQLException sqe) {
		} finally {
			close();
		}
		
		return retList;
	}
	
	/**
	 * 新增多筆酒類
	 * @param types
	 * @return true if success, false if failure
	 */
	public boolean insertWineTypes(ArrayList types) {
		try {
			open();
			if (database != null) {
				database.beginTransaction();
				Iterator it = types.iterator();
				while (it.hasNext()) {
					// Elements must be CategoryItem; name and rank fill the winetype columns.
					CategoryItem ci = (CategoryItem) it.next();
					ContentValues values = new ContentValues();
					values.put("name", ci.getName());
					values.put("recor_order", ci.getRank());
				
					long id = database.insert("winetype", null, values);
					if (id > 0) {
						ci.setId(id);
					}
				}
				database.setTransactionSuccessful();
			}
		} catch (SQLException sqe) {
			return false;
		} catch (IllegalStateException ise) {
			return false;
		} finally {
			database.endTransaction();
			close();
		}
		return true;
	}
	
	/**
	 * 列出年份列表
	 * @return 一個ArrayList物件, 裡面會是Vintage物件
	 */
	public ArrayList listVintages() {
		ArrayList retList = new ArrayList();
		try {
			open();
			if (database != null) {
				String sql = "SELECT * FROM vintage ORDER BY recor_order ASC ";
				Cursor c = database.rawQuery(sql, null);
				if (c != null) {
					if (c.isBeforeFirst()) {
						c.moveToFirst();
						c.moveToPrevious();
					}
					
					while (c.moveToNext()) {
						Vintage vt = new Vintage();
						vt.setId(c.getInt(0));
						vt.setYear(c.getInt(1));
						vt.setRank(c.getInt(2));
						
						retList.add(vt);
					}
					c.close();
				}
			}
		} catch (SQLException sqe) {
		} finally {
			close();
		}
		
		return retList;
	}
	
	/**
	 * 新增多筆發音資料
	 * @param prons
	 * @return true if success, false if failure
	 */
	public boolean insertPronuns(ArrayList prons) {
		try {
			open();
			if (database != null) {
				database.beginTransaction();
				Iterator it = prons.iterator();
				while (it.hasNext()) {
					// Elements must be Pronun; its title fills the word column, which listPronuns
					// reads back into title.
					Pronun prn = (Pronun) it.next();
					ContentValues values = new ContentValues();
					values.put("section", prn.getSection());
					values.put("pronum_group", prn.getPronunGroup());
					values.put("word", prn.getTitle());
					values.put("filename", prn.getFilename());
					values.put("recor_order", prn.getRank());
				
					long id = database.insert("pronun", null, values);
					if (id > 0) {
						prn.setId(id);
					}
				}
				database.setTransactionSuccessful();
			}
		} catch (SQLException sqe) {
			return false;
		} catch (IllegalStateException ise) {
			return false;
		} finally {
			database.endTransaction();
			close();
		}
		return true;
	}
	
	/**
	 * 列出酒類列表
	 * @return 一個ArrayList物件, 裡面會是CategoryItem物件
	 */
	public ArrayList listWineTypes() {
		ArrayList retList = new ArrayList();
		try {
			open();
			if (database != null) {
				String sql = "SELECT * FROM winetype ORDER BY recor_order ASC ";
				Cursor c = database.rawQuery(sql, null);
				if (c != null) {
					if (c.isBeforeFirst()) {
						c.moveToFirst();
						c.moveToPrevious();
					}
					
					while (c.moveToNext()) {
						CategoryItem ci = new CategoryItem();
						ci.setId(c.getInt(0));
						ci.setName(c.getString(1));
						ci.setRank(c.getInt(2));
						
						retList.add(ci);
					}
					c.close();
				}
			}
		} catch (SQLException sqe) {
		} finally {
			close();
		}
		
		return retList;
	}
	
	/**
	 * 新增多筆產區
	 * @param rgns
	 * @return true if success, false if failure
	 */
	public boolean insertRegionTypes(ArrayList rgns) {
		try {
			open();
			if (database != null) {
				database.beginTransaction();
				Iterator it = rgns.iterator();
				while (it.hasNext()) {
					// Region names come from NameItem.getOrigin and are read back through
					// setOrigin in listRegionTypes.
					NameItem ni = (NameItem) it.next();
					ContentValues values = new ContentValues();
					values.put("name", ni.getOrigin());
					values.put("recor_order", ni.getRank());
				
					long id = database.insert("regiontype", null, values);
					if (id > 0) {
						ni.setId(id);
					}
				}
				database.setTransactionSuccessful();
			}
		} catch (SQLException sqe) {
			return false;
		} catch (IllegalStateException ise) {
			return false;
		} finally {
			database.endTransaction();
			close();
		}
		return true;
	}
	
	/**
	 * 列出產區列表
	 * @return 一個ArrayList物件, 裡面會是NameItem物件
	 */
	public ArrayList listRegionTypes() {
		ArrayList retList = new ArrayList();
		try {
			open();
			if (database != null) {
				String sql = "SELECT * FROM regiontype ORDER BY recor_order ASC ";
				Cursor c = database.rawQuery(sql, null);
				if (c != null) {
					if (c.isBeforeFirst()) {
						c.moveToFirst();
						c.moveToPrevious();
					}
					
					while (c.moveToNext()) {
						NameItem ni = new NameItem();
						ni.setId(c.getInt(0));
						ni.setOrigin(c.getString(1));
						ni.setRank(c.getInt(2));
						
						retList.add(ni);
					}
					c.close();
				}
			}
		} catch (SQLException sqe) {
		} finally {
			close();
		}
		
		return retList;
	}
	
	/**
	 * 清空所有表格相關資料
	 * @return true if success, false if failure
	 */
	public boolean clearAll() {
		boolean ret = true;
		try {
			open();
			if (database != null) {
				// Each DELETE empties one lookup table, and wine is not among them, so stored
				// wines survive this call. The statements run outside a transaction, so a failure
				// partway leaves the tables before it already emptied.
				database.execSQL("DELETE FROM grapetype");
				database.execSQL("DELETE FROM grapeinfo");
				database.execSQL("DELETE FROM vintage");
				database.execSQL("DELETE FROM winetype");
				database.execSQL("DELETE FROM pronun");
				database.execSQL("DELETE FROM regiontype");
			}
		} catch (SQLException sqe) {
			return false;
		} catch (IllegalStateException ise) {
			return false;
		} finally {
			close();
		}
		return ret;
	}
}
