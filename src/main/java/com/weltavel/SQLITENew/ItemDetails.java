/*
 * Holds one product line of the cart: product and seller identity, images, stock, weight, seller
 * location, courier and shipping cost, two prices and the ordered quantity. Values come in through
 * the long constructor or the setters and go out through getters, with no checks or conversions.
 * Numeric-looking values such as price, stock, weight and shipping cost therefore stay strings for
 * callers to parse. As an ItemInterface it always reports that it is not a section, and its
 * selection flag starts as false.
 */
package com.weltavel.SQLITENew;

import com.weltavel.Keranjang.ItemInterface;

public class ItemDetails implements ItemInterface {

    private long product_id;
    private String nmproduk;
    private String gbrproduk;
    private String stok;
    private String imei;
    private String idseller;
    private String nmseller;
    private String gbrseller;

    /**
     * Weight is kept as text, like the other numeric-looking fields.
     */
    private String berat;

    private String district;
    private String regency;
    private String province;
    private String ekspedisi;
    private String ongkir;
    /**
     * max is not a constructor parameter, so it stays null until setmax or setMax is called.
     */
    private String max;

    /**
     * price and priceori are separate fields, so setPrice can change the working price while
     * priceori keeps its own value.
     */
    private String price;
    private String priceori;

    private int qty;
    /**
     * Starts as false and changes only through setSelected.
     */
    private boolean isSelected;

    /**
     * Parameter order differs from field order: berat comes after province, and qty comes before
     * price, so callers must pass arguments in exactly this sequence. max and isSelected are not
     * set here.
     */
    public ItemDetails(long product_id, String nmproduk, String gbrproduk, String stok, String imei, String idseller, String nmseller, String gbrseller, String district, String regency, String province, String berat, int qty, String price, String priceori, String ongkir, String ekspedisi) {

        this.product_id = product_id;
        this.nmproduk = nmproduk;
        this.gbrproduk = gbrproduk;
        this.stok = stok;
        this.imei = imei;
        this.idseller = idseller;
        this.nmseller = nmseller;
        this.gbrseller = gbrseller;
        this.district = district;
        this.regency = regency;
        this.province = province;
        this.berat = berat;
        this.qty = qty;
        this.price = price;
        this.priceori = priceori;
        this.ongkir = ongkir;
        this.ekspedisi = ekspedisi;

    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getNmseller() {
        return nmseller;
    }

    public void setNmseller(String nmseller) {
        this.nmseller = nmseller;
    }

    public String getNmproduk() {
        return nmproduk;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    public void setPriceOri(String priceori) {
        this.priceori = priceori;
    }

    public String getIdseller() {
        return idseller;
    }

    public void setNmproduk(String nmproduk) {
        this.nmproduk = nmproduk;
    }

    public String getGbrproduk() {
        return gbrproduk;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceOri() {
        return priceori;
    }

    public void setIdseller(String idseller) {
        this.idseller = idseller;
    }

    public int getQty() {
        return qty;
    }

    public void setGbrproduk(String gbrproduk) {
        this.gbrproduk = gbrproduk;
    }

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getGbrseller() {
        return gbrseller;
    }

    public void setGbrseller(String gbrseller) {
        this.gbrseller = gbrseller;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRegency() {
        return regency;
    }

    public void setRegency(String regency) {
        this.regency = regency;
    }

    /**
     * Leaves every String null, product_id and qty at 0 and isSelected false; callers fill the
     * object through the setters.
     */
    public ItemDetails(){

    }

    /**
     * getmax reads the one max field that both setmax and setMax write, so a value from either
     * setter is returned here.
     */
    public String getmax() {
        return max;
    }

    public void setmax(String max) {
        this.max = max;
    }

    public String getStok() {
        return stok;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStok(String stok) {
        this.stok = stok;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Always false, which marks this object as an ordinary item rather than a section header
     * wherever ItemInterface entries are mixed.
     */
    @Override
    public boolean isSection() {
        return false;
    }

    public String getBerat() {
        return berat;
    }

    public void setBerat(String berat) {
        this.berat = berat;
    }

    public void setMax(String max) {
        this.max = max;
    }

    /**
     * The shipping cost and courier are stored exactly as given; nothing here links them to each
     * other or checks them.
     */
    public void setOngkir(String ongkir) {
        this.ongkir = ongkir;
    }

    public String getOngkir() {
        return ongkir;
    }

    public void setEkspedisi(String ekspedisi) {
        this.ekspedisi = ekspedisi;
    }

    public String getEkspedisi() {
        return ekspedisi;
    }

}
