/*
 * Keeps a local SQLite store with three tables: Cart rows for products being bought, Ongkir rows
 * holding a courier choice and totals keyed by seller id and name, and Favorite rows for saved
 * products. The insert methods first count rows matching a key (product id plus name, or seller id
 * plus name), then either insert a full row or pass to the matching update method, so adding the
 * same key again changes the existing row instead of adding a second one. Aggregate methods let
 * SQL sum quantities, prices, weights and courier fees and return the result as an int. Query
 * methods store the handle and latest cursor in shared fields and close the database before
 * returning, except the select methods, which return an open cursor for the static list builders
 * to read by column position through MainActivity.dbHelpercart.
 */
package com.weltavel.SQLITENew;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.weltavel.Checkout.KurirItem;
import com.weltavel.Favorite.FavoriteModel;
import com.weltavel.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class dbhelper extends SQLiteOpenHelper {

    /**
     * File name only; the constructor appends it to the app's external files directory to form the
     * full database path.
     */
    static String DATABASE_NAME = "Cartdbtes";
    /**
     * Primary key column of the Cart table only; Ongkir and Favorite use idongkir and idfavorite
     * instead.
     */
    private static final String ID = "id";
    public static final String TABLE1_NAME = "Cart";
    public static final String TABLE2_NAME = "Ongkir";
    public static final String TABLE3_NAME = "Favorite";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    /**
     * Each _FAVORITE and _ONGKIR constant holds the same string as its base constant, so either
     * name addresses the same column in any table that has it; inserRecord2 and the Ongkir queries
     * rely on this when they use COLUMN_SELLER_ID and COLUMN_SELLER_NAME against the Ongkir table.
     */
    public static final String COLUMN_PRODUCT_ID_FAVORITE = "product_id";
    public static final String COLUMN_PRODUCT_NAME = "product_name";
    public static final String COLUMN_PRODUCT_NAME_FAVORITE = "product_name";
    public static final String COLUMN_PRODUCT_IMAGE = "product_image";
    public static final String COLUMN_PRODUCT_IMAGE_FAVORITE = "product_image";
    public static final String COLUMN_PRODUCT_STOK = "stok";
    public static final String COLUMN_PRODUCT_STOK_FAVORITE = "stok";
    public static final String COLUMN_PRODUCT_BERAT = "product_info_weight";
    public static final String COLUMN_PRODUCT_BERAT_FAVORITE = "product_info_weight";
    public static final String COLUMN_IMEI = "imei";
    public static final String COLUMN_SELLER_ID = "seller_id";
    public static final String COLUMN_SELLER_ID_FAVORITE = "seller_id";
    public static final String COLUMN_SELLER_ID_ONGKIR = "seller_id";
    public static final String COLUMN_SELLER_NAME = "seller_name";
    public static final String COLUMN_SELLER_NAME_FAVORITE = "seller_name";
    public static final String COLUMN_SELLER_NAME_ONGKIR = "seller_name";
    public static final String COLUMN_SELLER_IMAGE = "seller_image";
    public static final String COLUMN_SELLER_IMAGE_FAVORITE = "seller_image";
    public static final String COLUMN_SELLER_ADDRES = "seller_address";
    public static final String COLUMN_SELLER_ADDRES_FAVORITE = "seller_address";
    public static final String COLUMN_SELLER_PROVINCE = "id_province";
    public static final String COLUMN_SELLER_PROVINCE_FAVORITE = "id_province";
    public static final String COLUMN_SELLER_REGENCY = "id_regency";
    public static final String COLUMN_SELLER_REGENCY_FAVORITE = "id_regency";
    public static final String COLUMN_SELLER_DISTRICT = "id_district";
    public static final String COLUMN_SELLER_DISTRICT_FAVORITE = "id_district";
    public static final String COLUMN_SELLER_VILLAGE = "id_village";
    public static final String COLUMN_SELLER_VILLAGE_FAVORITE = "id_village";
    public static final String COLUMN_QTY = "qty";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_PRICE_FAVORITE = "price";
    public static final String COLUMN_PRICE_ORI = "price_ori";
    public static final String COLUMN_ONGKIR = "ongkir";
    public static final String COLUMN_INFO_DES = "product_info_description";
    public static final String COLUMN_KONDISI = "product_info_condition";
    public static final String COLUMN_IDCAT = "category_id";
    public static final String COLUMN_NMCAT = "category_name";
    public static final String COLUMN_EKSPEDISI = "ekspedisi";
    public static final String COLUMN_ESTIMASI = "estimasi";
    public static final String COLUMN_HARGA = "harga";
    public static final String COLUMN_TOTAL = "totalharga";
    public static final String COLUMN_TOTAL_ORI = "totalhargaori";
    public static final String COLUMN_ID = "idongkir";
    public static final String COLUMN_ID_FAVORITE = "idfavorite";
    public static final String COLUMN_NAMAKURIR = "nmkurir";
    public static final String COLUMN_VARIASI = "variasi";
    /**
     * Stock ceiling stored per cart row; updateRecord parses it as an int to cap merged
     * quantities.
     */
    public static final String Total_stock = "total_stock";
    /**
     * Schema strings are assigned inside onCreate just before they are executed, so they hold
     * nothing until the database file is first created.
     */
    private static String CREATE_TABLE1;
    private static String CREATE_TABLE2;
    private static String CREATE_TABLE3;

    /**
     * Scratch state shared by every method: each call replaces these, so one method's handle or
     * cursor is only valid until the next call on this helper.
     */
    private ContentValues cValues;
    private SQLiteDatabase dataBase = null;
    private Cursor cursor;
    Context context;



    public dbhelper(Context context) {
        // Passing a full path instead of a bare name places the database under
        // getExternalFilesDir(null); the version passed here is 1, which is what decides whether
        // onUpgrade ever runs.
        super(context, context.getExternalFilesDir(null).getAbsolutePath()+"/"+DATABASE_NAME, null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Table Cart
        CREATE_TABLE1 = "CREATE TABLE "+TABLE1_NAME+"("+ ID +" INTEGER PRIMARY KEY autoincrement, "+COLUMN_PRODUCT_ID+" long, "+
                    COLUMN_PRODUCT_NAME+" TEXT, "+COLUMN_PRODUCT_IMAGE+" TEXT, "+COLUMN_PRODUCT_STOK+" TEXT, "+COLUMN_PRODUCT_BERAT+" TEXT, "+
                    COLUMN_IMEI+" TEXT, "+COLUMN_SELLER_ID+" TEXT, "+COLUMN_SELLER_NAME+" TEXT, "+
                    COLUMN_SELLER_IMAGE+" TEXT, "+COLUMN_SELLER_ADDRES+" TEXT, "+
                    COLUMN_SELLER_PROVINCE+" TEXT, "+COLUMN_SELLER_REGENCY+" TEXT, "+COLUMN_SELLER_DISTRICT+" TEXT, "+
                    COLUMN_SELLER_VILLAGE+" TEXT, "+COLUMN_QTY+" TEXT, "+COLUMN_PRICE+" TEXT, "+COLUMN_PRICE_ORI+" TEXT, "+
                    COLUMN_ONGKIR+" TEXT, "+COLUMN_EKSPEDISI+" TEXT, "+Total_stock+" TEXT"+")";

        // Column order in these statements fixes the indices that getAllData, getAllDataFavorite
        // and getAllDataKurir read, so adding or reordering a column means updating those numeric
        // getString/getInt positions. In Cart, index 0 is id, 1 product_id, 15 qty, 16 price, 17
        // price_ori, 18 ongkir, 19 ekspedisi, 20 total_stock.
        db.execSQL(CREATE_TABLE1);


        //Table Ongkir
        CREATE_TABLE2 = "CREATE TABLE "+TABLE2_NAME+"("+ COLUMN_ID +" INTEGER PRIMARY KEY autoincrement, "+COLUMN_SELLER_ID_ONGKIR+" long, "+
                COLUMN_SELLER_NAME_ONGKIR+" TEXT, "+ COLUMN_NAMAKURIR+" TEXT, "+COLUMN_ESTIMASI+" TEXT, "+
                COLUMN_HARGA+" TEXT, "+COLUMN_TOTAL+" TEXT,"+COLUMN_TOTAL_ORI+" TEXT"+")";

        // In Ongkir, seller_id is declared long and so has NUMERIC affinity, while Cart's
        // seller_id is TEXT; sorting and comparison on the two columns therefore differ.
        db.execSQL(CREATE_TABLE2);

        //Table Favorite
        CREATE_TABLE3 = "CREATE TABLE "+TABLE3_NAME+"("+ COLUMN_ID_FAVORITE +" INTEGER PRIMARY KEY autoincrement, "+COLUMN_PRODUCT_ID_FAVORITE+" long, "
                +COLUMN_PRODUCT_NAME_FAVORITE+" TEXT, "+COLUMN_PRODUCT_IMAGE_FAVORITE+" TEXT, "+COLUMN_PRODUCT_STOK_FAVORITE+" TEXT, "+COLUMN_PRODUCT_BERAT_FAVORITE+" TEXT, "
                + COLUMN_SELLER_ID_FAVORITE+" TEXT, "+COLUMN_SELLER_NAME_FAVORITE+" TEXT, "+
                COLUMN_SELLER_IMAGE_FAVORITE+" TEXT, "+COLUMN_SELLER_ADDRES_FAVORITE+" TEXT, "+
                COLUMN_SELLER_PROVINCE_FAVORITE+" TEXT, "+COLUMN_SELLER_REGENCY_FAVORITE+" TEXT, "
                +COLUMN_SELLER_DISTRICT_FAVORITE+" TEXT, "+COLUMN_SELLER_VILLAGE_FAVORITE+" TEXT, "+COLUMN_PRICE_FAVORITE+" TEXT, "
                +COLUMN_INFO_DES +" TEXT, "+COLUMN_IDCAT+" TEXT, "+COLUMN_NMCAT+" TEXT, "
                +COLUMN_VARIASI +" TEXT, "+COLUMN_KONDISI+" TEXT"+")";

        // Favorite mirrors Cart's product and seller columns without imei, qty, price_ori, ongkir
        // or ekspedisi, and adds description, category, variasi and condition at indices 15 to 19.
        db.execSQL(CREATE_TABLE3);

        System.out.println("Table is created...........................!");
    }

    //Upgrade Database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops all three tables and rebuilds them empty, so every cart, courier and
        // favorite row is lost; this runs only when the version given to the constructor rises
        // above the stored one.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE1_NAME);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE2_NAME);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE3_NAME);
        onCreate(db);
    }


    //>>>>>>>>>>>>>>>SQL Untuk Cart<<<<<<<<<<<<<<<<<<<<<<<<
    public void inserRecord(long pid, String pname, String pimage, String pstok, String pweight, String pimei, String sid,
                            String sname, String sgambar,String saddress, String prov, String city, String dist, String vill,
                            int pqty, String pprice, String pprice_ori,
                            String ongkir, String ekspedisi, String pstok_total) {
        // Key is product_id together with product_name, so the same product id stored under two
        // names yields two separate cart rows.
        dataBase = getWritableDatabase();
        cursor = dataBase.rawQuery("select count(*) from "+TABLE1_NAME+" WHERE "+COLUMN_PRODUCT_ID+" ="+pid+" and "+COLUMN_PRODUCT_NAME+"=?", new String[] {String.valueOf(pname)});
        cursor.moveToFirst();

        // count(*) always returns exactly one row, so moveToFirst succeeds here even when the
        // table is empty.
        int count = cursor.getInt(0);

        Log.v(COLUMN_PRODUCT_NAME, pname);
        // New key: every column is written, and pqty is stored into the TEXT qty column as its
        // text form.
        if(count<=0){
            Log.v("","Not Found");
            cValues = new ContentValues();
            cValues.put(COLUMN_PRODUCT_ID, pid);
            cValues.put(COLUMN_PRODUCT_NAME, pname);
            cValues.put(COLUMN_PRODUCT_IMAGE, pimage);
            cValues.put(COLUMN_PRODUCT_STOK, pstok);
            cValues.put(COLUMN_PRODUCT_BERAT, pweight);
            cValues.put(COLUMN_IMEI, pimei);
            cValues.put(COLUMN_SELLER_ID, sid);
            cValues.put(COLUMN_SELLER_NAME, sname);
            cValues.put(COLUMN_SELLER_IMAGE, sgambar);
            cValues.put(COLUMN_SELLER_ADDRES, saddress);
            cValues.put(COLUMN_SELLER_PROVINCE, prov);
            cValues.put(COLUMN_SELLER_REGENCY, city);
            cValues.put(COLUMN_SELLER_DISTRICT, dist);
            cValues.put(COLUMN_SELLER_VILLAGE, vill);
            cValues.put(COLUMN_QTY, pqty);
            cValues.put(COLUMN_PRICE, pprice);
            cValues.put(COLUMN_PRICE_ORI, pprice_ori);
            cValues.put(COLUMN_ONGKIR, ongkir);
            cValues.put(COLUMN_EKSPEDISI, ekspedisi);
            cValues.put(Total_stock, pstok_total);
            dataBase.insert(TABLE1_NAME, null, cValues);
        }else{
            Log.v("","Found");
            // Existing key: reads the stored quantity so updateRecord can add the new amount to it
            // and cap the sum at pstok_total; for example stored 3, pqty 2 and stock "4" leave qty
            // at 4.
            cursor = dataBase.rawQuery("select "+COLUMN_QTY+" from "+TABLE1_NAME+" WHERE "+COLUMN_PRODUCT_ID+" = "+pid+" and "+COLUMN_PRODUCT_NAME+"=?", new String[] {String.valueOf(pname)});
            cursor.moveToFirst();
            int cqty = cursor.getInt(0);

            // updateRecord gets and closes its own handle through the same dataBase field, so the
            // close below acts on whatever handle that field holds afterwards.
            updateRecord(pid, pqty, pstok_total, cqty, pname);
        }
        dataBase.close();
    }


    //>>>>>>>>>>>>>>SQL Untuk Ongkir<<<<<<<<<<<<<<<<<<<
    public void inserRecord2(long sid, String sname, String nmkurir, String est, String ong, String total, String totalhargaori) {
        dataBase = getWritableDatabase();
        // Courier rows are keyed by seller id and seller name; COLUMN_SELLER_ID and
        // COLUMN_SELLER_NAME resolve to the Ongkir columns because they share the same strings.
        cursor = dataBase.rawQuery("select count(*) from "+TABLE2_NAME+" WHERE "+COLUMN_SELLER_ID+" ="+sid+" and "+COLUMN_SELLER_NAME+"=?", new String[] {String.valueOf(sname)});
        cursor.moveToFirst();

        int count = cursor.getInt(0);

        Log.v(COLUMN_SELLER_NAME, sname);

        // First courier choice for this seller: stores courier name, estimate, fee (harga) and
        // both totals.
        if(count<=0){
            Log.v("","Not Found");
            cValues = new ContentValues();
            cValues.put(COLUMN_SELLER_ID, sid);
            cValues.put(COLUMN_SELLER_NAME, sname);
            cValues.put(COLUMN_NAMAKURIR, nmkurir);
            cValues.put(COLUMN_ESTIMASI, est);
            cValues.put(COLUMN_HARGA, ong);
            cValues.put(COLUMN_TOTAL, total);
            cValues.put(COLUMN_TOTAL_ORI, totalhargaori);
            dataBase.insert(TABLE2_NAME, null, cValues);
        }else{
            Log.v("","Found");
            cursor = dataBase.rawQuery("select * from "+TABLE2_NAME+" WHERE "+COLUMN_SELLER_ID+" = "+sid+" and "+COLUMN_SELLER_NAME+"=?", new String[] {String.valueOf(sname)});
            cursor.moveToFirst();

            cursor.getInt(0);
            // Seller already has a row: updateRecord2 overwrites courier, estimate, fee and both
            // totals, leaving the row count per seller at one.
            updateRecord2(sid, nmkurir, est, ong, total, totalhargaori, sname);
        }
        dataBase.close();
    }


    //>>>>>>>>>>>>>>SQL Untuk Favorite<<<<<<<<<<<<<<<<<
    public void insertRecordFavorite(long pid, String pname, String pimage, String pstok, String pberat, String sid,
                                     String sname, String sgambar, String sadress, String prov, String regency, String city, String vill,
                                     String pprice,
                                     String pdet, String idcat, String catname, String variasi, String pkondisi) {

        dataBase = getWritableDatabase();
        // Same product id plus name key as the cart, checked against the Favorite table.
        cursor = dataBase.rawQuery("select count(*) from "+TABLE3_NAME+" WHERE "+COLUMN_PRODUCT_ID_FAVORITE+" ="+pid+" and "+COLUMN_PRODUCT_NAME_FAVORITE+"=?", new String[] {String.valueOf(pname)});
        cursor.moveToFirst();

        int count = cursor.getInt(0);

        Log.v(COLUMN_PRODUCT_NAME_FAVORITE, pname);
        if(count<=0){
            Log.v("","Not Found");
            cValues = new ContentValues();
            cValues.put(COLUMN_PRODUCT_ID_FAVORITE, pid);
            cValues.put(COLUMN_PRODUCT_NAME_FAVORITE, pname);
            cValues.put(COLUMN_PRODUCT_IMAGE_FAVORITE, pimage);
            cValues.put(COLUMN_PRODUCT_STOK_FAVORITE, pstok);
            cValues.put(COLUMN_PRODUCT_BERAT_FAVORITE, pberat);
            cValues.put(COLUMN_SELLER_ID_FAVORITE, sid);
            cValues.put(COLUMN_SELLER_NAME_FAVORITE, sname);
            cValues.put(COLUMN_SELLER_IMAGE_FAVORITE, sgambar);
            cValues.put(COLUMN_SELLER_ADDRES_FAVORITE, sadress);
            cValues.put(COLUMN_SELLER_PROVINCE_FAVORITE, prov);
            cValues.put(COLUMN_SELLER_REGENCY_FAVORITE, regency);
            // The parameter named city is written to id_district, while regency goes to
            // id_regency; callers must pass arguments in that order.
            cValues.put(COLUMN_SELLER_DISTRICT_FAVORITE, city);
            cValues.put(COLUMN_SELLER_VILLAGE_FAVORITE, vill);
            cValues.put(COLUMN_PRICE_FAVORITE, pprice);
            cValues.put(COLUMN_INFO_DES, pdet);
            cValues.put(COLUMN_IDCAT, idcat);
            cValues.put(COLUMN_NMCAT, catname);
            cValues.put(COLUMN_VARIASI, variasi);
            cValues.put(COLUMN_KONDISI, pkondisi);
            dataBase.insert(TABLE3_NAME, null, cValues);
        }else{
            Log.v("","Found");
            cursor = dataBase.rawQuery("select * from "+TABLE3_NAME+" WHERE "+COLUMN_PRODUCT_ID_FAVORITE+" = "+pid+" and "+COLUMN_PRODUCT_NAME_FAVORITE+"=?", new String[] {String.valueOf(pname)});
            cursor.moveToFirst();

            // For an existing favorite only the name column is rewritten, and with the same value,
            // so image, price, stock and the other stored fields are left as first saved.
            updateRecordFavorite(pid, pname);
        }
        dataBase.close();
    }


    //Panggil SQL Cek Favorit
    public int cekfavorite(String idfavorite){
        dataBase = getReadableDatabase();
        // Counts favorites by product id alone, ignoring name; a result above 0 means the product
        // is saved. The bound string is compared with the NUMERIC-affinity product_id, so SQLite
        // converts a numeric string such as "12" before comparing.
        cursor = dataBase.rawQuery("select count(*) from "+TABLE3_NAME+" WHERE "+COLUMN_PRODUCT_ID_FAVORITE+" = ?", new String[] {idfavorite});

        cursor.moveToFirst();

        int idfav = cursor.getInt(0);
        dataBase.close();
        return idfav;
    }


    //>>>>>>>>>>>>Update Record Favorite<<<<<<<<<<<<<<
    public void updateRecordFavorite(long pid, String pname){
        dataBase = getWritableDatabase();
        cValues = new ContentValues();

        cValues.put(COLUMN_PRODUCT_NAME_FAVORITE, pname);
        // Matches on both product id and name, so it touches the same row insertRecordFavorite
        // found.
        dataBase.update(TABLE3_NAME, cValues, COLUMN_PRODUCT_ID_FAVORITE+"="+pid+" and "+COLUMN_PRODUCT_NAME_FAVORITE+"=?", new String[] {String.valueOf(pname)});
        dataBase.close();
    }



    //>>>>>>>>>>>>Update Record Ongkir<<<<<<<<<<<<<<<<
    public void updateRecord2(long id, String nmkurir, String estimasi, String harga, String totalharga, String totalhargaori, String sname){
        dataBase = getWritableDatabase();
        cValues = new ContentValues();

        cValues.put(COLUMN_NAMAKURIR, nmkurir);
        cValues.put(COLUMN_ESTIMASI, estimasi);
        cValues.put(COLUMN_HARGA, harga);
        cValues.put(COLUMN_TOTAL, totalharga);
        cValues.put(COLUMN_TOTAL_ORI, totalhargaori);
        // Updates every Ongkir row for this seller id and name; inserRecord2 keeps that to at most
        // one row.
        dataBase.update(TABLE2_NAME, cValues, COLUMN_SELLER_ID+"="+id+" and "+COLUMN_SELLER_NAME+"=?", new String[] {String.valueOf(sname)});
        dataBase.close();
    }



    //>>>>>>>>>>>>Update Record Cart<<<<<<<<<<<<<<<<<<
    public void updateRecord(long id, int qty, String totalstok, int qty_alt, String nama){
        dataBase = getWritableDatabase();
        cValues = new ContentValues();
        // totalstok must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException before anything is written.
        int maxqty = Integer.parseInt(totalstok);
        int jumlahqty = qty+qty_alt;

        // Caps the merged quantity at stock: stored 3 plus added 2 with stock 10 gives 5, but with
        // stock 4 gives 4.
        if(jumlahqty<=maxqty) {
            cValues.put(COLUMN_QTY, qty+qty_alt);
        }else{
            cValues.put(COLUMN_QTY, Integer.parseInt(totalstok));
            Log.v("total", totalstok);
        }

        // A merged total of zero or less skips the update, so the row keeps its old quantity; for
        // example stored 1 plus qty -1 gives 0 and nothing changes.
        if(jumlahqty>0) {
            // The id is concatenated as a long, while the name is bound, matching the key used by
            // inserRecord.
            dataBase.update(TABLE1_NAME, cValues, COLUMN_PRODUCT_ID + "=" + id +" and "+COLUMN_PRODUCT_NAME+"=?", new String[] {String.valueOf(nama)});
        }
        dataBase.close();
    }


    public void updateRecordgift(long did, String ongkir, String name){
        dataBase = getWritableDatabase();
        cValues = new ContentValues();

        // Only the ongkir column of the matching cart row changes; ekspedisi and qty stay as they
        // were.
        cValues.put(COLUMN_ONGKIR, ongkir);
        Log.v(COLUMN_ONGKIR, ongkir);
        dataBase.update(TABLE1_NAME, cValues, COLUMN_PRODUCT_ID+"="+did+" and "+COLUMN_PRODUCT_NAME+"=?", new String[] {String.valueOf(name)});
        dataBase.close();
    }


    public void update(long did, String quantity, String name){
        dataBase = getWritableDatabase();
        cValues = new ContentValues();

        // Sets the quantity directly as given, with no stock cap, unlike updateRecord.
        cValues.put(COLUMN_QTY, quantity);
        dataBase.update(TABLE1_NAME, cValues, COLUMN_PRODUCT_ID+"="+did+" and "+COLUMN_PRODUCT_NAME+"=?", new String[] {String.valueOf(name)});
        dataBase.close();
    }

    /**
     * Writes ongkir and ekspedisi together for one cart row keyed by product id and name.
     */
    public void update2(long did, String ongkir, String ekspedisi, String name){
        dataBase = getWritableDatabase();
        cValues = new ContentValues();

        cValues.put(COLUMN_ONGKIR, ongkir);
        cValues.put(COLUMN_EKSPEDISI, ekspedisi);
        dataBase.update(TABLE1_NAME, cValues, COLUMN_PRODUCT_ID+"="+did+" and "+COLUMN_PRODUCT_NAME+"=?", new String[] {String.valueOf(name)});
        dataBase.close();
    }

    //Remove Cart from database dataset
    public void DeleteRecord(long id){
        dataBase = getWritableDatabase();
        // Deletes every cart row with this product id whatever its name; DeleteRecordgift removes
        // only the row that also matches the name.
        dataBase.delete(TABLE1_NAME, COLUMN_PRODUCT_ID+"=?",new String[] {String.valueOf(id)} );
        dataBase.close();
    }


    //Remove Favorite from database dataset
    public void DeleteFavorite(long id){
        dataBase = getWritableDatabase();
        // Removes all favorites with this product id, the same key cekfavorite counts.
        dataBase.delete(TABLE3_NAME, COLUMN_PRODUCT_ID_FAVORITE+"=?",new String[] {String.valueOf(id)} );
        dataBase.close();
    }

    //Remove Ongkir from database dataset
    public void DeleteRecordOngkir(long id){
        dataBase = getWritableDatabase();
        // Removes the courier rows of every seller name stored under this seller id.
        dataBase.delete(TABLE2_NAME, COLUMN_SELLER_ID+"=?",new String[] {String.valueOf(id)} );
        dataBase.close();
    }


    public void DeleteRecordgift(long did, String name){
        dataBase = getWritableDatabase();
        // Narrow delete: product id and name are both bound, so other rows sharing the id survive.
        dataBase.delete(TABLE1_NAME, COLUMN_PRODUCT_ID+"=? and "+COLUMN_PRODUCT_NAME+"=? ", new String[] {String.valueOf(did), String.valueOf(name)});
        dataBase.close();
    }


    //Mehitung Jumlah qty dari dataset
    public int countRecord(){
        dataBase = getReadableDatabase();
        // qty is TEXT but SQLite's sum converts it to numbers, so rows with qty "2" and "3" return
        // 5; an empty table yields NULL, which getInt reads as 0.
        cursor = dataBase.rawQuery("select sum("+COLUMN_QTY+") from " +TABLE1_NAME, null);
        cursor.moveToFirst();

        int jml = cursor.getInt(0);
        dataBase.close();
        return jml;
    }

    //Mehitung jumlah dataset
    public int count(){
        dataBase = getReadableDatabase();
        // Number of cart rows, not units; two rows with qty 3 each count as 2 here but 6 in
        // countRecord.
        cursor = dataBase.rawQuery("select count(*) from " +TABLE1_NAME, null);

        cursor.moveToFirst();

        int jml = cursor.getInt(0);
        dataBase.close();
        return jml;
    }

    //countDatasetFavorite from dataset
    public int countFavorite(){
        dataBase = getReadableDatabase();
        cursor = dataBase.rawQuery("select count(*) from " +TABLE3_NAME, null);
        cursor.moveToFirst();

        int jml = cursor.getInt(0);
        dataBase.close();
        return jml;
    }

    //Mehitung jumlah qty dari dataset berdasarkan id
    public int countRecordbynid(long qty_id){
        dataBase = getReadableDatabase();
        // Reads the quantity of the first row with this product id. A row must exist: with none,
        // moveToFirst returns false and getInt throws.
        cursor = dataBase.rawQuery("select "+COLUMN_QTY+" from " +TABLE1_NAME+" WHERE "+COLUMN_PRODUCT_ID+" = "+qty_id, null);
        cursor.moveToFirst();
        int qty_check = cursor.getInt(0);
        dataBase.close();
        return qty_check;
    }

    public int gettotalprice(){
        dataBase = getReadableDatabase();
        // SQLite multiplies the TEXT qty and price values as numbers per row, then sums; rows qty
        // 2 at 15000 and qty 1 at 5000 give 35000.
        cursor = dataBase.rawQuery("select sum("+COLUMN_QTY+" * "+COLUMN_PRICE+") from " +TABLE1_NAME, null);
        cursor.moveToFirst();

        int jml = cursor.getInt(0);
        dataBase.close();
        return jml;
    }


    //Menghitung total harga asli dari dataset
    public int gettotalpriceori(){
        dataBase = getReadableDatabase();
        // Same total as gettotalprice but over price_ori, so the two can be compared to show a
        // discount.
        cursor = dataBase.rawQuery("select sum("+COLUMN_QTY+" * "+COLUMN_PRICE_ORI+") from " +TABLE1_NAME, null);
        cursor.moveToFirst();

        int jml = cursor.getInt(0);
        dataBase.close();
        return jml;
    }
    //Menghitung total ongkir dari dataset
    public int gettotalongkir(){
        dataBase = getReadableDatabase();
        // Adds up the courier fee (harga) stored for each seller in Ongkir; with no courier rows
        // the NULL sum reads as 0.
        cursor = dataBase.rawQuery("select sum("+COLUMN_HARGA+") from " +TABLE2_NAME, null);
        cursor.moveToFirst();

        int jml = cursor.getInt(0);
        dataBase.close();
        return jml;
    }

    //Menghitung total harga dari dataset per seller
    public int gettotalseller(String seller_id){
        dataBase = getReadableDatabase();
        // Restricts the qty times price total to one seller; seller_id is TEXT in Cart, so the
        // bound string must match the stored text exactly.
        cursor = dataBase.rawQuery("select sum("+COLUMN_QTY+" * "+COLUMN_PRICE+") from "+ TABLE1_NAME +" where "+COLUMN_SELLER_ID+" = ?", new String[] {seller_id});
        cursor.moveToFirst();

        int jml = cursor.getInt(0);
        dataBase.close();
        return jml;
    }


    //Menghitung total harga asli dari dataset per seller
    public int gettotalsellerori(String seller_id){
        dataBase = getReadableDatabase();
        // Per-seller total over price_ori, paired with gettotalseller.
        cursor = dataBase.rawQuery("select sum("+COLUMN_QTY+" * "+COLUMN_PRICE_ORI+") from "+ TABLE1_NAME +" where "+COLUMN_SELLER_ID+" = ?", new String[] {seller_id});
        cursor.moveToFirst();

        int jml = cursor.getInt(0);
        dataBase.close();
        return jml;
    }


    //Memanggil seluruh Record Dataset
    public Cursor selectRecords() {
        dataBase = getReadableDatabase();
        // Returns an open cursor and leaves the database open; the caller must close the cursor,
        // as getAllData does. seller_id is TEXT here, so the order is textual and "10" sorts
        // before "9".
        cursor = dataBase.rawQuery("select * from " + TABLE1_NAME + " ORDER BY " + COLUMN_SELLER_ID+" ASC ", null);
        return cursor;
    }



    //Memanggil seluruh Record Dataset Favorite
    public Cursor selectRecordsFavorite() {
        dataBase = getReadableDatabase();
        // Open cursor over all favorites in ascending product id order; getAllDataFavorite closes
        // it.
        cursor = dataBase.rawQuery("select * from " + TABLE3_NAME + " ORDER BY " + COLUMN_PRODUCT_ID_FAVORITE+" ASC ", null);
        return cursor;
    }



    //Memanggil seluruh Record Dataset Kurir Ongkir
    public Cursor selectRecordsKurir() {
        dataBase = getReadableDatabase();
        // Ongkir's seller_id has NUMERIC affinity, so these rows sort by numeric value rather than
        // as text.
        cursor = dataBase.rawQuery("select * from " + TABLE2_NAME + " ORDER BY " + COLUMN_SELLER_ID+" ASC ", null);
        return cursor;
    }



    //Memanggil jumlah qty Dataset per seller
    public int selectQty(String seller_id){
        dataBase = getReadableDatabase();
        // Total units from one seller, used alongside getBerat and getOrigin for that seller's
        // shipment.
        cursor = dataBase.rawQuery("select sum("+COLUMN_QTY+") from "+ TABLE1_NAME +" where "+COLUMN_SELLER_ID+" = ?", new String[] {seller_id});
        cursor.moveToFirst();
        int qty = cursor.getInt(0);
        dataBase.close();
        return qty;
    }


    //Memanggil origin id per seller
    public String getOrigin(String seller_id){
        dataBase = getReadableDatabase();
        // Takes id_regency from the first cart row of this seller; the seller must have at least
        // one row, or moveToFirst fails and getString throws.
        cursor = dataBase.rawQuery("select "+COLUMN_SELLER_REGENCY+" from "+ TABLE1_NAME +" where "+COLUMN_SELLER_ID+" = ?", new String[] {seller_id});
        cursor.moveToFirst();
        String origin = cursor.getString(0);
        dataBase.close();
        return origin;
    }

    //Memanggil jumlah berat Dataset per seller
    public int getBerat(String seller_id){
        dataBase = getReadableDatabase();
        // Weight times quantity per row, summed: weights "500" and "250" with qty 2 and 1 give
        // 1250.
        cursor = dataBase.rawQuery("select sum("+COLUMN_PRODUCT_BERAT+" * "+COLUMN_QTY+") from "+ TABLE1_NAME +" where "+COLUMN_SELLER_ID+" = ?", new String[] {seller_id});
        cursor.moveToFirst();
        int berat = cursor.getInt(0);
        dataBase.close();
        return berat;
    }


    //Delete Dataset
    public void deleteRecord(){
        dataBase = getWritableDatabase();
        // A null where clause deletes every Cart row; Ongkir and Favorite are untouched.
        dataBase.delete(TABLE1_NAME, null, null);
        dataBase.close();
    }


    public static List<CartItem> getAllData() {
        List<CartItem> cartList = new ArrayList<>();
        // Uses the shared helper held by MainActivity, which must be set before this static method
        // is called.
        Cursor cursor = MainActivity.dbHelpercart.selectRecords();
        if (cursor.moveToFirst()) {
            do {
                CartItem cartItem = new CartItem();

                ItemDetails itemDetails = new ItemDetails();
                // Indices follow the Cart schema in onCreate; index 10 (seller_address) and 14
                // (id_village) are not copied into the item.
                itemDetails.setProduct_id(cursor.getLong(1));
                itemDetails.setNmproduk(cursor.getString(2));
                itemDetails.setGbrproduk(cursor.getString(3));
                itemDetails.setStok(cursor.getString(4));
                itemDetails.setBerat(cursor.getString(5));
                itemDetails.setImei(cursor.getString(6));
                itemDetails.setIdseller(cursor.getString(7));
                itemDetails.setNmseller(cursor.getString(8));
                itemDetails.setGbrseller(cursor.getString(9));
                itemDetails.setProvince(cursor.getString(11));
                itemDetails.setRegency(cursor.getString(12));
                itemDetails.setDistrict(cursor.getString(13));
                // Quantity is set on both the item details and the cart item from the same qty
                // column.
                itemDetails.setQty(cursor.getInt(15));
                itemDetails.setPrice(cursor.getString(16));
                itemDetails.setPriceOri(cursor.getString(17));
                itemDetails.setOngkir(cursor.getString(18));
                itemDetails.setEkspedisi(cursor.getString(19));
                itemDetails.setmax(cursor.getString(20));

                cartItem.setProduct(itemDetails);
                cartItem.setQuantity(cursor.getInt(15));
                cartList.add(cartItem);
            } while (cursor.moveToNext());
        }
        // Closes only the cursor; the database opened by selectRecords stays open until a later
        // method closes it.
        cursor.close();

        return cartList;
    }

    public static List<FavoriteModel> getAllDataFavorite() {
        List<FavoriteModel> favoriteList = new ArrayList<>();
        Cursor cursor = MainActivity.dbHelpercart.selectRecordsFavorite();
        if (cursor.moveToFirst()) {
            do {
                FavoriteModel favorite = new FavoriteModel();
                // Favorite indices 1 to 19 follow the Favorite schema in order, and seller_image
                // at 8 is read out of sequence but from its correct column.
                favorite.setProduct_id(cursor.getLong(1));
                favorite.setProduct_name(cursor.getString(2));
                favorite.setProduct_image(cursor.getString(3));
                favorite.setStok(cursor.getString(4));
                favorite.setProduct_info_weight(cursor.getString(5));
                favorite.setSeller_id(cursor.getString(6));
                favorite.setSeller_name(cursor.getString(7));
                favorite.setSeller_address(cursor.getString(9));
                favorite.setId_province(cursor.getString(10));
                favorite.setId_regency(cursor.getString(11));
                favorite.setId_district(cursor.getString(12));
                favorite.setId_village(cursor.getString(13));
                favorite.setSeller_image(cursor.getString(8));
                favorite.setPrice(cursor.getString(14));
                favorite.setProduct_info_description(cursor.getString(15));
                favorite.setCategory_id(cursor.getString(16));
                favorite.setCategory_name(cursor.getString(17));
                favorite.setVariasi(cursor.getString(18));
                favorite.setProduct_info_condition(cursor.getString(19));

                favoriteList.add(favorite);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return favoriteList;
    }



    public static List<KurirItem> getAllDataKurir() {
        List<KurirItem> kurirList = new ArrayList<>();
        Cursor cursor = MainActivity.dbHelpercart.selectRecordsKurir();
        if (cursor.moveToFirst()) {
            do {
                KurirItem kurir = new KurirItem();
                // Reads Ongkir columns 1 to 7; idongkir at index 0 is not carried into KurirItem.
                kurir.setSeller_id(cursor.getLong(1));
                kurir.setSeller_name(cursor.getString(2));
                kurir.setNmkurir(cursor.getString(3));
                kurir.setEstimasi(cursor.getString(4));
                kurir.setHargaongkir(cursor.getString(5));
                kurir.setTotalharga(cursor.getString(6));
                kurir.setTotalhargaori(cursor.getString(7));


                kurirList.add(kurir);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return kurirList;
    }
}
