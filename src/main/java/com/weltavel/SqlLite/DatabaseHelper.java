/*
 * Keeps the shopping cart in one SQLite table, dborder, inside order.db. onCreate builds the table
 * with product_id as primary key and every other column as TEXT NOT NULL. onUpgrade drops and
 * rebuilds the table, so stored rows are lost. insert adds a row, getAllData turns all rows into
 * Data objects sorted by seller, update rewrites one row's qty, and gettotalprice and countRecord
 * total the table with SQL sums. Each of these methods gets its own database handle through
 * getWritableDatabase or getReadableDatabase rather than through the db field that open sets.
 */
package com.weltavel.SqlLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase dataBase = null;
    private DatabaseHelper DBHelper;
    private static final String DATABASE_NAME = "order.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which empties the cart.
     */
    private static final int DATABASE_VERSION = 3;
    public static final String qty = "qty";


    private Context mContex;
    private ContentValues cValues;
    private SQLiteDatabase db;
    private String DROP_ORDER_TABLE = "DROP TABLE IF EXISTS dborder";
    private Cursor cursor;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because product_id is the primary key, inserting a product already in the cart fails
        // with a constraint error; a null in any other column fails the NOT NULL check.
        db.execSQL("CREATE TABLE dborder (" + "product_id TEXT PRIMARY KEY, " + "product_name TEXT NOT NULL, " +
                "product_image TEXT NOT NULL, " + "stok TEXT NOT NULL, " + "imei TEXT NOT NULL, " + "seller_id TEXT NOT NULL, " +
                "seller_name TEXT NOT NULL, " + "seller_image TEXT NOT NULL, " + "qty TEXT NOT NULL, price TEXT NOT NULL ); ");

    }

    /**
     * Stores a writable handle in db and returns this, so calls can be chained.
     */
    public DatabaseHelper open() throws SQLException {
        db = getWritableDatabase();
        return this;
    }

    public void close() {
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop first, then recreate, so onCreate never meets an existing table.
        db.execSQL(DROP_ORDER_TABLE);
        onCreate(db);

    }

    /**
     * The arguments bind in order to the ten placeholders, so their order must match the column
     * list; binding also means quotes in names cannot break the statement.
     */
    public void insert(String idProd, String namebrg, String gambarbarang, String stok, String imei, String idSeller, String nmSeller, String imgSeller, String qty, String price) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "INSERT INTO dborder (product_id, product_name, product_image, stok, imei, seller_id, seller_name, seller_image, qty, price) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?)";
        // Logs only the statement with its placeholders, never the bound values.
        Log.e("insert sqlite ", "" + sql);
        db.execSQL(sql, new Object[]{idProd, namebrg, gambarbarang, stok, imei, idSeller, nmSeller, imgSeller, qty, price});
        // Closing here is harmless for later calls, since the next getWritableDatabase or
        // getReadableDatabase opens the database again.
        db.close();
    }

    /**
     * Returns an empty list when the table is empty, because moveToFirst is then false. seller_id
     * is a TEXT column and sorts as text, so for example "10" comes before "9", and rows of one
     * seller end up next to each other.
     */
    public List<Data> getAllData() {
        String[] columns = {
                "product_id",
                "product_name",
                "product_image",
                "stok",
                "imei",
                "seller_id",
                "seller_name",
                "seller_image",
                "qty",
                "price"
        };
        // sorting orders
        String sortOrder = "seller_id ASC";
        List<Data> dbList = new ArrayList<Data>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("dborder", columns, null, null, null, null, sortOrder);
        if (cursor.moveToFirst()) {
            do {
                Data data = new Data();
                data.setIdproduk(cursor.getString(cursor.getColumnIndex("product_id")));
                data.setNmproduk(cursor.getString(cursor.getColumnIndex("product_name")));
                data.setGbrproduk(cursor.getString(cursor.getColumnIndex("product_image")));
                data.setStok(cursor.getString(cursor.getColumnIndex("stok")));
                data.setImei(cursor.getString(cursor.getColumnIndex("imei")));
                data.setIdseller(cursor.getString(cursor.getColumnIndex("seller_id")));
                data.setNmseller(cursor.getString(cursor.getColumnIndex("seller_name")));
                data.setGbrseller(cursor.getString(cursor.getColumnIndex("seller_image")));
                data.setQty(cursor.getString(cursor.getColumnIndex("qty")));
                data.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                dbList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dbList;
    }

    /**
     * Only qty changes, stored as the given text; if no row has this product_id, nothing is
     * updated and no error is raised.
     */
    public void update(String idProd, String qty) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("qty", qty);
        db.update("dborder", values, "product_id=?", new String[]{idProd});

    }


    public int gettotalprice() {
        int total;
        dataBase = this.getReadableDatabase();
        // SQLite converts the numeric text in qty and price before multiplying, so rows with qty
        // "2" and price "15000" plus qty "1" and price "5000" give 35000, which getInt returns.
        cursor = dataBase.rawQuery("select sum(qty*price) from dborder", null);
        cursor.moveToFirst();
        total = cursor.getInt(0);
        dataBase.close();
        return total;
    }

    public int countRecord() {
        int s;
        dataBase = this.getReadableDatabase();
        // Adds up quantities rather than counting rows: rows with qty 2 and qty 3 give 5.
        cursor = dataBase.rawQuery("select sum(qty) from dborder", null);
        cursor.moveToFirst();
        s = cursor.getInt(0);
        dataBase.close();
        return s;
    }


}
