package com.calratro.httpclient.remotedata;

import com.calratro.core.classtodb.mysql.INAbstractRecordObject;
import com.calratro.httpclient.INHTTPClient;
import com.calratro.util.INJSonUtility;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads records from the remote server: the table is the record class's simple name.
 */
public class INHTTPFactoryRecord {

    private final INHTTPClient client;

    public INHTTPFactoryRecord(INHTTPClient client) {
        this.client = client;
    }

    /**
     * Returns an empty list when the server gives no JSON array.
     */
    public List<INAbstractRecordObject> getRecordsObjects(String whereclausule, String order, String limit, Class recordClass) {
        String body = client.sendCommand("/records?table=" + encode(recordClass.getSimpleName())
                + "&where=" + encode(whereclausule)
                + "&order=" + encode(order)
                + "&limit=" + encode(limit));
        List<INAbstractRecordObject> lista = new ArrayList<>();
        INJSonUtility.getNewInstance().setObjectFromJsonString(lista, recordClass, body);
        return lista;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
