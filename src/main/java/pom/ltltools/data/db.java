/*
 * Stores devices (name, sim, type) in a SQLite table and keeps a first-run flag in shared
 * preferences, both opened when get_instance first builds the single shared instance. Each row
 * maps to a device object, and insert, read, update and delete go straight to the database. The
 * constructor reads MainActivity.mainActivity, so that reference must be set before the first
 * get_instance call.
 */
package pom.ltltools.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import pom.ltltools.MainActivity;

public class db {
	static db m_db = null;
	public static String m_deviceTypes[] = {"5210","5310","6210","6310"};
    private SQLiteDatabase dat = null;
    SharedPreferences pref;
    public db() {

		pref = MainActivity.mainActivity.getSharedPreferences("LtlTools", Context.MODE_PRIVATE); 

        if (MainActivity.mainActivity != null)
            dat = MainActivity.mainActivity.openOrCreateDatabase("ltlacorn.db", 0, null);
        if (dat != null) {
            // IF NOT EXISTS lets this run on every start without dropping stored rows, and SQLite
            // assigns the id.
            String sql = "create table IF NOT EXISTS ltl_device("
                    + "id integer primary key autoincrement,"
                    + "dev_name VARCHAR,"
                    + "dev_sim VARCHAR,"
                    + "dev_type VARCHAR)";

            dat.execSQL(sql);
        }
    }
    
    static public String getAppVersion()
    {
    	return "1.0";
    }
    
    /**
     * Returns true only on the first call for these preferences: the missing flag defaults to true
     * and is then committed as false, so every later call, even after a restart, returns false.
     */
    public boolean is_init() {

    	Boolean isFirstIn = false;   

    	isFirstIn = pref.getBoolean("isFirstIn", true);   
    	if(isFirstIn) {   
    		SharedPreferences.Editor editor = pref.edit();
    		editor.putBoolean("isFirstIn", false);
    		editor.commit();
    		return true;   
    	}
    	return false;
    }

    public int add_dev(String dev_name,String dev_sim,String dev_type)
    {
        // NULL in the id slot lets the autoincrement key assign it, and the three values are bound
        // in column order: name, sim, type.
        dat.execSQL("INSERT INTO ltl_device VALUES (NULL, ?, ?,?)", new Object[]{dev_name, dev_sim, dev_type});
        // The new id is read back as the largest id, so if rows 1 and 2 exist, the insert gets 3
        // and max(id) returns 3.
        String sql = "select max(id) from ltl_device";
        Cursor cursor = dat.rawQuery(sql, null);
        cursor.moveToNext();
        int id = cursor.getInt(cursor.getColumnIndex("max(id)"));
        cursor.close();
        return id;
    }
    

    /**
     * Builds one device per row and returns an empty list when the table has no rows.
     */
    public List<device> get_all_dev() {
    	List<device> lists = new ArrayList<device>();
        String sql = "select * from ltl_device";
        Cursor cursor = dat.rawQuery(sql, null);

        while(cursor.moveToNext()) {
        	device dev = new device();
        	dev.id = cursor.getInt(cursor.getColumnIndex("id"));
        	dev.dev_name = cursor.getString(cursor.getColumnIndex("dev_name"));
        	dev.dev_sim = cursor.getString(cursor.getColumnIndex("dev_sim"));
        	dev.dev_type = cursor.getString(cursor.getColumnIndex("dev_type"));
        	lists.add(dev);
        }
        cursor.close();
        return lists;
    }

    /**
     * Returns null when no row has this id.
     */
    public device get_dev(int id) {
        String sql = "select * from ltl_device where id=" + id;
        Cursor cursor = dat.rawQuery(sql, null);
        device dev = null;
        if(cursor.moveToNext()) {
        	dev = new device();
        	dev.id = cursor.getInt(cursor.getColumnIndex("id"));
        	dev.dev_name = cursor.getString(cursor.getColumnIndex("dev_name"));
        	dev.dev_sim = cursor.getString(cursor.getColumnIndex("dev_sim"));
        	dev.dev_type = cursor.getString(cursor.getColumnIndex("dev_type"));
        }
        cursor.close();
        return dev;
    }
    
    public int change_content_dev(int id, String dev_name,String dev_sim,String dev_type)
    {
        // Overwrites all three text columns of the row, and returns 0 even when no row has this
        // id.
        String sql = "update ltl_device set dev_name=?,dev_sim=?,dev_type=? where id=" + id;
        dat.execSQL(sql, new Object[]{dev_name, dev_sim, dev_type});
        return 0;
    }
    
   /**
    * Creates the shared instance on the first call, and later calls return the same object without
    * opening the database again.
    */
   public static db get_instance(){
       if(m_db == null) {
           m_db = new db();
       }

       return m_db;
   }
   
   /**
    * Returns 0 whether or not a row matched.
    */
   public int delete(int rid) {
       String sql = "delete from ltl_device where id=" + rid;
       dat.execSQL(sql);
       return 0;
   }
   
   public int close() {
       dat.close();
       return 0;
   }
   
}
