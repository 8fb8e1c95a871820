/*
 * Stores string values in a named SharedPreferences file as Base64 AES ciphertext and reads them
 * back. The constructor hashes the passphrase into one key, then sets up a CBC cipher pair for
 * values and an ECB cipher for preference keys. setValue and getValue first pass the key through
 * encryptKey, then pass the value through encryptString or decryptString. Failures from the cipher
 * layer are rethrown as the unchecked CryptoException.
 */
package com.dravetor.daneshjo.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedPreferences {
    private final SharedPreferences prefs;

    private final Cipher encryptCipher;
    private final Cipher decryptCipher;
    private final Cipher ecbCipher;
    /**
     * Controls only whether preference keys are encrypted, since storeEncrypted always encrypts
     * the value itself.
     */
    private final boolean encrypted;

    public EncryptedPreferences(Context context, String prefsName, String encKey, boolean encrypted) {
        try {
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ecbCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Must run after the three Cipher instances are created, because it initialises them.
            initCiphers(encKey);
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            this.encrypted = encrypted;
        } catch(GeneralSecurityException e) {
            throw new CryptoException(e);
        } catch(UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
    }

    private static byte[] doCipher(Cipher cipher, byte[] input) {
        try {
            // doFinal returns the cipher to its initialised state with the same key and IV, so one
            // instance serves every later call.
            return cipher.doFinal(input);
        } catch(Exception e) {
            throw new CryptoException(e);
        }
    }

    private void storeEncrypted(String key, String value) {
        String valueEnc = encryptString(value, encryptCipher);
        prefs.edit().putString(key, valueEnc).commit();

    }

    /**
     * ECB takes no IV, so this is deterministic: the same plain key always maps to the same stored
     * name, which getValue needs in order to find the entry again.
     */
    private String encryptKey(String key) { return encrypted ? encryptString(key, ecbCipher) : key; }

    protected String encryptString(String value, Cipher cipher) {
        byte[] cipheredValue;
        try {
            cipheredValue = doCipher(cipher, value.getBytes("UTF-8"));
        } catch(UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
        return Base64.encodeToString(cipheredValue, Base64.NO_WRAP);
    }



    protected IvParameterSpec createIv() {
        byte[] iv = new byte[encryptCipher.getBlockSize()];
        // Takes the first blockSize bytes (16 for AES) of a fixed string, so every value shares
        // one IV and equal values give equal ciphertext.
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, encryptCipher.getBlockSize());
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        return ivParams;
    }

    protected void initCiphers(String secretKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
        IvParameterSpec ivParams = createIv();
        SecretKeySpec skey = createKey(secretKey);
        encryptCipher.init(Cipher.ENCRYPT_MODE, skey, ivParams);
        decryptCipher.init(Cipher.DECRYPT_MODE, skey, ivParams);
        ecbCipher.init(Cipher.ENCRYPT_MODE, skey);
    }

    public void setValue(String key, String value) {
        if (value == null) {
            // A null value removes the entry instead of storing it.
            prefs.edit().remove(encryptKey(key)).commit();
        } else {
            storeEncrypted(encryptKey(key), value);
        }
    }

    protected SecretKeySpec createKey(String secretKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // SHA-256 turns a passphrase of any length into 32 bytes, which gives an AES-256 key.
        byte[] encKey = hashKey(secretKey);
        SecretKeySpec skey = new SecretKeySpec(encKey, "AES/CBC/PKCS5Padding");
        return skey;
    }

    protected byte[] hashKey(String secretKey) throws UnsupportedEncodingException, NoSuchAlgorithmException{
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.reset();
        byte[] encKey = digest.digest(secretKey.getBytes("UTF-8"));
        return encKey;
    }


    public String getValue(String key) {
        // Returns null for an absent key; stored text that fails in doFinal under this key throws
        // CryptoException.
        return prefs.contains(encryptKey(key)) ? decryptString(prefs.getString(encryptKey(key), "")) : null;
    }

    protected String decryptString(String value) {
        byte[] cipherText = Base64.decode(value, Base64.NO_WRAP);
        byte[] clearText = doCipher(decryptCipher, cipherText);
        try {
            return new String(clearText, "UTF-8");
        } catch(UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
    }
}
