/*
 * Holds the request fields for a third-party payment and turns them into an MD5 signature and a
 * JSON body. sign() hashes a fixed key=value string that includes sigkey. toJSONString() writes
 * the fields without sigkey and takes its sign entry from the stored sign field, so a caller has
 * to store sign()'s result with setSign before serialising. appName, packageName and
 * successActivity go into neither output.
 */
package com.my.qukanbing.pay.disanfang.bean;

import android.util.Log;

import com.my.qukanbing.net.Md5Encrypt;

import java.io.Serializable;

import org.json.JSONObject;

public class DisanfangBean implements Serializable {
  String appId;//合作商id
  String sign;//MD5
  String body;//摘要
  String cardId;//预约卡号
  String hiFeeNo;//住院流水号
  String insCode;//来源编号
  String mch_id;//商户id
  String notice_url;//回调url
  String out_trade_no;//支付订单号
  String sigkey;//验签key
  String totalAmount;//支付金额
  String appName;//APP别名
  
  String packageName;
  String successActivity;
  public String getAppId(){
    return appId;
  }
  public void setAppId(String appId){
    this.appId = appId;
  }
  public String getSign(){
    return sign;
  }
  public void setSign(String sign){
    this.sign = sign;
  }
  public String getBody(){
    return body;
  }
  public void setBody(String body){
    this.body = body;
  }
  public String getCardId(){
    return cardId;
  }
  public void setCardId(String cardId){
    this.cardId = cardId;
  }
  public String getHiFeeNo(){
    return hiFeeNo;
  }
  public void setHiFeeNo(String hiFeeNo){
    this.hiFeeNo = hiFeeNo;
  }
  public String getInsCode(){
    return insCode;
  }
  public void setInsCode(String insCode){
    this.insCode = insCode;
  }
  public String getNotice_url(){
    return notice_url;
  }
  public void setNotice_url(String notice_url){
    this.notice_url = notice_url;
  } 
  public String getOut_trade_no(){
    return out_trade_no;
  }
  public void setOut_trade_no(String out_trade_no){
    this.out_trade_no = out_trade_no;
  }
  public String getSigkey(){
    return sigkey;
  }
  public void setSigkey(String sigkey){
    this.sigkey = sigkey;
  }
  public String getTotalAmount(){
    return totalAmount;
  }
  public void setTotalAmount(String totalAmount){
    this.totalAmount = totalAmount;
  }
  public String getMch_id(){
    return mch_id;
  }
  public void setMch_id(String mch_id){
    this.mch_id = mch_id;
  }
  public String getAppName(){
    return appName;
  }
  public void setAppName(String appName){
    this.appName = appName;
  }
  public String getPackageName(){
    return packageName;
  }
  public void setPackageName(String packageName){
    this.packageName = packageName;
  }
  public String getSuccessActivity(){
    return successActivity;
  }
  public void setSuccessActivity(String successActivity){
    this.successActivity = successActivity;
  }
  
  public String sign(){
    // Keys appear in ascending alphabetical order, from appId to totalAmount, and values are
    // joined raw with no escaping. A null field becomes the text null, so with appId A, body B and
    // the rest unset, the string starts appId=A&body=B&cardId=null.
    String temp="appId="+appId+"&body="+body+"&cardId="+cardId+"&hiFeeNo="+hiFeeNo+"&insCode="+insCode+"&mch_id="+mch_id+"&notice_url="+notice_url+"&out_trade_no="+out_trade_no+"&sigkey="+sigkey+"&totalAmount="+totalAmount;
  
    // The digest is returned but not stored; the sign field still holds whatever setSign last put
    // there.
    String signval= Md5Encrypt.md5(temp);
    // the signed text contains sigkey, so only the result is logged
    Log.e("签名字符串：","签名值："+signval);
    return signval;
  }
  
  public String toJSONString(){
    JSONObject json = new JSONObject();
    try{
      json.put("appId", getAppId());
      json.put("body", getBody());
      json.put("cardId", getCardId());
      json.put("hiFeeNo", getHiFeeNo());
      json.put("insCode", getInsCode());
      json.put("mch_id", getMch_id());
      json.put("notice_url", getNotice_url());
      json.put("out_trade_no", getOut_trade_no());
      json.put("totalAmount", getTotalAmount());
      // Android's JSONObject.put removes the key when given a null value, so any unset field, sign
      // included, is absent from the output rather than written as null.
      json.put("sign", getSign());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

}
