/*
 * Encrypts data with the native FaceLiveDetect.EncData under a caller-supplied public key string.
 * buildPGPFile opens a source and destination file and delegates to buildPGPFromStream_jni, which
 * buffers the whole input in memory before encrypting and writing it. EncHardwareInfo encrypts a
 * hardware-info string and returns it as Base64. readPublicKeyString strips armor lines from a key
 * stream, and getSHA computes a SHA-1 digest.
 */
package com.dravelin.CTID.ecrypt;

import android.util.Base64;
import android.util.Log;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class pgpUtil {
    private static final String TAG = "FaceSDKTest";
    private static int pgpStatus = 1;


    public static int GetLicenseFromService(String hwinfoFile, String SeverIPPort, String serialCode, int TimeOut) {

        return 0;
    }

    public static void buildPGPFile(String srcPath, String destionFile, String pubkey) {
        Log.e(TAG, "buildPGPFile...");
            buildPGPFile_jni(srcPath, destionFile, pubkey);
    }

    public static void buildPGPFromStream(InputStream inFile, OutputStream outFile, int fileSize, String pubkey) {
        Log.e(TAG, "buildPGPFromStream...");

            buildPGPFromStream_jni(inFile, outFile, fileSize, pubkey);
    }

    public static void buildPGPFromStream_jni(InputStream inFile, OutputStream outFile, int fileSize, String pubEccKey) {
        int nEncLen = 0;
        // fileSize must be the exact input byte count, since the whole input is read into one
        // array. The output buffer adds 976 bytes of headroom beyond it.
        byte[] src_raw = new byte[fileSize];
        byte[] enc_raw = new byte[fileSize + 256 + 720];

        try {
            int nSrcLen = 0;
            int nRead;
            while (nSrcLen < fileSize && (nRead = inFile.read(src_raw, nSrcLen, fileSize - nSrcLen)) > 0) nSrcLen += nRead;
            if (nSrcLen == fileSize) {
                Log.e(TAG, "Begin EncData enc_raw Len = " + enc_raw.length);
                // The returned length is used directly as the count of bytes to write.
                nEncLen = FaceLiveDetect.EncData(src_raw, src_raw.length, pubEccKey.getBytes(), enc_raw);
                Log.e(TAG, "After EncData nEncLen=" + nEncLen);

                outFile.write(enc_raw, 0, nEncLen);
                outFile.flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    public static void buildPGPFile_jni(String srcPath, String destionFile, String pubEccKey) {

        File srcFile = new File(srcPath);
        // The file length is cast to int. The destination is opened with append set to false,
        // which truncates any existing file.
        int fileSize = (int) srcFile.length();
        try {
            InputStream inFile = new FileInputStream(srcFile);
            OutputStream outFile = new FileOutputStream(new File(destionFile), false);
            buildPGPFromStream_jni(inFile, outFile, fileSize, pubEccKey);

            outFile.close();
            inFile.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readPublicKeyString(InputStream in) throws Exception {
        try {
            // Empty lines and lines starting with '-' (such as BEGIN/END armor) are skipped, and
            // each kept line is followed by '\r'. For example, "-----BEGIN", "ABC", "DEF",
            // "-----END" gives "ABC\rDEF\r". A null stream causes a NullPointerException, which is
            // rethrown with the "input stream is empty" message.
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String readLine = null;
            StringBuilder sb = new StringBuilder();
            while ((readLine = br.readLine()) != null) {
                if (readLine.isEmpty() || readLine.charAt(0) == '-') {
                    continue;
                } else {
                    sb.append(readLine);
                    sb.append('\r');
                }

            }

            return sb.toString();
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }


    public static byte[] getSHA(byte[] val) throws NoSuchAlgorithmException
    {
        // Returns the 20-byte SHA-1 digest of val.
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        sha.update(val);
        return sha.digest();
    }

    public static String EncHardwareInfo(String hwinfo, String pubEccKey) {

            byte[] enc_raw = new byte[hwinfo.length() +256];
            String enc_success = null;
            int nEncLen =  FaceLiveDetect.EncData(hwinfo.getBytes(), hwinfo.length(), pubEccKey.getBytes(), enc_raw);
            // A result of zero or less leaves the return value null. Otherwise exactly nEncLen
            // bytes are copied out and Base64-encoded with DEFAULT flags, which wrap lines and add
            // a trailing newline.
            if (nEncLen <= 0) {
            }
            else{
                byte[] enc_success_bytes = new byte[nEncLen];
                System.arraycopy(enc_raw, 0, enc_success_bytes, 0, nEncLen);
                enc_success = Base64.encodeToString(enc_success_bytes,Base64.DEFAULT);
            }




            return enc_success;

    }

    public static String getSoapData(String companyFlag, String hardInfo, String SeverIPPort) throws Exception {
        return null;
    }
}
