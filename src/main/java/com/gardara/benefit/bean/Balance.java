/*
 * Serializable holder for four text values and one integer id, each exposed through a plain getter
 * and setter pair with no checks or conversion, so every text field is null until set.
 */
package com.gardara.benefit.bean;

import java.io.Serializable;

public class Balance implements Serializable {

    private String balance;
    private String packageX;
    /**
     * The only non-text field; an unset instance reports 0 here, which callers cannot tell apart
     * from a real id of zero.
     */
    private int field_id;
    private String validate;
    private String result;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public int getField_id() {
        return field_id;
    }

    public void setField_id(int field_id) {
        this.field_id = field_id;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
