/*
 * Wraps native crypto routines from three shared libraries behind Java methods that size the
 * output buffers, pass array lengths, log the native return code and hand back the buffer or code.
 * installCert decodes a Base64 certificate into the app's private files directory, and connect
 * passes that same location plus a PIN to the native side. Any state linking the later sign,
 * decrypt, key and PIN calls lives in native code, since the Java object holds only the log tag.
 * The hex helpers turn bytes into uppercase text for logging and back, and getPubKey reads the
 * public key out of such hex certificate text.
 */
package com.solraLin.androidsm2;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class Sm2Utils {
    /**
     * Class simple name, used as the tag for every Log.d call here.
     */
    public static final String TAG = Sm2Utils.class.getSimpleName();

    static {
        // Runs once when the class is loaded, in this order and before any native method can be
        // bound; if a library is missing, UnsatisfiedLinkError stops the class from initialising.
        System.loadLibrary("sm2");
        System.loadLibrary("WGSM2soft");
        System.loadLibrary("AndroidSM2");
    }

    // 采用native方法连接证书
    public int connect(Context mContext, String mPin, String filepath) {
        // openFileOutput in installCert writes into getFilesDir, so passing the same fileName here
        // points native code at the installed certificate.
        String certPath = mContext.getFilesDir().getAbsolutePath() + "/" + filepath;
        int Ret = startConnect(mPin, certPath);
        Log.d(TAG, "连接证书-->" + Ret);
        return Ret;
    }

    public byte[] sign(String signStr) {
        // Signature buffer is a fixed 64 bytes and is returned even when Ret reports failure,
        // because Ret is only logged.
        byte[] out = new byte[64];
        int Ret = ECCSign(signStr.getBytes(), signStr.getBytes().length, out);
        Log.d(TAG, "签名-->"+Ret);
        Log.d(TAG, "签名结果-->" + byte2hex(out, out.length));
        return out;

    }

    public byte[] readCertData(int i){
        // Fixed 2048-byte buffer is returned whole; Ret is treated as the count of bytes filled
        // and only limits what gets logged.
        byte[] certData=new byte[2048];
        int Ret = ReadCert(i,certData);
        Log.d(TAG, "读取证书-->"+Ret);
        Log.d(TAG, "Cert-->"+byte2hex(certData,Ret));

        return certData;
    }

    /**
     * @param verifyStr  待验签数据
     * @param pbSignData 签名值
     * @param cert       签名者证书
     * @return native验签返回值
     */
    public int verify(byte[] verifyStr, byte[] pbSignData, byte[] cert) {
        int Ret = ECCVerify(verifyStr, verifyStr.length, pbSignData,pbSignData.length, cert, cert.length);
        Log.d(TAG, "验签-->"+Ret);
        return Ret;
    }
    /**
     * Same as the byte overload, with the string encoded by the platform default charset (UTF-8 on
     * Android).
     */
    public int verify(String verifyStr, byte[] pbSignData, byte[] cert) {
        int Ret = ECCVerify(verifyStr.getBytes(), verifyStr.getBytes().length, pbSignData,pbSignData.length, cert, cert.length);
        Log.d(TAG, "验签-->"+Ret);
        return Ret;
    }


    /**
     * Static, unlike the other native methods, so verification can be called without an instance.
     */
    public static native int ECCVerify(byte[] pbData, int lData, byte[] pbSignData, int szSignData, byte[] pbCert, int szCert);

    private native int ReadCert(int i,byte[] certData);


    private native int ECCSign(byte[] pbData, int lData, byte[] pbSignData);

    private native int startConnect(String pin, String certPath);

    //修改pin码
    public int changPin(String certPath, String oldPin, String newPin) {
        int Ret=ChangePin(certPath, oldPin, newPin);
        Log.d(TAG, "修改pin码-->"+Ret);
        return Ret;
    }
    private native int ChangePin(String certPath, String oldPin, String newPin);

    //加密
    public byte[] encrypt(byte[] certData, String encryptStr) {
        // Ciphertext buffer is plaintext length plus 96 bytes, e.g. a 10-byte input gives a
        // 106-byte result, returned whole whatever Ret is.
        byte[] EnData = new byte[encryptStr.getBytes().length + 96];
        int Ret = ECCEncrypt(certData, certData.length, encryptStr.getBytes(), encryptStr.getBytes().length, EnData);
        Log.d(TAG, "加密-->"+Ret);
        Log.d(TAG, "加密密文-->"+byte2hex(EnData, EnData.length));
        return EnData;
    }
    //加密
    public byte[] encrypt(byte[] certData, byte[] encrypt) {
        byte[] EnData = new byte[encrypt.length + 96];
        int Ret = ECCEncrypt(certData, certData.length, encrypt, encrypt.length, EnData);
        Log.d(TAG, "加密-->"+Ret);
        Log.d(TAG, "加密密文-->"+byte2hex(EnData, EnData.length));
        return EnData;
    }

    private native int ECCEncrypt(byte[] pbCert, int szCert, byte[] pbPlain, int lPlain, byte[] pbEnData);


    //解密
    public byte[] decrypt(byte[] dec) {
        // Mirrors encrypt's 96-byte overhead: 106 bytes in gives a 10-byte plain buffer; input
        // under 96 bytes throws NegativeArraySizeException.
        byte[] plainData = new byte[dec.length - 96];
        int Ret = ECCDecrypt(dec, dec.length, plainData);
        Log.d(TAG, "解密-->"+Ret);
        Log.d(TAG, "解密明文长度-->"+plainData.length);
        return plainData;
    }

    private native int ECCDecrypt(byte[] pbEnData, int lEnData, byte[] pbPlain);

    //解密
    public byte[] decryptSessionKey(byte[] dec, byte[] prikey) {
        // Same sizing rule as decrypt, but the caller supplies the private key bytes instead of
        // using the connected certificate.
        byte[] plainData = new byte[dec.length - 96];
        int Ret = ECCDecryptEx(dec, dec.length, prikey, prikey.length, plainData);
        Log.d(TAG, "解密-->"+Ret);
        return plainData;
    }
    private native int ECCDecryptEx(byte[] pbEnData, int lEnData, byte[] prikey, int lPriKey, byte[] pbPlain);

    //获取私钥
    public byte[] getPriKey(){
        // Native code fills a fixed 32-byte key; the flag is only logged.
        byte[] prikey=new byte[32];
        int flag=GetPriKey(prikey);
        Log.d(TAG,"获取私钥--->"+flag);
        return prikey;
    }


    private native int GetPriKey(byte[] prikey);
    /**
     * Emits two uppercase hex digits per byte, padding single digits, e.g. {0x0A, 0xFF} gives
     * "0AFF"; only the first len bytes are read, and len above b.length throws.
     */
    public  String byte2hex(byte[] b,int len) {
        String hs="";
        for (int n = 0; n < len; n++) {
            String tmp = (Integer.toHexString(b[n] & 0xff));
            if (tmp.length() == 1) {
                hs = hs + "0" + tmp;
            } else {
                hs = hs + tmp;
            }
        }
        return hs.toUpperCase();
    }

    public static String byte2hex(byte[] b) {
        String hs = "";
        for (int n = 0; n < b.length; n++) {
            String tmp = (Integer.toHexString(b[n] & 0xff));
            if (tmp.length() == 1) {
                hs = hs + "0" + tmp;
            } else {
                hs = hs + tmp;
            }
        }
        return hs.toUpperCase();
    }

    //安装证书
    public static void installCert(Context mContext, String base64Code, String fileName) {
        byte[] buffer = base64Code.getBytes();
        byte[] decode = Base64.decode(buffer, Base64.DEFAULT);
        try {
            // MODE_PRIVATE replaces any existing file of that name; IOException is only logged, so
            // the caller gets no sign of failure.
            FileOutputStream outputStream = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(decode);
            outputStream.close();
        } catch (IOException e) {
            Log.d(TAG, "base64保存出错--->"+e.toString());
            e.printStackTrace();
        }
    }
    //导入密钥
    public int importSessionKey(byte[] enSessionKey, byte[] prikey) {
        int Ret = ECCImportSessionKey(enSessionKey, enSessionKey.length, prikey, prikey.length);
        Log.d(TAG, "导入私钥-->"+Ret);
        return Ret;
    }

    private native int ECCImportSessionKey(byte[] SessionKey, int sessionKeyLen, byte[] prikey, int prikeyLen);

    //对称密钥解密附件
    public byte[] decryptAttrachFile(int mode,byte[] decryptContent){
        // Output is sized like the ciphertext, then trimmed to the length SymDecrypt returns; a
        // negative return would throw on the new array.
        byte[] plainData = new byte[decryptContent.length];
        Log.d(TAG, "密文内容-->"+byte2hex(decryptContent));
        Log.d(TAG, "密文长度-->"+decryptContent.length);
        int length=SymDecrypt(mode,decryptContent, decryptContent.length, plainData);
        byte[] content =new byte[length];
        System.arraycopy(plainData, 0, content, 0, length);
        Log.d(TAG, "length-->"+length);
        Log.d(TAG, "解密后长度-->"+length);
        return  content;
    }

    private native int SymDecrypt(int i, byte[] pbIn, int szIn, byte[] pbOut);


    public static byte[] hex2Bytes(String src){
        // Two hex digits per byte, so "0AFF" becomes {0x0A, (byte) 0xFF}; an odd-length string
        // throws when the last pair reads past the end.
        byte[] res = new byte[src.length()/2];
        char[] chs = src.toCharArray();
        int c = 0;
        for (int i = 0;i<chs.length;i+=2){
            res[c++]=(byte) Integer.parseInt(new String(chs,i,2),16);
        }
        return res;
    }

    public String getPubKey(String certData){
        //获取公钥在证书中的位置
        String pubkeyString=certData.substring(certData.indexOf("2A8648CE3D0201")+42,certData.indexOf("2A8648CE3D0201")+170);
        return pubkeyString;
    }

    //对称密钥解密消息
    public static byte[] decryptData(byte[] prikey,byte[] data) {
        // Input layout is a 112-byte session key followed by the ciphertext; data shorter than 112
        // bytes throws.
        byte[] sessionKey=new byte[112];
        System.arraycopy(data, 0, sessionKey, 0, sessionKey.length);
        byte[] encryptData=new byte[data.length-112];
        System.arraycopy(data, sessionKey.length, encryptData, 0, encryptData.length);
        byte[] deout=new byte[encryptData.length];
        // The native return value is used as the plaintext length for trimming deout.
        int dataLen = SymDecryptEx(prikey, prikey.length, sessionKey, sessionKey.length, encryptData, encryptData.length, deout);
        Log.d(TAG, "deout-->"+dataLen);
        byte[] valid=new byte[dataLen];
        System.arraycopy(deout,0,valid,0,valid.length);
        Log.d(TAG, "解密后长度-->"+valid.length);
        return valid;
    }

    public static native int SymDecryptEx(byte[] dePriKey, int dePriKeyLen, byte[] pbSessionKey, int szSessionKey, byte[] pbIn, int szIn, byte[] pbOut);


    /**
     * Returns the bytes before the first zero, e.g. {1,2,0,3} gives {1,2}; with no zero the whole
     * array is copied.
     */
    public static byte[] getVirtualValueLength(byte[] buf){
        int i;
        for (i = 0; i < buf.length; i++) {
            if (buf[i] == 0){
                break;
            }
        }
        byte[] d = new byte[i];
        System.arraycopy(buf, 0, d, 0, d.length);
        return d;
    }



}
