package com.calratro.core.websession;

import com.calratro.core.localstorage.INLocalStorage;

import java.sql.Connection;

public class INWebSession {

    private final Connection cnn_sql;
    private final INCalratroID calratroID;
    private final String language;

    public INWebSession(Connection cnn_sql, INCalratroID calratroID, String language) {
        this.cnn_sql = cnn_sql;
        this.calratroID = calratroID;
        this.language = language;
    }

    public Connection getCnn_sql() {
        return cnn_sql;
    }

    public INCalratroID getCalratroID() {
        return calratroID;
    }

    /**
     * The text stored under the key text in the store "translation_" + language, or text itself
     * when there is none.
     */
    public String translate(String text) {
        String translated = INLocalStorage.getNewInstance("translation_" + language, cnn_sql).getValue(text);
        return translated.isEmpty() ? text : translated;
    }
}
