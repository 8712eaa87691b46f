/*
 * Declares the cryptographic operations of the shield SDK: signing (whole data, precomputed hash,
 * or an electronic seal on a file), signature and seal verification, asymmetric and envelope
 * encryption, symmetric encryption, hashing, certificate retrieval and PIN changes. Most
 * operations return void and report through a ResultForShieldInterface callback. symEncrypt,
 * symDecrypt, one getHash overload and the SOF_ group return values directly, and the SOF_ group
 * also declares Exception. The symmetric SOF_ methods share a long key id: SOF_GetSymmKeyID
 * produces it, then SOF_EncryptData, SOF_DecryptData and SOF_DestroySymmKey consume it.
 */
package com.renlelio.www.mobileshieldsdk.service;

import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;

public interface SecurityService {

    /**
     * seal and sealType are boxed Integer, so callers may pass null where the int parameters
     * elsewhere cannot. locx and locy give the seal's position.
     */
    void generateElectronicSign(String account, String password, String sn, String pinCode, String fileName, byte[] inFileData, String host, int locx,int locy,String reason, Integer seal, Integer sealType, ResultForShieldInterface resultForShieldInterface) ;

    void signature(byte[] inData, String account, String password, String pinCode,String sn, String inAlgorithm, String useCounter ,ResultForShieldInterface resultForShieldInterface);

    /**
     * Same as the overload above, plus type and reason.
     */
    void signature(byte[] inData, String account, String password, String pinCode,String sn, String inAlgorithm, String useCounter,String type,String reason, ResultForShieldInterface resultForShieldInterface);

    /**
     * Takes an already computed hash instead of raw data, and adds an int seal argument that the
     * data-based signature overloads lack.
     */
    void signatureByHash(byte[] hashResult,int seal, String account, String password, String pinCode, String sn, String inAlgorithm, ResultForShieldInterface resultForShieldInterface);

    void signatureByHash(byte[] hashResult,int seal, String account, String password, String pinCode, String sn, String inAlgorithm, String useCounter,String type,String reason, ResultForShieldInterface resultForShieldInterface);

    void verifyElectronicSign(String account, String host, int port, int sealType, byte[] inFileData, ResultForShieldInterface resultForShieldInterface);

    /**
     * The only difference from the next overload is the extra role argument.
     */
    void verifySignature(String account, String password, int algorithm, byte[] inData, String cert, byte[] inSignature, String sn, String role, ResultForShieldInterface resultForShieldInterface);

    void verifySignature(String account, String password, int algorithm, byte[] inData, String cert, byte[] inSignature, String sn, ResultForShieldInterface resultForShieldInterface);

    /**
     * Takes both a result buffer and a callback. useCounter is an int here, but a String in the
     * signature methods.
     */
    void asyEncrypt(String account, String password, int algorithm, int useCounter, byte[] inData, byte[] result, ResultForShieldInterface resultForShieldInterface);

    void asyDecrypt(String account,String password,int useCounter, byte[] inData, String userCert, ResultForShieldInterface resultForShieldInterface);

    void envelopedData(String cert, String account, String password, String sn, byte[] inData, String algorithm, ResultForShieldInterface resultForShieldInterface);

    /**
     * Runs synchronously and returns a SymResultVo. symDecrypt has the identical parameter list,
     * so the same callFlag, algorithm, header and iv describe both directions.
     */
    SymResultVo symEncrypt(String uniqueId, String password, int callFlag, int algorithm, byte[] header, byte[] iv, byte[] resourceData) ;

    SymResultVo symDecrypt(String uniqueId, String password, int callFlag, int algorithm, byte[] header, byte[] iv, byte[] resourceData);

    void getCert(String account, String password, int certSign,ResultForShieldInterface resultForShieldInterface);

    void getCert(String account, String password,int certChain,String digest,ResultForShieldInterface resultForShieldInterface);

    void getHash(String account, String password,  String inAlgorithm, byte[] inData, ResultForShieldInterface resultForShieldInterface);

    /**
     * The synchronous hashing overload: it takes an int algorithm and the input bytes and returns
     * the digest, while the overload above takes a String algorithm and answers through the
     * callback.
     */
    byte[] getHash(int hAlgorithm,byte[] HashValue);

    void resetPin(ResultForShieldInterface resultForShieldInterface);

    /**
     * Takes the old and new PIN alongside the old and new password, so both credentials change in
     * one call.
     */
    void modifyPin(String uniqueId, String inOldPin, String inNewPin, String oldPassword, String newPassword, String invalidTiem, ResultForShieldInterface resultForShieldInterface);

    /**
     * Pairs with SOF_EnvelopeDecrypt. Encryption needs the recipient's cipherCert, but decryption
     * takes only the data.
     */
    byte[] SOF_EnvelopeEncrypt(String cipherCert, byte[] inData) throws Exception;

    boolean SOF_EnvelopeEncryptFromFile(String cipherCert, String inputFile, String outputFile) throws Exception;

    byte[] SOF_EnvelopeDecrypt(byte[] inData) throws Exception;

    boolean SOF_EnvelopeDecryptFromFile(String inputFile, String outputFile) throws Exception;

    /**
     * Pairs with SOF_VerifySignedDataByP7: signing returns a String that is then passed as
     * P7SignedData.
     */
    String SOF_SignData(String signCert, byte[] inData) throws Exception;

    boolean SOF_VerifySignedDataByP7(String P7SignedData) throws Exception;

    /**
     * Encrypts to a String. SOF_CertDecryptData takes that String back and selects its certificate
     * by an int flag instead of a certificate string.
     */
    String SOF_CertEncryptData(String plainCert, byte[] inData) throws Exception;

    byte[] SOF_CertDecryptData(int certFlag, String cipherData) throws Exception;

    String SOF_GenSymmKey(String symAlgName) throws Exception; //生成对称密钥

    /**
     * The returned long id is the handle that the encrypt, decrypt and destroy calls below expect.
     */
    long SOF_GetSymmKeyID(int keyType, String algorithmName) throws Exception;//获取对称密钥ID

    byte[] SOF_EncryptData(long keyId, byte[] inputData) throws Exception;

    byte[] SOF_DecryptData(long keyId, byte[] encryptedData) throws Exception;

    boolean SOF_DestroySymmKey(long keyId) throws Exception;

    String SOF_Base64Encode(byte[] data) throws Exception;

    byte[] SOF_Base64Decode(String base64EncodedData) throws Exception;

    String SOF_GenRandom(int randomLength) throws Exception;

    /**
     * Takes the enveloped data as a String, while the SOF_ envelope methods take byte arrays.
     */
    void ParseP7EnvelopedData(String account, String password, String sn, String Data, ResultForShieldInterface resultForShieldInterface);

    String getVersion();
}
