/*
 * Static helpers for secure-element data: hex text to bytes and back, zero-padded hex for ints,
 * string reversal, empty checks, and mapping an APDU response to 0 for success or -1 after logging
 * its status.
 */
package com.renlelio.base.se;

public class Util 
{    
	/**
     * 将用16进制字符串表示的bytes数组转换为bytes数组
     * @param strHex
     * @return
     */
    public static byte[] HexStringToBytes(String strHex)

{
  String strUpperTemp = strHex.toUpperCase();
  // A quote after position 0 marks wrapped data: the text between it and the last character is
  // kept, e.g. h"0A1B" becomes 0A1B.
  int iIndex = strUpperTemp.indexOf('"');
  if (iIndex > 0)
  {
   strUpperTemp = strUpperTemp.substring(iIndex+1, strHex.length() -1);
  }
  // With an odd length, the last character is ignored.
  int ibyteLen = strUpperTemp.length() / 2;
  byte[] bResult = new byte[ibyteLen];

  for (iIndex = 0; iIndex < ibyteLen; iIndex++)
  {
   char h1 = strUpperTemp.charAt(iIndex * 2);
   char h2 = strUpperTemp.charAt(iIndex * 2 + 1);

   byte s1 = (byte)
                                     (h1 - '0');

   // Uppercase letters A–F minus '0' give 17–22, and subtracting 7 maps them to 10–15; e.g. "3F"
   // gives 3 and 15, so 3*16+15 = 63. Non-hex characters are not rejected.
   if (s1 > 9)
   {
    s1 -= 7;
   }
   byte s2 = (byte)(h2 - '0');
   if (s2 > 9)
   {
    s2 -= 7;
   }
   // Values above 127 wrap in the cast, e.g. "FF" gives 255, stored as -1.
   bResult[iIndex] = (byte)(s1 * 16 + s2);

  }

  return bResult;
}
/**
 * 将字节转换为16进制字符串
 */
public static String getHexString(byte[] b, int start) {
	String result = "";
	for (int i = start; i < b.length; i++) {
		// Adding 0x100 forces three hex digits, so substring(1) keeps two with a leading zero,
		// e.g. 0x0A gives "10a" and then "0a"; the output is lowercase.
		result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
	}
	return result;
}

/**
 * Reads exactly len bytes from start, so start+len must not exceed the array length.
 */
public static String getHexString(byte[] b, int start, int len) {
	String result = "";
	for (int i = start; i < start + len; i++) {
		result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
	}
	return result;
}

/**
 * 将HexString转换为String
 * @param s
 * @return
 */
public static String toStringHex(String s)   
{   
	byte[] baKeyword = new byte[s.length()/2];   
	for(int i = 0; i < baKeyword.length; i++)   
	{   
		try   {   
			// A pair that fails to parse is logged and leaves that byte 0; if UTF‑8 decoding
			// fails, the input string is returned unchanged.
			baKeyword[i] = (byte)(0xff & Integer.parseInt(s.substring(i*2, i*2+2),16));   
		}   
		catch(Exception e)   {   
			e.printStackTrace ();   
		}   
	}   
	try   
	{   
		s = new String(baKeyword, "utf-8");//使用指定的字符集构造新的字符串   
	}   
	catch(Exception e1)   
	{   
		e1.printStackTrace();   
	}   
	return s;  
	}   
/**
 * 将int转换为string保持2个字符宽，位数不足，则在其前补0，
 * @param param
 * @return
 */
public static String intToHexString(int param){
	String result = null;
	// Only 0..255 give exactly two characters, e.g. 10 gives "0a" and 200 gives "c8".
	if(param > 15){
		result = Integer.toHexString(param);
	} 
	else{
		result = "0"+Integer.toHexString(param);
	}
	return result;
}

public static String reverseSort(String str) {
    String str2 = "";
    for (int i = (str.length() - 1); i > -1; i--) {
        str2 += String.valueOf(str.charAt(i));
    }
    return str2;
} 
/**
 * 判断一个string是否为null或空串
 * @param input
 * @return
 */
public static boolean isNull(String input){
	return (input==null|| input.equals("")) ;
}
public static int getErrorCode(String apduErrorCode){

	final String TAG = "GetErrorCode";
	int ret = -1;
	// Success is judged only by the second-to-last byte being 0x90, e.g. "...9000" returns 0;
	// inputs shorter than two bytes throw. The other statuses match only when the whole string
	// equals the code, and all of them return -1.
	byte[] respReadFileApdu = Util.HexStringToBytes(apduErrorCode);
	if(respReadFileApdu[respReadFileApdu.length-2] == (byte) 0x90){
		ret = 0;
	}
	else if(apduErrorCode.equalsIgnoreCase("6908")){
		LogHelper.d(TAG,"6908,应用被锁定");
	}
	else if(apduErrorCode.equalsIgnoreCase("6909")){
		LogHelper.d(TAG,"6909,应用状态不满足");
	}
	else if(apduErrorCode.equalsIgnoreCase("6700")){
		LogHelper.d(TAG,"6700,指令长度有误");
	}
	else if(apduErrorCode.equalsIgnoreCase("6985")){
		LogHelper.d(TAG,"6985,使用条件不满足");
	}
	else if(apduErrorCode.equalsIgnoreCase("6A82")){
		LogHelper.d(TAG,"6A82,未找到相应文件");
	}
	else if(apduErrorCode.equalsIgnoreCase("6982")){
		LogHelper.d(TAG,"6982,应用安全状态不满足");
	}
	else if(apduErrorCode.equalsIgnoreCase("63C2")){
		LogHelper.d(TAG,"6C02,pin码剩余尝试次数还剩两次");
	}
	else if(apduErrorCode.equalsIgnoreCase("63C1")){
		LogHelper.d(TAG,"6C01,pin码剩余尝试次数还剩一次");
	}
	else if(apduErrorCode.equalsIgnoreCase("63C0")){
		LogHelper.d(TAG,"6C00,pin码剩余尝试次数还剩0次，应用被锁");
	}
	else if(apduErrorCode.equalsIgnoreCase("6A80")){
		LogHelper.d(TAG,"6A80,数据错误");
	}else{
		LogHelper.d(TAG,apduErrorCode+",未知错误");
	}
	return ret;
}
 
}
