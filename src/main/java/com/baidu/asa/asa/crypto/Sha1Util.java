package com.baidu.asa.asa.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha1Util {

    public static byte[] sha1(byte[] input) {

        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            return sha1.digest(input);

        } catch (NoSuchAlgorithmException e) {
            // never happen
            throw new RuntimeException(e);
        }

    }
}
