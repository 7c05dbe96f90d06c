package com.calratro.net.util;

import com.calratro.util.INConsole;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Send http command
 */
public class INHTTP_STD_Client
{

    // errors are logged only after a successful response, and then once until the next success
    private static boolean show_error_log;

    /**
     * Send an http GET command and return the response body.
     *
     * @param command
     * @param address
     * @param time_out_second
     * @return
     * http_data
     */
    public static String sendHTTPCommand(String command, String address, int time_out_second)
    {
        return sendCommand("http://", command, address, time_out_second);
    }

    /**
     * Send a GET command and return the response body, or an empty string on error.
     *
     * @param protocol
     * @param command
     * @param address
     * @param time_out_second
     * @return
     * http_data
     */
    public static String sendCommand(
            String protocol,
            String command,
            String address,
            int time_out_second)
    {
        // The empty string means failure here, but a successful empty body also gives it, so
        // callers cannot tell them apart.
        String rest = "";

        // One timeout in seconds sets all three limits, so 5 becomes 5000 ms. HttpClient treats 0
        // as no timeout.
        try
        {
            // Create request configuration with timeouts (in milliseconds)
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(time_out_second * 1000)
                    .setConnectionRequestTimeout(time_out_second * 1000)
                    .setSocketTimeout(time_out_second * 1000)
                    .build();

            // Create HttpClient with configuration
            CloseableHttpClient httpclient = HttpClientBuilder.create()
                    .setDefaultRequestConfig(config)
                    .build();
            // A new client is built and closed for every call, so no connections are reused.
            try
            {
                HttpGet httpget = new HttpGet(protocol + address + command);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                // BasicResponseHandler throws an IOException subtype for status codes of 300 and
                // above, so non-2xx replies end in the catch and give "".
                rest = httpclient.execute(httpget, responseHandler);
                // Only a non-empty body re-arms error logging.
                if (rest.isEmpty() == false)
                {
                    show_error_log = true;
                }
            }
            catch (IOException ex)
            {
                // show_error_log starts false, so failures before the first non-empty response are
                // never printed.
                if (show_error_log == true)
                {
                    INConsole.println("com.calratro.net.util.INHTTP_STD_Client.sendHttpCommand(): " + ex.getMessage());
                    show_error_log = false;
                }
                rest = "";
                // The finally block still closes the client after this return.
                return rest;
            }
            finally
            {
                try
                {
                    httpclient.close();
                }
                catch (IOException ex)
                {
                    Logger.getLogger(INHTTP_STD_Client.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        catch (Exception e)
        {
            // This catches non-IO errors, such as an address HttpGet cannot parse; rest is then
            // still "".
            Logger.getLogger(INHTTP_STD_Client.class.getName()).log(Level.SEVERE, null, e);
        }
        return rest;
    }

    public static String getUrlParameterValue(String url, String param_name)
    {
        try
        {
            // The split is only on "&", so a leading "path?" stays attached to the first pair. For
            // "a=1&b=2", name "b" gives "2"; for "x?a=1", name "a" gives "". Values are not
            // URL-decoded.
            String[] pezzetti = url.split("&");
            for (String string : pezzetti)
            {
                if (string.startsWith(param_name + "="))
                {
                    return string.replaceFirst(param_name + "=", "");
                }
            }
            return "";
        }
        catch (Exception e)
        {
            INConsole.println("ERROR com.calratro.net.util.INHTTP_STD_Client.getUrlParameter()->" + e.getMessage());
            return "";
        }
    }

}
