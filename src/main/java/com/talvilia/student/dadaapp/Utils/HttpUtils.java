/*
 * Performs blocking HTTP GET, POST and image downloads through HttpURLConnection and shares one
 * session cookie across them. All three methods are static synchronized, so they serialize on the
 * class and take turns using the static connection and responseBuffer fields. Within this class,
 * fetchBitmap is the only place that captures a cookie. When none is ready, it reads Set-Cookie
 * from its own response and sets cookieReady. After that, get, post and later image fetches send
 * the cookie back in a Cookie header. Failures are printed and become an empty string or a null
 * bitmap instead of being thrown.
 */
package com.talvilia.student.dadaapp.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static HttpURLConnection connection;
    /**
     * Sent as the Cookie header. When fetchBitmap captures it, it holds only the name=value part
     * before the first ';'.
     */
    public static String cookie;
    /**
     * A cookie is sent only when this flag is set and cookie is non-null.
     */
    public static boolean cookieReady;
    private static StringBuffer responseBuffer = new StringBuffer();

    public HttpUtils() {
    }

    /**
     * Returns the body with line terminators dropped, because readLine strips them and lines are
     * appended back to back, so a body of "a\nb" comes back as "ab". Any exception returns an
     * empty string, including the IOException that getInputStream throws for an error status.
     */
    public static synchronized String get(String url) {
        responseBuffer = new StringBuffer();

        try {
            connection = (HttpURLConnection)(new URL(url)).openConnection();
            if (cookieReady && cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }

            InputStream ine = connection.getInputStream();
            connection.setConnectTimeout(30000);
            InputStreamReader inReader = new InputStreamReader(ine);
            BufferedReader reader = new BufferedReader(inReader);

            String line;
            while((line = reader.readLine()) != null) {
                responseBuffer.append(line);
            }

            inReader.close();
            connection.disconnect();
            return responseBuffer.toString();
        } catch (Exception e) {
            System.out.println("发送GET请求出现异常！----->" + e);
            e.printStackTrace();
        } finally {
            responseBuffer = new StringBuffer();
            responseBuffer = null;
            connection.disconnect();
        }

        return "";
    }

    /**
     * Returns null when the request fails or when BitmapFactory cannot decode the bytes as an
     * image.
     */
    public static synchronized Bitmap fetchBitmap(String url) {
        Bitmap userImage = null;

        try {
            connection = (HttpURLConnection)(new URL(url)).openConnection();
            if (cookieReady && cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            } else {
                // Reading a header field makes the connection send the request, here without a
                // cookie. A header such as "SID=x; Path=/" is cut at the first ';' to "SID=x",
                // which later requests then reuse.
                String cookieHeader = connection.getHeaderField("Set-Cookie");
                if (cookieHeader != null) {
                    cookie = cookieHeader.indexOf(";") >= 0 ? cookieHeader.substring(0, cookieHeader.indexOf(";")) : cookieHeader;
                    cookieReady = true;
                }
            }

            InputStream ine = connection.getInputStream();
            connection.setConnectTimeout(30000);
            BufferedInputStream bis = new BufferedInputStream(ine);
            userImage = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (Exception e) {
            System.out.println("发送GET请求出现异常！----->" + e);
            e.printStackTrace();
        }

        connection.disconnect();
        return userImage;
    }

    /**
     * Writes message unchanged as the request body, with no encoding or Content-Type set here, so
     * callers supply it already encoded. The reply is read as in get, joined without line breaks,
     * or is an empty string on failure.
     */
    public static synchronized String post(String url, String message) {
        responseBuffer = new StringBuffer();

        try {
            connection = (HttpURLConnection)(new URL(url)).openConnection();
            if (cookieReady && cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }

            // setDoOutput has to come before getOutputStream, otherwise HttpURLConnection refuses
            // to open an output stream.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            PrintWriter out = new PrintWriter(connection.getOutputStream());
            out.print(message);
            out.flush();
            out.close();
            InputStream ine = connection.getInputStream();
            connection.setConnectTimeout(30000);
            InputStreamReader inReader = new InputStreamReader(ine);
            BufferedReader reader = new BufferedReader(inReader);

            String line;
            while((line = reader.readLine()) != null) {
                responseBuffer.append(line);
            }

            inReader.close();
            connection.disconnect();
            return responseBuffer.toString();
        } catch (Exception e) {
            System.out.println("发送POST请求出现异常！----->" + e);
            e.printStackTrace();
        } finally {
            responseBuffer = new StringBuffer();
            responseBuffer = null;
            connection.disconnect();
        }

        return "";
    }
}
