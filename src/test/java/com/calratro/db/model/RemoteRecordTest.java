/*
 * Tests reading records from RecordServerStub over HTTP through an INRemoteBaseRecord subclass and
 * INHTTP_STD_Client. Before each test a fresh Fruit table gets four rows and a server starts on a
 * free port. After each test the server stops and every object in the shared in-memory database is
 * dropped, so tests do not see each other's data.
 */
package com.calratro.db.model;

import com.calratro.core.classtodb.INAnnClass;
import com.calratro.core.classtodb.mysql.INAbstractRecordObject;
import com.calratro.httpclient.INHTTPClient;
import com.calratro.net.util.INHTTP_STD_Client;
import com.calratro.stubs.RecordServerStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import static org.junit.Assert.*;

public class RemoteRecordTest {

    /**
     * id has no annotation. The first test shows it is still read back from the server's JSON, yet
     * it is left out of getRecordsObjectsString.
     */
    public static class Fruit extends INAbstractRecordObject {
        public int id;
        @INAnnClass(save = "1", type = 1, json_Include = "1")
        public String name;
        @INAnnClass(save = "1", type = 2, json_Include = "1")
        public double price;
    }

    public static class FruitRecords extends INRemoteBaseRecord {
        /**
         * Both fields are non-final and package-visible so a test can set them to null.
         */
        INHTTPClient client;
        Class recordClass = Fruit.class;

        @Override
        public INHTTPClient getINHttpClient() {
            return client;
        }

        @Override
        public Class getInBaseRecordRemoteClass() {
            return recordClass;
        }
    }

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database after setup's connection closes, so the
     * server's own connection sees the rows.
     */
    private static final String URL = "jdbc:h2:mem:remote_records;DB_CLOSE_DELAY=-1";
    private RecordServerStub server;
    private final FruitRecords records = new FruitRecords();

    @Before
    public void startServer() throws Exception {
        try (Connection cnn = DriverManager.getConnection(URL)) {
            cnn.createStatement().execute("CREATE TABLE Fruit (id INT PRIMARY KEY, name VARCHAR(20), price DOUBLE);"
                    + "INSERT INTO Fruit VALUES (1, 'pear', 3.5), (2, 'apple', 1.0), (3, 'fig', 2.5), (4, 'banana', 4.0)");
        }
        server = new RecordServerStub(0, URL);
        records.client = new INHTTPClient("127.0.0.1:" + server.getPort(), 5);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        try (Connection cnn = DriverManager.getConnection(URL)) {
            cnn.createStatement().execute("DROP ALL OBJECTS");
        }
    }

    /**
     * Binds a free port and closes it at once; nothing listens there afterwards, so connecting to
     * it fails.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void recordsAreReadFilteredOrderedAndLimitedAsObjectsAndAsJson() {
        // price > 2 keeps pear 3.5, fig 2.5 and banana 4.0. Ordering by name gives banana, fig,
        // pear, and limit 2 leaves banana and fig.
        List<INAbstractRecordObject> fruits = records.getRecordsObjects("price > 2", "name", "2");
        assertEquals(2, fruits.size());
        assertEquals("banana", ((Fruit) fruits.get(0)).name);
        assertEquals(4, ((Fruit) fruits.get(0)).id);
        assertEquals("fig", ((Fruit) fruits.get(1)).name);
        assertEquals(2.5, ((Fruit) fruits.get(1)).price, 0);

        // Empty arguments mean no filter, order or limit. The expected JSON has the rows in insert
        // order and only the annotated name and price.
        assertEquals("[{\"name\":\"pear\",\"price\":3.5},{\"name\":\"apple\",\"price\":1.0},"
                + "{\"name\":\"fig\",\"price\":2.5},{\"name\":\"banana\",\"price\":4.0}]", records.getRecordsObjectsString("", "", ""));
    }

    @Test
    public void noClientNoClassBadSqlOrNoServerGiveNoRecords() throws Exception {
        // The unknown column makes the server answer 400, which gives an empty body, so the string
        // form is "[]".
        assertEquals("[]", records.getRecordsObjectsString("no_such_column = 1", "", ""));
        records.recordClass = null;
        // With no record class or no client, getRecordsObjects gives null, while
        // getRecordsObjectsString still gives "[]".
        assertNull(records.getRecordsObjects("", "", ""));
        assertEquals("[]", records.getRecordsObjectsString("", "", ""));
        records.recordClass = Fruit.class;
        records.client = null;
        assertNull(records.getRecordsObjects("", "", ""));
        records.client = new INHTTPClient("127.0.0.1:" + closedPort(), 5);
        assertEquals("[]", records.getRecordsObjectsString("", "", ""));
    }

    @Test
    public void httpCommandGivesBodyOrEmptyOn4xxAndClosedPort() throws Exception {
        String address = "127.0.0.1:" + server.getPort();
        // "%3D" is the encoded "=", so the where clause is "id = 3". The raw body keeps every
        // column, id included, in lower case.
        assertEquals("[{\"id\":3,\"name\":\"fig\",\"price\":2.5}]", INHTTP_STD_Client.sendHTTPCommand("/records?table=Fruit&where=id+%3D+3", address, 5));
        // An unknown table gets a 400, and a 4xx answer gives "" rather than the error text.
        assertEquals("", INHTTP_STD_Client.sendCommand("http://", "/records?table=Nothing", address, 5));
        assertEquals("", INHTTP_STD_Client.sendHTTPCommand("/records?table=Fruit", "127.0.0.1:" + closedPort(), 5));
    }
}
