/*
 * Holds one year's account figures (balance, income and pay) as Strings, together with a JsonBean
 * that starts as a new instance.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class Cost implements Serializable{
    /**
     * All four values are Strings, so callers must parse them before doing arithmetic, and any of
     * them is null until set.
     */
    private String year;
    private String balance;
    private String accountIncome;
    private String accountPay;
    
    /**
     * Starts non-null and becomes null only if setJsonBean(null) is called.
     */
    private JsonBean jsonBean = new JsonBean();
    
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getAccountIncome() {
		return accountIncome;
	}
	public void setAccountIncome(String accountIncome) {
		this.accountIncome = accountIncome;
	}
	public String getAccountPay() {
		return accountPay;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public void setAccountPay(String accountPay) {
		this.accountPay = accountPay;
	}
	
	public JsonBean getJsonBean() {
		return jsonBean;
	}
	public void setJsonBean(JsonBean jsonBean) {
		this.jsonBean = jsonBean;
	}
}
