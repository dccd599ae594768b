/*
 * Builds a compact RS256-signed JWT whose payload holds userId and mobileNo string claims and an
 * expiry four hours after the call. JWTGenerate picks one of two RSA private keys by the isPro
 * flag. Each key is assembled from CRT parameters by getPrivateKey or getPrivateKey2 through the
 * RSA KeyFactory. After signing, it parses the token back with the key chosen by the same flag,
 * printing the stack trace of a signature or expiry exception, and returns the signed token either
 * way. Every call rebuilds the key from its numbers, so nothing is cached.
 */
package com.brivebex.vzt.library.util;

import android.text.TextUtils;

import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.io.Encoders;
import io.jsonwebtoken.lang.Strings;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成使用RS256签名的JWT，头部为{"alg":"RS256","typ":"JWT"}，内容包含userId和mobileNo。
 */

public class JWTUtils {
    /**
     * 生成token
     *
     * @param userId
     * @param mobile
     * @param isPro 是否使用生产环境秘钥
     * @return String
     */
    public static String JWTGenerate(String userId, String mobile, boolean isPro) {
        // Null or empty inputs become "0", so both claims are always present with a non-empty
        // value.
        if (TextUtils.isEmpty(userId))
            userId = "0";
        if (TextUtils.isEmpty(mobile))
            mobile = "0";
        Date iatDate = new Date(System.currentTimeMillis());
        // 4 * 60 * 60 * 1000 = 14,400,000 ms, which is four hours; the product fits in an int
        // before it is widened to long.
        long ttlMillis = 4 * 60 * 60 * 1000;
        // Expiry is issue time plus the TTL, e.g. an issue time of 1,000,000 ms gives 15,400,000
        // ms; JWT stores exp in whole seconds, so the milliseconds are dropped in the token.
        long expmillis = iatDate.getTime() + ttlMillis;// 过期时间
        System.out.println(expmillis);
        Map<String, Object> claims = new HashMap<String, Object>();
        claims.put("userId", userId);
        claims.put("mobileNo", mobile);
        // Header, claims and expiry are serialized to JSON, each Base64URL-encoded, and joined
        // with the RS256 signature as header.payload.signature; isPro chooses which key signs.
        String compactJws = Jwts.builder()
                .setHeaderParam("alg", "RS256")
                .setHeaderParam("typ", "JWT")
                .addClaims(claims)
                .setExpiration(
                        new java.util.Date(expmillis))
                .signWith(
                        isPro ? getPrivateKey2() : getPrivateKey(),SignatureAlgorithm.RS256)
                .compact();
        // Only SignatureException and ExpiredJwtException are caught; any other exception from
        // parsing leaves the method instead of returning the token.
        try {
            Jwts.parser()
                    .setSigningKey(isPro ? getPrivateKey2() : getPrivateKey()).parseClaimsJws(compactJws);
        } catch (SignatureException e) {
            e.printStackTrace();
        } catch (ExpiredJwtException e) {
            e.printStackTrace();
        }
        // The returned string is the one built above; the parse result does not change it.
        return compactJws;
    }

    /**
     * Base64URL编码，不产生特殊字符。
     *
     * @param str
     * @return String
     */
    private static String base64Url(String str) {
        // Encodes the UTF-8 bytes in the URL-safe Base64 alphabet, which uses '-' and '_' in place
        // of '+' and '/'.
        byte[] bytes = str.getBytes(Strings.UTF_8);
        return Encoders.BASE64URL.encode(bytes);
    }

    /**
     * 生成RSA秘钥
     *
     * @return
     */

    private static PrivateKey getPrivateKey() {
        // The spec joins modulus n, public exponent e, private exponent d, primes p and q, d mod
        // (p-1), d mod (q-1) and the inverse of q mod p, so signing can use the Chinese remainder
        // form. A GeneralSecurityException yields null after its stack trace is printed; a string
        // that is not a decimal number throws NumberFormatException, which is not caught here.
        try {
            // 秘钥参数为十进制数字字符串
            BigInteger publicModulus = new BigInteger(
                    "RSA_MODULUS_PLACEHOLDER");
            BigInteger publicExponent = new BigInteger("65537");
            BigInteger privateExponent = new BigInteger(
                    "RSA_PRIVATE_EXPONENT_PLACEHOLDER");
            BigInteger primeP = new BigInteger(
                    "RSA_PRIME_P_PLACEHOLDER");
            BigInteger primeQ = new BigInteger(
                    "RSA_PRIME_Q_PLACEHOLDER");
            BigInteger primeExponentP = new BigInteger(
                    "RSA_PRIME_EXPONENT_P_PLACEHOLDER");
            BigInteger primeExponentQ = new BigInteger(
                    "RSA_PRIME_EXPONENT_Q_PLACEHOLDER");
            BigInteger crtCoefficient = new BigInteger(
                    "RSA_CRT_COEFFICIENT_PLACEHOLDER");
            RSAPrivateCrtKeySpec privateSpec = new RSAPrivateCrtKeySpec(
                    publicModulus, publicExponent, privateExponent, primeP,
                    primeQ, primeExponentP, primeExponentQ, crtCoefficient);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            return factory.generatePrivate(privateSpec);
        } catch (GeneralSecurityException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a key from a second parameter set the same way as getPrivateKey, with the same null
     * result on failure; JWTGenerate uses it when isPro is true.
     */
    private static PrivateKey getPrivateKey2() {
        try {
            // 秘钥参数为十进制数字字符串
            BigInteger publicModulus = new BigInteger("RSA_MODULUS_2_PLACEHOLDER");
            BigInteger publicExponent = new BigInteger("65537");
            BigInteger privateExponent = new BigInteger("RSA_PRIVATE_EXPONENT_2_PLACEHOLDER");
            BigInteger primeP = new BigInteger("RSA_PRIME_P_2_PLACEHOLDER");
            BigInteger primeQ = new BigInteger("RSA_PRIME_Q_2_PLACEHOLDER");
            BigInteger primeExponentP = new BigInteger("RSA_PRIME_EXPONENT_P_2_PLACEHOLDER");
            BigInteger primeExponentQ = new BigInteger("RSA_PRIME_EXPONENT_Q_2_PLACEHOLDER");
            BigInteger crtCoefficient = new BigInteger("RSA_CRT_COEFFICIENT_2_PLACEHOLDER");
            RSAPrivateCrtKeySpec privateSpec = new RSAPrivateCrtKeySpec(
                    publicModulus, publicExponent, privateExponent, primeP,
                    primeQ, primeExponentP, primeExponentQ, crtCoefficient);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            return factory.generatePrivate(privateSpec);
        } catch (GeneralSecurityException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
