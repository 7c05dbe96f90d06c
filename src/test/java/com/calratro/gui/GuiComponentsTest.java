/*
 * Checks the JSON that INJSonUtility makes from gui components. A form's title is translated
 * through the session's store only after initComponent. A list choice model is Base64 of its
 * items, and an invalid replacement keeps the old items. Item order and duplicates stay as added,
 * and a progress bar lists its own field before the inherited ones.
 */
package com.calratro.gui;

import com.calratro.core.httpparameter.INHttpRequestParams;
import com.calratro.core.websession.INCalratroID;
import com.calratro.core.websession.INWebSession;
import com.calratro.gui.desktop.choice.INListChoiceItems;
import com.calratro.gui.desktop.dataentry.INListChoice;
import com.calratro.gui.desktop.form.INForm;
import com.calratro.gui.desktop.progressbar.INProgressBar;
import com.calratro.util.INJSonUtility;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.*;

public class GuiComponentsTest {

    public static class OrdersForm extends INForm {
    }

    /**
     * The serializer takes a list, so the component is wrapped and its result is read back as
     * element 0.
     */
    private static String toJson(Object component) {
        return INJSonUtility.getNewInstance().getJSONArrayTOStringFiltering(List.of(component));
    }

    /**
     * The model is Base64 of the items' JSON; decoding it gives the array compared below.
     */
    private static String decodedModel(INListChoice choice) {
        return new String(Base64.getDecoder().decode(choice.getModelListChoice()), StandardCharsets.UTF_8);
    }

    @Test
    public void formJsonHasTitleTranslatedWithSessionTypeAndNameButNoStatus() throws Exception {
        OrdersForm form = new OrdersForm();
        form.setTitle("Orders");
        // There is no session yet, so the title comes out as it was set.
        assertEquals("Orders", JsonParser.parseString(toJson(form)).getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString());

        // An unnamed H2 in-memory database is private to this connection, so its rows reach no
        // other test.
        Connection cnn = DriverManager.getConnection("jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'classpath:/in_local_storage.sql'");
        cnn.createStatement().execute("INSERT INTO in_local_storage VALUES ('translation_it', 'Orders', 'Ordini')");
        form.initComponent(new INHttpRequestParams(), new INWebSession(cnn, new INCalratroID("c1"), "it"));
        JsonObject json = JsonParser.parseString(toJson(form)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Ordini", json.get("title").getAsString());
        // componentType is "INForm" while componentName is the subclass's simple name,
        // "OrdersForm".
        assertEquals("INForm", json.get("componentType").getAsString());
        assertEquals("OrdersForm", json.get("componentName").getAsString());
        assertFalse(json.has("currentStatus"));
        // web_session has no INAnnClass annotation in INComponent, so it stays out of the JSON.
        assertFalse(json.has("web_session"));
    }

    @Test
    public void listChoiceModelIsBase64OfItemsAndSetterReplacesThemUnlessInvalid() {
        INListChoice choice = new INListChoice();
        choice.addNewItem("1", "One");
        choice.addNewItem("2", "Two");
        // The output has itemText before itemCode, the reverse of the order the constructor sets
        // them in.
        assertEquals("[{\"itemText\":\"One\",\"itemCode\":\"1\"},{\"itemText\":\"Two\",\"itemCode\":\"2\"}]", decodedModel(choice));

        choice.setModelListChoice("[{\"itemCode\":\"3\",\"itemText\":\"Three\"}]");
        assertEquals("[{\"itemText\":\"Three\",\"itemCode\":\"3\"}]", decodedModel(choice));
        // The invalid model is expected to leave the earlier "Three" item in place.
        choice.setModelListChoice("not json");
        assertEquals("[{\"itemText\":\"Three\",\"itemCode\":\"3\"}]", decodedModel(choice));
    }

    @Test
    public void listChoiceItemsJsonKeepsOrderAndDuplicates() {
        INListChoiceItems items = new INListChoiceItems();
        items.addNewItem("b", "Bee");
        items.addNewItem("a", "Ay");
        // A second "b" is kept, not merged, and stays after "a".
        items.addNewItem("b", "Bee");
        assertEquals("[{\"items\":[{\"itemText\":\"Bee\",\"itemCode\":\"b\"},{\"itemText\":\"Ay\",\"itemCode\":\"a\"},"
                + "{\"itemText\":\"Bee\",\"itemCode\":\"b\"}]}]", toJson(items));
    }

    @Test
    public void progressBarJsonHasTaskTypeAndName() {
        INProgressBar bar = new INProgressBar();
        bar.setTaskId("task-7");
        // taskId comes first, then the two fields inherited from INComponent.
        assertEquals("[{\"taskId\":\"task-7\",\"componentType\":\"INProgressBar\",\"componentName\":\"INProgressBar\"}]", toJson(bar));
    }
}
