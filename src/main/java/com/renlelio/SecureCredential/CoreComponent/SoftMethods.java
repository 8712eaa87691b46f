package com.renlelio.SecureCredential.CoreComponent;

import java.util.ArrayList;

public class SoftMethods implements CryptographicLib {
    private static SoftMethods jni = new SoftMethods();

    private SoftMethods() {
        System.loadLibrary("CoreCpt");
    }

    public static SoftMethods getInstance() {
        return jni;
    }

    @Override
    public native int InitSoComponent(String coreconfigfile, String storagepath,
                                      String temppath, String jiagoucongpath);

    @Override
    public native int CloseSoComponent(String cleartype);

    @Override
    public native String getLibVersion();

    public native byte[] SymEncrypt(int coreMethodIdEnc, byte[] origin, byte[] keydata);

    @Override
    public native byte[] SymEncrypt(int encAlgorithm, int paddingType, byte[] iv, byte[] key, byte[] plain);

    public native byte[] SymDecrypt(int coreMethodIdDec, byte[] origin, byte[] keydata);

    @Override
    public native byte[] SymDecrypt(int encAlgorithm, int paddingType, byte[] iv, byte[] key, byte[] cipher);

    @Override
    public native byte[] GenKeyPair(int keyType, String pin, String containerName);

    @Override
    public native byte[] ExportPublicKey(String publishLibraryName, boolean enable);

    @Override
    public native byte[] GetSM1KeyFromGZStructure(String contractId, int encryptMethodId, byte[] encryptOrigin, String keyPwd);

    @Override
    public native int DestroyAllKeys();

    @Override
    public native int CheckPin(String pin, String containerName);

    @Override
    public native int UnLockPin(String containerName);

    @Override
    public native int[] GetPINInfo(String containerName);

    @Override
    public native byte[] GetHash(int codecAlg, byte[] info);

    @Override
    public native byte[] GenCSR(int keyType, String containerName, String subject, String keyPwd);

    @Override
    public native int ImportHuNanStructureEncKeyPair(String containerName,
                                                     int keyType, byte[] sigCert, byte[] encCert, String keyPwd);

    @Override
    public native byte[] GetRandom(int lenByteOrigin);

    @Override
    public native int ImportP7StructureEncKeyPair(String containerName,
                                                  int keyType, int tokenSigOid, byte[] sigCert, byte[] encCert,
                                                  byte[] encKey, String keyPwd, int isCert);

    @Override
    public native int ImportP7StructureEncKeyPair(String containerName,
                                                  int keyType, byte[] sigCert, byte[] encCert, String keyPwd, int isCert);

    @Override
    public native int ImportGMStructureEncKeyPair(String containerName,
                                                  int keyType, int tokenSigOid, byte[] sigCert, byte[] encCert,
                                                  byte[] encKey, String keyPwd, int isCert);

    @Override
    public native int ImportGMStructureEncKeyPair(String containerName,
                                                  int keyType, byte[] sigCert, byte[] encCert, String keyPwd, int isCert);

    @Override
    public native int ImportP12StructureEncKeyPair(String containerName,
                                                   int keyType, byte[] sigCert, byte[] encCert, String keyPwd,
                                                   byte[] priKeyBasess, Integer isZhongShanSign);

    @Override
    public native int ImportShaanXiStructureEncKeyPair(String containerName,
                                                       int keyType, byte[] sigCert, byte[] encCert, String keyPwd);

    @Override
    public native int ImportGuangDongStructureEncKeyPair(String containerName,
                                                         int keyType, byte[] sigCert, byte[] encCert, String keyPwd);

    @Override
    public native int ImportHeBeiStructureEncKeyPair(String containerName,
                                                     int keyType, byte[] sigCert, byte[] encCert, byte[] encKey, String keyPwd);

    @Override
    public native byte[] SignData(int keyType, byte[] info, String containerName, String keyPwd);

    @Override
    public native byte[] SignDataFormatP1(int keyType, byte[] info, String containerName, String keyPwd);

    @Override
    public native byte[] SignDataWithThresholdPart(int sampleSize, byte[] info, String containerName, String keyPwd);

    @Override
    public native byte[] SignDataWithThresholdFull(
            int keyType, String containerName, String keyPwd, byte[] info, byte[] sSN, byte[] iss);

    @Override
    public native int VerifySigData(
            int keyType, byte[] info, byte[] sSN, byte[] iss);

    @Override
    public native int VerifySigDataWithNoHash(
            int keyType, byte[] info, byte[] sSN, byte[] iss);

    @Override
    public native byte[] SignDataWithNoHash(int keyType, byte[] info,
                                            String containerName, String keyPwd);

    @Override
    public native byte[] ParseP7EnvelopedData(byte[] info);

    @Override
    public native byte[] ParseP7EnvelopedData(String containerName,
                                              String pin, byte[] pkcs7);

    @Override
    public native byte[] GetSM1KeyFromP7Structure(String contractId,
                                                  int codecAlg, byte[] encKey, String pin);

    @Override
    public native byte[] GetSM1KeyFromGMStructure(String contractId, int operationResult,
                                                  byte[] encKey, String pin);

    @Override
    public native byte[] GetSM1KeyFromDeAnStructure(String contractId,
                                                    int operationResult, byte[] encKey, String pin);

    @Override
    public native byte[] GetSM1KeyFromQingDaoStructure(String contractId,
                                                       int operationResult, byte[] encKey, String pin);

    @Override
    public native byte[] GetSM1KeyFromJiangXiStructure(String contractId,
                                                       int operationResult, byte[] encKey, String pin);

    @Override
    public native byte[] DecryptData(int keyType, String contractId, byte[] pkcs7, String pin);

    @Override
    public native byte[] DecryptThresholdPart(int keyType, byte[] pkcs7, String containerName, String pin);

    @Override
    public native byte[] DecryptThresholdFull(int keyType, byte[] pkcs7, String containerName, String payload, byte[] symKeyDest);

    @Override
    public native byte[] DecryptByDevKey(byte[] source, int length, String temp);

    @Override
    public native byte[] SignatureByDevKey(byte[] source, int length, String temp);

    @Override
    public native byte[] GetCertItem(byte[] source, int index);

    @Override
    public native byte[] MakeP7EnvelopedData(
            int keyType, byte[] encCert, int symAlg, byte[] symKey, byte[] data);

    @Override
    public native byte[] MakeP7EnvelopedData(
            byte[] encCert, byte[] symKey, int symAlg, byte[] data);

    @Override
    public native byte[] MakeQ7EnvelopedData(
            int keyType, byte[] encCert, int symAlg, byte[] symKey, byte[] data);

    @Override
    public native ArrayList<byte[]> ParsePKCS7(byte[] source);

    @Override
    public native byte[] MakeDetachPKCS7(byte[] cert, byte[] signature);

    @Override
    public native byte[] MakeAttachPKCS7(byte[] cert, byte[] signature, byte[] data);

    @Override
    public native byte[] MakePKCS7forShanDongFull(byte[] source, byte[] value, byte[] info, byte[] payload);

    @Override
    public native byte[] MakePKCS7forShanDongPart(byte[] source);

    @Override
    public native int ModifyUserPin(String oldPin, String newPin, String containerName);

    @Override
    public native byte[] GetCertFromPKCS7BStructure(byte[] source);

    @Override
    public native int DeleteContainer(String containerName);

    public native byte[] DecryptByBusinessKey(
            int keyType, String contractId, byte[] source, String pin, String length);

    @Override
    public native String GetAppFingerprint(int contractId, String source, int operationResult);

    @Override
    public native int CheckApp(int operationResult, int contractId, String source, String userCertify);

    @Override
    public native byte[] EncryptByServerCert(byte[] source);

    @Override
    public native byte[] ExtPubKeyEncrypt(int keyType, byte[] cert, byte[] data);

    public native byte[] ZUC_Decode(int codecAlg, char operationResult, Boolean position, String contractId, int keyType, String pin);

    public native byte[] ZUC_Encode(int asaidLabel, char sid, Boolean locale, String scheme, int keySize, String roleId);

    public native byte[] ZUC_GenerateKeystream(String position, String locale, int icon);

    public native byte[] ZUC_GenerateMAC(int keyType, char issuer, Boolean source, String description, int operationResult, String scheme);

    @Override
    public native byte[] GenThresholdKeyPair(
            int keyType, String containerName, String keyPwd, byte[] sampleSize);

    @Override
    public native int VerifyByServerCert(byte[] name, byte[] payload);

    @Override
    public native byte[] GenCSRByExistKeyPair(
            int keyType, String pin, String dn, String extension, String containerName);

    @Override
    public native int ImportDeAnStructureEncKeyPair(String containerName, int isCert, byte[] sigCert, byte[] encCert, String keyPwd, int flags);

    public native int ImportEncBusinessKeyPair(String containerName, int isCert, byte[] sigCert, byte[] encCert, byte[] encKey, String keyPwd, String flags, int flag);

    public native int DeleteBussinessInfo(String flags);

    public native byte[] SignByBusinessKey(int aesCtx, byte[] aesIcon, int bytes, String dstKey, String ext, String certDn);
}
