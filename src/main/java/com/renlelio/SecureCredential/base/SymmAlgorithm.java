package com.renlelio.SecureCredential.base;

import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;

/**
 * Base class for symmetric ciphers. keyType packs the algorithm, block mode and padding into one
 * int. The default-mode overloads take no IV.
 */
public abstract class SymmAlgorithm {
    
    /**
     * This class never sets core. A subclass must assign it before encrypting or decrypting.
     */
    protected CryptographicLib core;
    public SymmAlgorithm(){
        super();
    }
    /*
     * 加密接口
     * 
     * keyType 标示算法类型、密码模式、填充模式。
     * user send inData to be encryted and iv, return the
     * encryted result
     */
    public abstract byte[] encrypt(int keyType, byte[] key, byte[] iv, byte[] inData);
    
    /*
     * 解密接口
     * 
     * keyType 标示算法类型、密码模式、填充模式。
     * user send inData to be decryted and iv, return the
     * decryted result
     */
    
    public abstract byte[] decrypt(int keyType, byte[] key, byte[] iv, byte[] inData);
    
    /*
     * 加密接口，对称算法采用缺省模式
     * 
     * user send inData to be encryted, return the encryted result
     */
    public abstract byte[] encrypt(byte[] key, byte[] inData);
    
    /*
     * 解密接口，对称算法采用缺省模式
     * 
     * user send inData to be decryted, return the decryted result
     */
    
    public abstract byte[] decrypt(byte[] key, byte[] inData);
}
