/*
 * Static helpers that encrypt text with an embedded X.509 public key, decrypt Base64 ciphertext
 * with an embedded PKCS#8 private key, and unpack gzip data. Both cipher paths parse their key
 * again on every call and run RSA/ECB/PKCS1Padding one block at a time, cutting long input into
 * chunks sized by the two block constants. decryptByPrivateKey chains uncompress into
 * decryptByPrivate, so its stream must carry gzip-compressed Base64 text. The key helpers work on
 * keys passed in, freshly generated, or read from a classpath properties file rather than the
 * embedded constants.
 */
package com.renlefen.adsdk.apiconfig;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;

/**
 * RSA加密、解密工具类
 */
public class RSAUtilsApi {

    /**
     * 加密算法RSA
     */
    private static final String KEY_ALGORITHM = "RSA";

    /**
     * RSA加密明文最大长度117
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * RSA解密密文最大长度128
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    // PKCS8 格式私钥（Base64 编码）
    public static final String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY_BASE64";
    /**
     * Base64 X.509 public key read only by encryptByPublicKey; loadPublicKey and getPublicKey take
     * their key material from arguments instead.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHeCQ+V8rm9dFz+9jXxHB29cslCVXjnxohZ7LT75W2t2Ky+AZmg4g62vZ8GeeemJ1qP+waxYiLHvxyYODn3Rq8/W3YTOyw1JK5MT0ylPF4Qj3PoAxu2IFzJoh46bDUJ9D+844WyL4WkQ8VU3yce725tCT3LwSK6DGZ72kQy4ztEwIDAQAB";

    /**
     * 解压Base64编码的Gzip字符串
     *
     * @param str
     * @return 解压结果，失败时为null
     */
    public static String decompressForGzip(String str) {

        // Null or empty input returns null before any decoding is tried.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Starts as an empty array so that a Base64 decode exception is only logged; the empty
        // array then makes the GZIPInputStream constructor fail with an IOException, and the
        // method returns null.
        byte[] compressed = new byte[0];
        try {
            compressed = Base64TUtilsApi.decode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final ByteArrayInputStream in = new ByteArrayInputStream(compressed);
            final GZIPInputStream ginzip = new GZIPInputStream(in);
            final byte[] buffer = new byte[1024];
            int offset = -1;
            // read returns -1 at end of stream, which ends the loop; each pass copies at most 1024
            // decompressed bytes.
            while ((offset = ginzip.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, offset);
            }
            ginzip.close();
            in.close();
            out.close();
            // Bytes become text with the platform default charset, unlike uncompress, which reads
            // UTF-8.
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an IOException, for example input that is not gzip or is cut short.
        return null;
    }

    /**
     * 私钥解密
     *
     * @param encryptedData 已加密数据 base64
     * @throws Exception
     */
    private static String decryptByPrivate(final String encryptedData) throws Exception {
        // The private key is decoded from PRIVATE_KEY and rebuilt on every call; no key or cipher
        // object is kept between calls.
        final byte[] data = Base64TUtilsApi.decode(encryptedData);
        final byte[] keyBytes = Base64TUtilsApi.decode(PRIVATE_KEY);
        final PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        final KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        final PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        // doFinal is called once per block, which also resets the cipher so the same instance can
        // take the next block.
        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        final int inputLen = data.length;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            // Slicing assumes each ciphertext block is 128 bytes, the size for a 1024-bit key; 256
            // decoded bytes give two doFinal calls at offsets 0 and 128, and their plaintexts are
            // joined in order.
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count; after the last, shorter slice it
            // reaches inputLen and the loop ends.
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        final byte[] decryptedData = out.toByteArray();
        out.close();
        // Plaintext bytes are turned into a String with the platform default charset.
        return new String(decryptedData);
    }

    /**
     * 解压数据 并私钥解密
     *
     * @param inputStream Gzip压缩的已加密数据
     * @throws Exception
     */
    public static String decryptByPrivateKey(InputStream inputStream) throws Exception {
        // uncompress returns an empty string instead of throwing when decompression fails, and
        // that empty string is passed straight on to decryptByPrivate.
        final String enData = uncompress(inputStream);
        return decryptByPrivate(enData);
    }

    /**
     * Same decryption for Base64 ciphertext that arrives as a plain string without gzip wrapping.
     */
    public static String decryptByPrivateKeyNoZip(String encryptedData) throws Exception {
        return decryptByPrivate(encryptedData);
    }

    /**
     * 公钥加密
     *
     * @param data      源数据
     * @return Base64编码的密文
     * @throws Exception
     */
    public static String encryptByPublicKey(String data) throws Exception {
        // getBytes uses the platform default charset, so the decrypting side must decode the
        // plaintext with that same charset.
        final byte[] dataBytes = data.getBytes();
        final byte[] keyBytes = Base64TUtilsApi.decode(PUBLIC_KEY);
        final X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        final KeyFactory keyFactoory = KeyFactory.getInstance(KEY_ALGORITHM);
        final PublicKey publicKey = keyFactoory.generatePublic(x509KeySpec);
        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        final int inputLen = dataBytes.length;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            // With a 1024-bit key, PKCS#1 v1.5 padding uses 11 of each 128-byte block, leaving 117
            // bytes of plaintext; a 300-byte input is encrypted as 117 + 117 + 66 bytes, giving
            // three ciphertext blocks.
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(dataBytes, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(dataBytes, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        final byte[] encryptedData = out.toByteArray();
        out.close();
        // All ciphertext blocks are joined and Base64-encoded as one string, so the reader must
        // split the decoded bytes at the block size, as decryptByPrivate does with 128.
        return Base64TUtilsApi.encode(encryptedData);
    }

    /**
     * 随机生成密钥对并输出
     *
     * @throws Exception
     */
    public static void getKeys() throws Exception {
        final KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        // The 1024-bit size matches the 117/128 block limits used by the cipher methods; both keys
        // are only printed Base64-encoded to standard output, nothing is stored.
        keyPairGen.initialize(1024);
        final KeyPair keyPair = keyPairGen.generateKeyPair();
        // 公钥
        final RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        // 私钥
        final RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        // 获取公钥字符串
        final String publicKeyString = getPublicKeyStr(publicKey);
        // 获取私钥字符串
        final String privateKeyString = getPrivateKeyStr(privateKey);
        System.out.println("公钥\r\n" + publicKeyString);
        System.out.println("私钥\r\n" + privateKeyString);
    }

    /**
     * @Description 获得模数和密钥
     */
    public static Map<String, String> getModulusAndKeys() {
        final Map<String, String> map = new HashMap<>();
        try {
            // Reads rsa.properties from the classpath root and copies its modulus, publicKey and
            // privateKey entries into the map under the same names; an entry missing from the file
            // is stored as null.
            final InputStream is = RSAUtilsApi.class.getResourceAsStream("/rsa.properties");
            final Properties p = new Properties();
            p.load(is);
            // modulus 模数(模)
            final String mod = p.getProperty("modulus");
            final String publicKeyExponent = p.getProperty("publicKey");
            final String privateKeyExponent = p.getProperty("privateKey");

            is.close();
            map.put("modulus", mod);
            map.put("publicKey", publicKeyExponent);
            map.put("privateKey", privateKeyExponent);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException the map comes back empty, because all three puts run only once the
        // file has been read and closed.
        return map;
    }

    /**
     * @Description 根据指数和模数生成私钥
     */
    public static RSAPrivateKey getPrivateKey(String modulus, String private_Exponent) {
        try {
            // Both strings are parsed as base-10 integers; a null or non-numeric string, or any
            // key-factory failure, is logged and null is returned.
            BigInteger b1 = new BigInteger(modulus);
            BigInteger b2 = new BigInteger(private_Exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(b1, b2);
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取私钥字符串（经过base64编码）
     *
     * @param privateKey 私钥
     * @throws Exception
     */
    public static String getPrivateKeyStr(PrivateKey privateKey) throws Exception {
        // For an RSA private key getEncoded yields PKCS#8 bytes, so this string can be fed back to
        // loadPrivateKey.
        return new String(Base64TUtilsApi.encode(privateKey.getEncoded()));
    }

    /**
     * @Description 根据指数和模数生成公钥
     */
    public static RSAPublicKey getPublicKey(String modulus, String public_Exponent) {
        try {
            // Same decimal parsing as getPrivateKey, returning null on any failure.
            BigInteger b1 = new BigInteger(modulus);
            BigInteger b2 = new BigInteger(public_Exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(b1, b2);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取公钥字符串（经过base64编码）
     */
    public static String getPublicKeyStr(PublicKey publicKey) throws Exception {
        // getEncoded yields X.509 bytes, the layout PUBLIC_KEY uses and loadPublicKey expects.
        return new String(Base64TUtilsApi.encode(publicKey.getEncoded()));
    }

    /**
     * 从字符串中装载私钥 <br>
     * 加载时使用的是PrivateKey_PKCS8 格式
     *
     * @throws Exception
     */
    public static PrivateKey loadPrivateKey(String privateKeyStr) throws Exception {
        PrivateKey key = null;
        try {
            byte[] buffer = Base64TUtilsApi.decode(privateKeyStr);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            key = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
        return key;
    }

    /**
     * 从字符串中装载公钥 <br>
     * 加载时使用的是X509 格式
     *
     * @throws Exception
     */
    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        PublicKey publicKey = null;
        try {
            // Mirrors loadPrivateKey, using an X.509 spec instead of PKCS#8.
            byte[] buffer = Base64TUtilsApi.decode(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
        return publicKey;
    }

    public static void main(String[] args) throws Exception {
        String encoderContent = null;
        try {

            // Decrypts a fixed sample ciphertext with the embedded private key and prints the
            // result, or null if decryption threw.
            String testJson = "SDkSAWm8zp0I+YfWPYQEuPKCROGelGc6IA7oBL2ibakzx3LxJ8gcQu30qvJP2UUx2RpSoMPuIvvyfsO1Z4YZPR/ulFfjjQx8NzBlgKZMDaaGKl7QiQsYceaqc734ffDXZXFCW964Kq/eZ0uwqU10EwXeKOmKtuR9vxB6Hv7jhFY=";
            encoderContent = RSAUtilsApi.decryptByPrivate(testJson);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("-----解密结果----\n" + encoderContent);
    }

    /**
     * gzip 解压
     *
     * @param inputStream
     * @return 解压结果，失败时为空字符串
     * @throws IOException
     */
    public static String uncompress(InputStream inputStream) throws IOException {
        GZIPInputStream gunzip = null;
        Reader in = null;
        StringWriter out = null;
        String result = "";
        try {
            // Wrapping the caller's stream means closing gunzip also closes inputStream.
            gunzip = new GZIPInputStream(inputStream);
            in = new InputStreamReader(gunzip, "UTF-8");
            out = new StringWriter();
            int len = 0;
            // Text is decoded as UTF-8 and copied into the StringWriter 10240 characters at a
            // time.
            char[] buffer = new char[10240];
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            gunzip.close();
            result = out.toString();
            // The return still runs the finally block, which closes the streams again; a second
            // close on these stream types has no further effect.
            return result;
        } catch (Exception e) {
        } finally {

            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (gunzip != null) {
                    gunzip.close();
                }
            } catch (Exception e2) {
            }

        }
        // Any exception, including input that is not gzip, is swallowed and gives an empty string,
        // the same value an empty payload would give.
        return "";
    }

}
