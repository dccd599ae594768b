/*
 * Sends a SOAP XML body by HTTP POST and returns the response text as one string, reading the
 * error stream when the status is not 200. Both overloads catch timeouts and I/O failures and
 * return an empty string, so callers see failure only as an empty result. The second overload
 * first builds a client-certificate TLS context. It reads the user's name, certificate and private
 * key from shared preferences, loads them into an in-memory PKCS12 keystore whose passwords are
 * the MD5 hash of the user name, and installs the resulting socket factory on HTTPS connections.
 */
package com.brivebex.vzt.library.task;

import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openssl.PEMParser;
import org.spongycastle.util.encoders.Base64;
import org.xutils.common.util.LogUtil;

public class SOAPClient {

    /**
     * Response lines are joined without their line breaks. The connect timeout is 5 seconds, and
     * no read timeout is set, so a stalled reply blocks the calling thread.
     */
    public static String sendSoapPost(String urlPath, String xml, String contentType, String soapAction) {
        String strResult = "";// 返回的结果
        // 发送soap请求，返回soap格式的响应信息
        URL url;
        HttpURLConnection urlConnection;
        OutputStream out = null;
        try {
            url = new URL(urlPath);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Content-Type", contentType);
            // A null soapAction leaves out the SOAPAction header entirely.
            if (soapAction != null) {
                urlConnection.setRequestProperty("SOAPAction", soapAction);
            }
            urlConnection.setRequestMethod("POST");// 设置请求方式（GET/POST）
            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.connect();// 打开连接，参数配置以上必须在connect之前
            try {
                out = urlConnection.getOutputStream();
                out.write(xml.getBytes("UTF-8"));
                // 刷新对象输出流，将任何字节都写入潜在的流中
                out.flush();
            } catch (IOException e3) {
                e3.printStackTrace();
                // Rethrown so the outer catch turns a write failure into the empty result instead
                // of going on to read a response.
                throw e3;
            } finally {
                out.close();
            }
            // 判断请求Url是否成功
            int resultCode = urlConnection.getResponseCode();
            StringBuffer sb = new StringBuffer();
            BufferedReader reader = null;
            try {
                // Non-200 replies are still read, from the error stream, so a SOAP fault body is
                // returned just like a normal result.
                if (HttpURLConnection.HTTP_OK == resultCode) {
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                } else {
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream(), "UTF-8"));
                }

                String readLine;
                while ((readLine = reader.readLine()) != null) {
                    sb.append(readLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            strResult = sb.toString();
        } catch (SocketTimeoutException e) {
            // on timeout the empty result is returned
        } catch (Exception e) {
            // Any other failure, such as a malformed URL, is logged and also yields the empty
            // string.
            e.printStackTrace();
        }
        // 返回请求到的soap格式的结果信息
        return strResult;
    }

    public static String sendSoapPost(String urlPath, String xml, String p12Path, String contentType, String soapAction) {
        String strResult = "";// 返回的结果
        // 发送soap请求，返回soap格式的响应信息
        URL url;
        HttpURLConnection urlConnection;
        OutputStream out = null;


        // Preference keys are per user: the stored login name prefixes both keys, so user "user42"
        // reads "user42cert" and "user42privateKey". With no stored name, Java string
        // concatenation makes the keys "nullcert" and "nullprivateKey".
        String userLoginId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        String p12 = (String) SharedPreferencesHelper.getInstance().getSharedPreference(userLoginId + "cert", null);
        String privateKey = (String) SharedPreferencesHelper.getInstance().getSharedPreference(userLoginId + "privateKey", null);

        try {
            PrivateKey key = GetCsr.getPrivateKey(privateKey);
            // The stored certificate is Base64 of PEM text. After decoding, the first PEM object
            // must be a certificate, or the cast fails. If no certificate is stored, the empty
            // result is returned.
            if (p12 == null) {
                return strResult;
            }
            byte[] decode = Base64.decode(p12.getBytes());
            String s = new String(decode);

            StringReader reader = new StringReader(s);
            PEMParser pem = new PEMParser(reader);
            X509CertificateHolder certificateHolder = (X509CertificateHolder) pem.readObject();

            // KeyStore needs a JCA X509Certificate for the entry's chain, so the parser's holder
            // is converted first.
            X509Certificate certificate = new JcaX509CertificateConverter().setProvider(
                    new BouncyCastleProvider()).getCertificate(certificateHolder);
            pem.close();

            // create new keystore and write cert and key package to it
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            // load(null) initializes an empty keystore; setKeyEntry throws KeyStoreException on
            // one that has not been loaded.
            KeyStore keyStorenew = KeyStore.getInstance("PKCS12");
            keyStorenew.load(null);
            // The same MD5-of-user-name string serves as the entry password, the store password
            // and the KeyManagerFactory password. The key password and the factory password must
            // match, or init fails with UnrecoverableKeyException.
            keyStorenew.setKeyEntry(userLoginId, key, HttpCommonInfo.getMD5Hash(userLoginId).toCharArray(),
                    new Certificate[]{certificate});
            keyStorenew.store(bOut, HttpCommonInfo.getMD5Hash(userLoginId).toCharArray());

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            keyManagerFactory.init(keyStorenew,  HttpCommonInfo.getMD5Hash(userLoginId).toCharArray());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Passing null trust managers keeps the platform's default server verification; only
            // the client certificate side is customized.
            sslContext.init(keyManagerFactory.getKeyManagers(), null, new SecureRandom());


            url = new URL(urlPath);
            urlConnection = (HttpURLConnection) url.openConnection();
            // The client certificate is applied only to HTTPS connections; a plain http URL is
            // sent without it.
            if (urlConnection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sslContext.getSocketFactory());
            }
            urlConnection.setRequestProperty("Content-Type", contentType);
            if (soapAction != null) {
                urlConnection.setRequestProperty("SOAPAction", soapAction);
            }
            urlConnection.setRequestMethod("POST");// 设置请求方式（GET/POST）
            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.connect();// 打开连接，参数配置以上必须在connect之前
            try {
                out = urlConnection.getOutputStream();
                out.write(xml.getBytes("UTF-8"));
                // 刷新对象输出流，将任何字节都写入潜在的流中
                out.flush();
            } catch (IOException e3) {
                // Unlike the first overload, a write failure here is only logged and not rethrown,
                // so execution continues to read the response code.
                e3.printStackTrace();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            // 判断请求Url是否成功
            int resultCode = urlConnection.getResponseCode();
            StringBuffer sb = new StringBuffer();
            BufferedReader reader2 = null;
            try {
                if (HttpURLConnection.HTTP_OK == resultCode) {
                    reader2 = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                } else {
                    InputStream errorStream = urlConnection.getErrorStream();
                    // getErrorStream returns null when a non-200 reply has no body; the empty
                    // result is then returned before any reader is created.
                    if (errorStream == null) {
                        return strResult;
                    }
                    reader2 = new BufferedReader(new InputStreamReader(errorStream, "UTF-8"));
                }

                String readLine;
                while ((readLine = reader2.readLine()) != null) {
                    sb.append(readLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (reader2 != null) {
                    reader2.close();
                }
            }
            strResult = sb.toString();
        } catch (SocketTimeoutException e) {
            // The timeout is only logged, and strResult stays empty.
            LogUtil.e("=======请求超时");
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException | KeyManagementException | UnrecoverableKeyException | ClassCastException e) {
            e.printStackTrace();
        }
        // 返回请求到的soap格式的结果信息
        return strResult;
    }
}
