/*
 * List entry whose constructor sets only type, so id and bank_name start out null.
 */
package com.weltavel.BelumBayar.Bank;

public class BankModel {

    String id, bank_name, type;
    public BankModel(String type){
        this.type = type;
    }
}
