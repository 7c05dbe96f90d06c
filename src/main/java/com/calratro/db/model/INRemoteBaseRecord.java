/*
 * Fetches records remotely through the HTTP client and record class a subclass supplies, returning
 * them as a list or as a JSON array string; the string method wraps the list method.
 */
package com.calratro.db.model;

import com.calratro.core.classtodb.mysql.INAbstractRecordObject;
import com.calratro.httpclient.INHTTPClient;
import com.calratro.httpclient.remotedata.INHTTPFactoryRecord;
import com.calratro.util.INJSonUtility;

import java.util.List;

public abstract class INRemoteBaseRecord {

    /**
     * Overwritten on each getRecordsObjects call with whatever the subclass returns.
     */
    private INHTTPClient client = null;
    private Class inbaseRecordClass = null;

    public abstract INHTTPClient getINHttpClient();

    public abstract Class getInBaseRecordRemoteClass();

    /**
     * Returns null, not an empty list, when the subclass gives no client or no record class; the
     * three strings pass unchanged to the factory.
     */
    public List<INAbstractRecordObject> getRecordsObjects(String whereclausule, String order, String limit) {
        List<INAbstractRecordObject> lista = null;
        client = getINHttpClient();
        if (client != null) {
            INHTTPFactoryRecord factory = new INHTTPFactoryRecord(client);
            inbaseRecordClass = getInBaseRecordRemoteClass();
            if (inbaseRecordClass != null) {
                lista = factory.getRecordsObjects(whereclausule, order, limit, inbaseRecordClass);
            }
        }
        return lista;
    }

    public String getRecordsObjectsString(String whereclausule, String order, String limit) {
        // Kept when the list is null, so callers get an empty JSON array.
        String rest = "[]";
        List<INAbstractRecordObject> lista = this.getRecordsObjects(whereclausule, order, limit);
        if (lista != null) {
            rest = INJSonUtility.getNewInstance().getJSONArrayTOStringFiltering(lista);
        }
        return rest;
    }
}
