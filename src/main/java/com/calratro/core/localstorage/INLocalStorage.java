/*
 * Reads single settings from the table in_local_storage, each found by a store name and a key,
 * through the JDBC connection it is given. getNewInstance binds the name and the connection.
 * getValue runs one parameterized query per call and never closes the connection, which stays the
 * caller's.
 */
package com.calratro.core.localstorage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named store of key/value settings in the table in_local_storage (schema:
 * in_local_storage.sql).
 */
public class INLocalStorage {

    private final String storageName;
    private final Connection cnn;

    private INLocalStorage(String storageName, Connection cnn) {
        this.storageName = storageName;
        this.cnn = cnn;
    }

    public static INLocalStorage getNewInstance(String storageName, Connection cnn) {
        return new INLocalStorage(storageName, cnn);
    }

    /**
     * Returns "" when the key is missing or the query fails.
     */
    public String getValue(String key) {
        String rest = "";
        // The values are bound, not joined into the SQL, so a key that contains quotes is still
        // just matched as text.
        try (PreparedStatement stmt = cnn.prepareStatement("SELECT key_value FROM in_local_storage WHERE storage_name = ? AND key_name = ?")) {
            stmt.setString(1, storageName);
            stmt.setString(2, key);
            try (ResultSet rs = stmt.executeQuery()) {
                // A stored NULL counts as missing and gives "", as a missing row does.
                if (rs.next() && rs.getString(1) != null) {
                    rest = rs.getString(1);
                }
            }
        } catch (SQLException e) {
            // After logging, the method still returns "", so callers cannot tell a failed query
            // from a missing key.
            Logger.getLogger(INLocalStorage.class.getName()).log(Level.SEVERE, null, e);
        }
        return rest;
    }
}
