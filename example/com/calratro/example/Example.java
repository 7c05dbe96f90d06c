/*
 * The README's example: the library used as a caller uses it. Run it from the project's root
 * with the README's command.
 */
package com.calratro.example;

import com.calratro.bridge.INBridge;
import com.calratro.core.classtodb.INAnnClass;
import com.calratro.core.classtodb.mysql.INAbstractRecordObject;
import com.calratro.core.httpparameter.INHttpRequestParams;
import com.calratro.core.io.INAreaContext;
import com.calratro.core.websession.INCalratroID;
import com.calratro.core.websession.INWebSession;
import com.calratro.db.model.INRemoteBaseRecord;
import com.calratro.gui.desktop.base.INComponent;
import com.calratro.gui.desktop.dataentry.INListChoice;
import com.calratro.gui.desktop.form.INForm;
import com.calratro.gui.desktop.progressbar.INProgressBar;
import com.calratro.gui.menu.INMenu;
import com.calratro.httpclient.INHTTPClient;
import com.calratro.stubs.RecordServerStub;
import com.calratro.util.INAppDataStoreUtility;
import com.calratro.util.INConsole;
import com.calratro.util.INDateUtility;
import com.calratro.util.INJSonUtility;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

/**
 * Runs the library end to end in one process: it translates and serializes some gui components,
 * builds the app data folders, then reads records over HTTP from a local record server.
 */
public class Example {

    public static class OrdersForm extends INForm {
    }

    /**
     * Both fields are private and have no getters, so INJSonUtility reads them by reflection;
     * json_Include = "1" puts name and price in the JSON.
     */
    public static class Product extends INAbstractRecordObject {
        @INAnnClass(save = "1", type = 1, json_Include = "1")
        private String name;
        @INAnnClass(save = "1", type = 2, json_Include = "1")
        private double price;
    }

    /**
     * Hands its base class the HTTP client and Product as the record class;
     * getRecordsObjectsString at the end of main goes through these two overrides.
     */
    public static class ProductRecords extends INRemoteBaseRecord {
        private final INHTTPClient client;

        public ProductRecords(INHTTPClient client) {
            this.client = client;
        }

        @Override
        public INHTTPClient getINHttpClient() {
            return client;
        }

        @Override
        public Class getInBaseRecordRemoteClass() {
            return Product.class;
        }
    }

    public static void main(String[] args) throws Exception {
        // The INIT script creates in_local_storage on connect; this in-memory database lasts only
        // while cnn stays open.
        Connection cnn = DriverManager.getConnection("jdbc:h2:mem:example;INIT=RUNSCRIPT FROM 'classpath:/in_local_storage.sql'");
        // The three values fill store name, key and value, so translate("Orders") in store
        // "translation_it" gives "Ordini".
        cnn.createStatement().execute("INSERT INTO in_local_storage VALUES ('translation_it', 'Orders', 'Ordini')");
        // The language "it" makes translate read the store "translation_it"; the ID "acme" names
        // this caller's folder under IDStorage.
        INWebSession session = new INWebSession(cnn, new INCalratroID("acme"), "it");

        OrdersForm form = new OrdersForm();
        form.setTitle("Orders");
        form.getInmenu().add(new INMenu());
        INListChoice choice = new INListChoice();
        choice.addNewItem("1", "One");
        choice.addNewItem("2", "Two");
        INProgressBar bar = new INProgressBar();
        bar.setTaskId("task-1");
        List<INComponent> components = List.of(form, choice, bar);
        // Each component gets the session here; the tests show a form's title is translated only
        // after initComponent.
        for (INComponent component : components) {
            component.initComponent(new INHttpRequestParams(), session);
        }
        // Prints one JSON object per component, with only the fields marked json_Include = "1".
        INConsole.println(INJSonUtility.getNewInstance().getJSONArrayTOStringFiltering(components));

        // Has to be set before the calls below, because they build their local paths from this
        // static root.
        INBridge.dataStoragePath = Files.createTempDirectory("calratro").toString();
        INAppDataStoreUtility.create_all_directories(Example.class, session);
        // The store holds no share settings, so this is local: root +
        // "/IDStorage/acme/AppData/PRIVATE/com.calratro.example.Example".
        INConsole.println(INAppDataStoreUtility.getDataAppPath(Example.class, INAreaContext.PRIVATE, session));

        // Port 0 takes any free port. DB_CLOSE_DELAY=-1 in DEFAULT_URL keeps the rows that the try
        // block loads after its connection closes, so the server can still read them.
        RecordServerStub server = new RecordServerStub(0, RecordServerStub.DEFAULT_URL);
        try (Connection records = DriverManager.getConnection(RecordServerStub.DEFAULT_URL)) {
            records.createStatement().execute(Files.readString(Path.of("stubs/sample_records.sql")));
        }
        // The arguments are where "price > 2", order "name" and an empty limit, which means no
        // limit.
        INConsole.println(new ProductRecords(new INHTTPClient("127.0.0.1:" + server.getPort(), 5)).getRecordsObjectsString("price > 2", "name", ""));
        INConsole.println(INDateUtility.getDateTimeNow("dd/MM/yyyy", "HH:mm:ss"));
        // Stops the server and closes its database connection.
        server.stop();
    }
}
