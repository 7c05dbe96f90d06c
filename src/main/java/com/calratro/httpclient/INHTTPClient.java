package com.calratro.httpclient;

import com.calratro.net.util.INHTTP_STD_Client;

/**
 * A remote server, at address host:port, answering http GET commands.
 */
public class INHTTPClient {

    private final String address;
    private final int time_out_second;

    public INHTTPClient(String address, int time_out_second) {
        this.address = address;
        this.time_out_second = time_out_second;
    }

    /**
     * Returns the response body, or "" on failure.
     */
    public String sendCommand(String command) {
        return INHTTP_STD_Client.sendHTTPCommand(command, address, time_out_second);
    }
}
