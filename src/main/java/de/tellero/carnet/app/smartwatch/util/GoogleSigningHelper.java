package de.tellero.carnet.app.smartwatch.util;

import android.util.Base64;

import de.tellero.carnet.app.utils.L;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * Used to sign google maps url's.
 */
public class GoogleSigningHelper
{
    private final static String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID";

    /**
     * Returns the google maps url signed with the proper key information added,
     * or null if signing fails.
     */
    public String signUrl(String unsignedUrl)
    {
        // The key text is XORed back with the output of getKey(), then changed from web-safe to
        // standard Base64 before decoding. Any change to getKey() changes the signing key.
        String key = getKey();
        byte[] binaryKey = Base64.decode(new Cipher(key).decrypt(("ASQFJDswGRkNIj8xCFw1IiFHHCo/ZTg2eH8TTg==")).replace('-', '+').replace('_', '/'), Base64.DEFAULT);

        // unsignedUrl must already contain a query string, because the client parameter is
        // appended with '&' and is then part of the signed text.
        try
        {
            // Retrieve the proper URL components to sign
            URL url = new URL(unsignedUrl + "&client=" + GOOGLE_CLIENT_ID);

            // Get the path and query string from the original url that needs to be signed
            return url.getProtocol() + "://" + url.getHost() + signRequest(url.getPath(), url.getQuery(), binaryKey);
        }
        catch (NoSuchAlgorithmException | MalformedURLException | InvalidKeyException e)
        {
            // Signing failures return null, and StaticMapUrlBuilder.build passes that null on to
            // its caller.
            L.e(e, e.getMessage());

            return null;
        }
    }

    /**
     * Assembles the key used to decode the signing secret.
     */
    private String getKey()
    {
        // Builds 32 characters, each at index |((2i + 2 or 3) mod 36) - 2|. For example, i=1 gives
        // 1+1+3=5, which is index 3. Math.abs keeps the index non-negative when the remainder is 0
        // or 1.
        StringBuilder key = new StringBuilder();
        String keyCharacters = "qwertzuiopasdfghjklyxcvbnm0987654321";
        boolean usePlus = false;

        for(int i=0; i<32; i++){
            usePlus = !usePlus;
            int index = Math.abs(((i+i+(usePlus ? 2: 3)) % keyCharacters.length()) -2);
            key.append(keyCharacters.substring(index,index+ 1));
        }

        String part1 = "psSJXwHh9Tnrb2FQF3dsSSnYH4psk4vF";
        String part2 = key.toString();
        String part3 = "733dJT8ZkO";

        return part1 + part2 + part3;
    }

    /**
     * Signs only the path and query, so the host and protocol are not covered by the signature.
     */
    private String signRequest(String path, String query, byte[] key)
            throws NoSuchAlgorithmException, InvalidKeyException
    {
        // Retrieve the proper URL components to sign
        String resource = path + '?' + query;

        // Get an HMAC-SHA1 signing key from the raw key bytes
        SecretKeySpec sha1Key = new SecretKeySpec(key, "HmacSHA1");

        // Get an HMAC-SHA1 Mac instance and initialize it with the HMAC-SHA1 key
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(sha1Key);

        // compute the HMAC on input data bytes
        byte[] sigBytes = mac.doFinal(resource.getBytes());

        // base 64 encode the HMAC
        String signature = Base64.encodeToString(sigBytes, Base64.DEFAULT);

        // convert the signature to 'web safe' base 64
        signature = signature.replace('+', '-');
        signature = signature.replace('/', '_');

        // trim() removes the trailing newline that Base64.DEFAULT adds after the signature.
        return (resource + "&signature=" + signature).trim();
    }

    /**
     * Simple helper class to obfuscate keys in code.
     * It's not intended to be secure or confidential, just a simple obfuscation.
     */
    private static class Cipher
    {
        private String key;

        private Cipher(String key)
        {
            this.key = key;
        }

        /**
         * @param text plain text
         * @return cipher text
         */
        public String encrypt(String text)
        {
            return Base64.encodeToString(xor(text.getBytes()), Base64.DEFAULT);
        }

        /**
         * @param hash cipher text
         * @return plain text
         */
        private String decrypt(String hash)
        {
            try
            {
                // Reverses encrypt: Base64 is decoded first, then the bytes are XORed.
                return new String(xor(Base64.decode(hash.getBytes(), Base64.DEFAULT)), "UTF-8");
            }
            catch (UnsupportedEncodingException ex)
            {
                throw new IllegalStateException(ex);
            }
        }

        /**
         * The output always has the same length as the input. Key bytes repeat from the start when
         * the input is longer, and applying xor twice with the same key restores the input.
         */
        private byte[] xor(final byte[] input)
        {

            final byte[] output = new byte[input.length];
            final byte[] secret = key.getBytes();

            int spos = 0;
            for (int pos = 0; pos < input.length; ++pos)
            {
                output[pos] = (byte) (input[pos] ^ secret[spos]);
                ++spos;
                if (spos >= secret.length)
                {
                    spos = 0;
                }
            }
            return output;
        }

    }
}
