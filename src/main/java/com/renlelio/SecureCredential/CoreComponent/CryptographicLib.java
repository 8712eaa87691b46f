package com.renlelio.SecureCredential.CoreComponent;

import java.util.ArrayList;

public interface CryptographicLib {
    public static final int SSIM_USER_CREDENTIAL_UNAVAILABLE_ERROR = 5;
    public static final int SSIM_BUF_LENGTH_ERROR = 14;

    public abstract int InitSoComponent(String coreConfigFile,
                                        String storagePath, String tempPath, String jiagoucongPath);

    public abstract int CloseSoComponent(String clearType);

    public abstract String getLibVersion();

    public abstract byte[] GetRandom(int length);

    public abstract byte[] GetHash(int hashAlg, byte[] data);

    public abstract byte[] GenKeyPair(int keyType, String pin,
                                      String containerName);

    public abstract byte[] GenCSR(int keyType, String containerName,
                                  String dn, String pin);

    public abstract byte[] GenCSRByExistKeyPair(int keyType, String pin,
                                                String dn, String extension, String containerName);

    public abstract byte[] ExportPublicKey(String containerName, boolean signFlag);

    public abstract int ImportHuNanStructureEncKeyPair(String containerName,
                                                       int keyType, byte[] encKey, byte[] bKey, String pin);

    public abstract int ImportP7StructureEncKeyPair(String containerName,
                                                    int keyType, int sigKeyBits, byte[] sigCert,
                                                    byte[] encCert, byte[] encKey, String pin, int isBeiJingSign);

    public abstract int ImportP7StructureEncKeyPair(String containerName,
                                                    int keyType, byte[] encKey, byte[] bKey, String pin,
                                                    int isBeiJingSign);

    public abstract int ImportGMStructureEncKeyPair(String containerName,
                                                    int keyType, int sigKeyBits, byte[] sigCert,
                                                    byte[] encCert, byte[] encKey, String pin, int isBeiJingSign);

    public abstract int ImportGMStructureEncKeyPair(String containerName,
                                                    int keyType, byte[] encKey, byte[] bKey, String pin,
                                                    int isBeiJingSign);

    public abstract int ImportP12StructureEncKeyPair(String containerName,
                                                     int keyType, byte[] p12Data, byte[] pwData, String pin,
                                                     byte[] priKeyBasess, Integer isZhongShanSign);

    public abstract int ImportShaanXiStructureEncKeyPair(String containerName,
                                                         int keyType, byte[] encKey, byte[] bKey, String pin);

    public abstract int ImportDeAnStructureEncKeyPair(String containerName,
                                                      int keyType, byte[] encKey, byte[] bKey, String pin,
                                                      int isBeiJingSign);

    public abstract byte[] SignData(int keyType, byte[] digestValue,
                                    String containerName, String pin);

    public abstract byte[] SignDataFormatP1(int keyType, byte[] digestValue,
                                            String containerName, String pin);

    public abstract byte[] SignDataWithThresholdPart(int keyType, byte[] digestValue,
                                                     String containerName, String pin);

    public abstract byte[] SignDataWithThresholdFull(int keyType,
                                                     String containerName, String pin, byte[] digestValue,
                                                     byte[] sSN, byte[] iss);

    public abstract int VerifySigData(int keyType, byte[] digestValue,
                                      byte[] signValue, byte[] verCert);

    public abstract int VerifySigDataWithNoHash(int keyType, byte[] digestValue,
                                                byte[] signValue, byte[] verCert);

    public abstract byte[] SignDataWithNoHash(int keyType, byte[] in,
                                              String containerName, String pin);

    public abstract byte[] ParseP7EnvelopedData(byte[] encData);

    public abstract byte[] ParseP7EnvelopedData(String containerName,
                                                String pin, byte[] encData);

    public abstract byte[] GetSM1KeyFromP7Structure(String containerName,
                                                    int flag, byte[] encSymKey, String pin);

    public abstract byte[] GetSM1KeyFromGZStructure(String containerName,
                                                    int flag, byte[] encSymKey, String pin);

    public abstract byte[] GetSM1KeyFromDeAnStructure(String containerName,
                                                      int flag, byte[] encSymKey, String pin);

    public abstract byte[] GetSM1KeyFromQingDaoStructure(String containerName,
                                                         int flag, byte[] encSymKey, String pin);

    public abstract byte[] GetSM1KeyFromGMStructure(String containerName,
                                                    int flag, byte[] encSymKey, String pin);

    public abstract byte[] GetSM1KeyFromJiangXiStructure(String containerName,
                                                         int flag, byte[] encSymKey, String pin);

    public abstract byte[] DecryptData(int keyType, String containerName,
                                       byte[] encData, String pin);

    public abstract byte[] DecryptThresholdPart(int keyType, byte[] encData,
                                                String containerName, String pin);

    public abstract byte[] DecryptThresholdFull(int keyType, byte[] encData,
                                                String containerName, String pin, byte[] encCDK);

    public abstract byte[] SymEncrypt(int encAlgorithm, int paddingType,
                                      byte[] iv, byte[] key, byte[] plain);

    public abstract byte[] SymDecrypt(int encAlgorithm, int paddingType,
                                      byte[] iv, byte[] key, byte[] cipher);

    public abstract byte[] DecryptByDevKey(byte[] pwData, int flag,
                                           String containerName);

    public abstract byte[] SignatureByDevKey(byte[] pwData, int pwLen,
                                             String containerName);

    public abstract int DestroyAllKeys();

    public abstract int CheckPin(String containerName, String pin);

    public abstract int[] GetPINInfo(String containerName);

    public abstract int UnLockPin(String containerName);

    public abstract int DeleteContainer(String containerName);

    public abstract int ModifyUserPin(String oldPin, String newPin, String containerName);

    public abstract byte[] GetCertItem(byte[] cert, int index);

    public abstract byte[] GetCertFromPKCS7BStructure(byte[] pkcs7);

    public abstract ArrayList<byte[]> ParsePKCS7(byte[] pkcs7);

    public abstract int CheckApp(int checkType, int timeOut, String url, String title);

    public abstract String GetAppFingerprint(int appType, String url, int isWrite);

    public abstract byte[] ExtPubKeyEncrypt(int keyType, byte[] cert, byte[] data);

    public abstract byte[] GenThresholdKeyPair(int flag, String cpToTr, String pin, byte[] resultByte);

    public abstract byte[] MakeDetachPKCS7(byte[] cert, byte[] signature);

    public abstract int VerifyByServerCert(byte[] cert, byte[] Kpub);

    public abstract byte[] MakeAttachPKCS7(byte[] cert, byte[] signature, byte[] data);

    public abstract byte[] MakeP7EnvelopedData(int keyType, byte[] encCert, int symAlg,
                                               byte[] symKey, byte[] data);

    public abstract byte[] MakeP7EnvelopedData(byte[] encCert, byte[] symKey, int symAlg,
                                               byte[] data);

    public abstract byte[] MakeQ7EnvelopedData(int keyType, byte[] encCert, int symAlg,
                                               byte[] symKey, byte[] data);

    public abstract byte[] MakePKCS7forShanDongFull(byte[] data, byte[] cert, byte[] sign, byte[] extra);

    public abstract byte[] MakePKCS7forShanDongPart(byte[] data);

    public abstract int ImportHeBeiStructureEncKeyPair(String pin, int keyType, byte[] encCert, byte[] encPriKey, byte[] encSymKey, String containerName);

    public abstract int ImportGuangDongStructureEncKeyPair(String pin, int keyType, byte[] encCert, byte[] encKey, String containerName);

    public abstract byte[] EncryptByServerCert(byte[] strParam);


}
