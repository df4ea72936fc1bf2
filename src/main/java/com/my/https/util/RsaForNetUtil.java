package com.my.https.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaForNetUtil {

  private static final String RSA_ALGORITHM = "RSA";
  private static final String SIGN_ALGORITHM = "SHA1WithRSA";
  private static final String CHARSET = "UTF-8";

  private static KeyStoreInfo keyStoreInfo = null;
  private static String privateKeyStr = null;//own private key
  private static String serverPublicKeyStr = null;//server public key
  private static String des3Key = null;
  private static String des3Iv = null;

  static {
    if (keyStoreInfo == null) {
      keyStoreInfo = new KeyStoreInfo();
    }
    if (privateKeyStr == null) {
      privateKeyStr = keyStoreInfo.getMyPrivateKeyStr();
    }
    if (serverPublicKeyStr == null) {
      serverPublicKeyStr = keyStoreInfo.getServerPublicKeyStr();
    }
    if (des3Key == null) {
      des3Key = keyStoreInfo.getDes3_KEY();
    }
    if (des3Iv == null) {
      des3Iv = keyStoreInfo.getDes3_IV();
    }
  }

  /**
   * Base64 form of an encoded public or private key.
   * @param key PublicKey or PrivateKey
   * @return Base64 of key.getEncoded()
   */
  private static String encodeKey(Key key) {
    return Base64.encode(key.getEncoded());
  }

  /**
   * Decrypts with the configured private key.
   * @param content Base64 encoded cipher text
   * @return decrypted text
   */
  public static String decodeByPrivateKeyStr(String content) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    return decodeByPrivateKeyStr(content,privateKeyStr);
  }

  /**
   * Decrypts with the given private key.
   * @param content Base64 encoded cipher text
   * @param myPrivateKeyStr Base64 encoded PKCS#8 private key
   * @return decrypted text
   */
  public static String decodeByPrivateKeyStr(String content,String myPrivateKeyStr) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    byte[] bytes = null;
    String result = null;
    bytes = Base64.decode(content);
    PrivateKey privateKey = getPrivateKey(myPrivateKeyStr);
    Cipher cipher = null;
    cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.DECRYPT_MODE, privateKey);
    byte[] bytes1 = cipher.doFinal(bytes);
    result = new String(bytes1);
    return result;
  }

  /**
   * Encrypts with the configured server public key.
   * @param content Base64 encoded plain data
   * @return Base64 encoded cipher text
   */
  public static String encodeByPublicKey(String content)throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    return encodeByPublicKey(content,serverPublicKeyStr);
  }

  /**
   * Encrypts with the given public key.
   * @param content Base64 encoded plain data
   * @param serverPublicKeyStr Base64 encoded X.509 public key
   * @return Base64 encoded cipher text
   */
  public static String encodeByPublicKey(String content,String serverPublicKeyStr)throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    byte[] bytes = null;
    bytes = Base64.decode(content);
    PublicKey publicKey = getPublicKey(serverPublicKeyStr);
    Cipher cipher = null;
    cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
    return Base64.encode(cipher.doFinal(bytes));
  }

  /**
   * Encrypts with a public key given as modulus and exponent.
   * @param content Base64 encoded plain data
   * @param modules public key modulus
   * @param exponent public key exponent
   * @return Base64 encoded cipher text
   */
  public static String encodeByPublicModExpForNet(String content,String modules,String exponent)throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    byte[] bytes = null;
    bytes = Base64.decode(content);
    PublicKey publicKey = getPublicKey(exponent,modules);
    Cipher cipher = null;
    cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
    return Base64.encode(cipher.doFinal(bytes));
  }

  /**
   * Base64 encoded public exponent of a key.
   * @param publicKeyStr Base64 encoded X.509 public key
   */
  public static String getExponentByKey(String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
    RSAPublicKey rsaPublicKey = (RSAPublicKey)getPublicKey(publicKeyStr);
    BigInteger PUBLIC_KEY = rsaPublicKey.getPublicExponent();
    byte[] KeyBytes = PUBLIC_KEY.toByteArray();
    return Base64.encode(KeyBytes);
  }

  /**
   * Base64 encoded modulus of a key.
   * @param publicKeyStr Base64 encoded X.509 public key
   */
  public static String getModulesByKey(String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
    RSAPublicKey rsaPublicKey = (RSAPublicKey)getPublicKey(publicKeyStr);
    BigInteger MODULUS = rsaPublicKey.getModulus();//same as in keyPair(PublicKey)
    byte[] KeyBytes = MODULUS.toByteArray();
    return Base64.encode(KeyBytes);
  }

  /**
   * Private key from its Base64 encoded PKCS#8 form.
   * @param privateKeyStr Base64 encoded string
   */
  public static PrivateKey getPrivateKey(String privateKeyStr ) throws NoSuchAlgorithmException, InvalidKeySpecException {
    byte[] buffer = Base64.decode(privateKeyStr);
    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
    KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
    return keyFactory.generatePrivate(keySpec);
  }

  /**
   * Generates a 1024 bit key pair.
   * @return publicKey, privateKey,
   *         publicKeyBase64Str, privateKeyBase64Str,
   *         publicModBase64Str, publicExpBase64Str
   */
  public static HashMap<String, Object> getPubPriKeys() throws NoSuchAlgorithmException, InvalidKeySpecException {
    HashMap<String, Object> map = new HashMap<String, Object>();

    KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(RSA_ALGORITHM);
    keyPairGenerator.initialize(1024);
    KeyPair keyPair = keyPairGenerator.generateKeyPair();

    RSAPublicKey publicKey = (RSAPublicKey)keyPair.getPublic();
    RSAPrivateKey privateKey = (RSAPrivateKey)keyPair.getPrivate();

    RSAPublicKeySpec rsaPublicKeySpec = KeyFactory.getInstance(RSA_ALGORITHM)
        .getKeySpec(publicKey, RSAPublicKeySpec.class);
    BigInteger modulus = rsaPublicKeySpec.getModulus();
    BigInteger exponent = rsaPublicKeySpec.getPublicExponent();

    byte[] modulusBytes = modulus.toByteArray();
    byte[] exponentBytes = exponent.toByteArray();

    String modulusBase64Str;
    String exponentBase64Str;

    // drop the sign byte so the modulus is exactly 128 bytes
    if((modulusBytes[0] == 0)&&(modulusBytes.length==129)){
      byte[] modulesBytes128 = new byte[modulusBytes.length-1];
      for(int i=1;i<modulusBytes.length;i++){
        modulesBytes128[i-1] = modulusBytes[i];
      }
      modulusBase64Str = Base64.encode(modulesBytes128);
    }else {
      modulusBase64Str = Base64.encode(modulusBytes);
    }
    exponentBase64Str = Base64.encode(exponentBytes);

    map.put("publicKey",publicKey);
    map.put("privateKey",privateKey);
    map.put("publicKeyBase64Str",encodeKey(publicKey));
    map.put("privateKeyBase64Str",encodeKey(privateKey));
    map.put("publicModBase64Str",modulusBase64Str);
    map.put("publicExpBase64Str",exponentBase64Str);

    return map;
  }

  /**
   * Public key from its Base64 encoded X.509 form.
   * @param publicKeyStr Base64 encoded string
   */
  public static PublicKey getPublicKey(String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
    byte[] buffer = Base64.decode(publicKeyStr);
    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
    KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
    return keyFactory.generatePublic(keySpec);
  }

  /**
   * Public key from exponent and modulus; each string is Base64 decoded and read as an unsigned number.
   * @param exponent exponent
   * @param modules modules
   */
  public static PublicKey getPublicKey(String exponent,String modules) throws NoSuchAlgorithmException, InvalidKeySpecException {
    BigInteger exponentBigInteger = new BigInteger(1,Base64.decode(exponent));
    BigInteger modulesBigInteger = new BigInteger(1,Base64.decode(modules));
    RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec( modulesBigInteger, exponentBigInteger  );
    KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
    return keyFactory.generatePublic(rsaPublicKeySpec);
  }

  public static void main(final String[] args) {
  }

  /**
   * Signs data with the configured private key (SHA1WithRSA).
   * @param data data to sign
   * @return Base64 encoded signature
   */
  public static String sign(String data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
    return sign(data,privateKeyStr);
  }

  /**
   * Signs data with the given private key (SHA1WithRSA).
   * @param data data to sign
   * @param myPrivateKeyStr Base64 encoded PKCS#8 private key
   * @return Base64 encoded signature
   */
  public static String sign(String data,String myPrivateKeyStr) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {

    PrivateKey privateK = getPrivateKey(myPrivateKeyStr);

    byte[] signed  = null;

    Signature signature = Signature.getInstance(SIGN_ALGORITHM);

    signature.initSign(privateK);
    signature.update(data.getBytes(CHARSET));

    signed = signature.sign();
    String sign =  Base64.encode(signed);
    return sign;
  }

  /**
   * Verifies a signature with the configured server public key.
   * @param srcData  signed data
   * @param sign  Base64 encoded signature
   * @return whether the signature is valid
   */
  public static boolean verify(String srcData,String sign) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
    return verify(srcData,serverPublicKeyStr,sign);
  }

  /**
   * Verifies a signature with the given public key.
   * @param srcData   signed data
   * @param publicKeyStr Base64 encoded X.509 public key
   * @param sign  Base64 encoded signature
   * @return  whether the signature is valid
   */
  public static boolean verify(String srcData,String publicKeyStr,String sign) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {

    PublicKey publicK = getPublicKey(publicKeyStr);

    Signature signature = Signature.getInstance(SIGN_ALGORITHM);

    signature.initVerify(publicK);
    signature.update(srcData.getBytes(CHARSET));

    byte[] signed = Base64.decode(sign);

    return signature.verify(signed);

  }

}
