/*
 * Checks how INAppDataStoreUtility builds, creates and deletes app data folders. With no share
 * settings, paths fall under the local root; when setShare stores a share URL and credentials,
 * they fall under that SMB share instead. Each test points the static INBridge.dataStoragePath at
 * a new temporary folder and gives the session its own in-memory settings database. The share
 * tests can only pass with the Samba share reachable and these credentials accepted.
 */
package com.calratro.util;

import com.calratro.bridge.INBridge;
import com.calratro.core.websession.INCalratroID;
import com.calratro.core.websession.INWebSession;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import static com.calratro.core.io.INAreaContext.*;
import static org.junit.Assert.*;

/**
 * The SMB cases need the Samba share that .ci/run sets up (see the README).
 */
public class AppDataStoreTest {

    /**
     * Must match the URL setShare stores, because the share tests compare the produced paths with
     * it.
     */
    private static final String SHARE = "smb://127.0.0.1/calratro";
    /**
     * Used only to check and delete files on the share directly; it must match the stored user and
     * password.
     */
    private static final NtlmPasswordAuthentication SMB_USER = new NtlmPasswordAuthentication(null, "calratro", "calratro-pw");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private INWebSession session;
    private String local;
    /**
     * The canonical name of the test class, used as the per-class folder in each area.
     */
    private final String cls = AppDataStoreTest.class.getCanonicalName();

    @Before
    public void setUp() throws Exception {
        // The field is static and shared by the whole JVM, so it is reset before each test to a
        // new temporary folder.
        INBridge.dataStoragePath = folder.getRoot().getPath();
        // With session ID "c1" the local root is <temp>/IDStorage/c1/AppData/.
        local = INBridge.dataStoragePath + "/IDStorage/c1/AppData/";
        Connection cnn = DriverManager.getConnection("jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'classpath:/in_local_storage.sql'");
        session = new INWebSession(cnn, new INCalratroID("c1"), "en");
    }

    private void setShare() throws Exception {
        // Writing these three keys into the store com.coreadmin.IncAppAdminSettings switches the
        // utility from local paths to share paths.
        PreparedStatement stmt = session.getCnn_sql().prepareStatement("INSERT INTO in_local_storage VALUES ('com.coreadmin.IncAppAdminSettings', ?, ?)");
        String[][] settings = {{"smb_server_for_data_store", SHARE}, {"smb_server_for_data_store_user", "calratro"}, {"smb_server_for_data_store_password", "calratro-pw"}};
        for (String[] setting : settings) {
            stmt.setString(1, setting[0]);
            stmt.setString(2, setting[1]);
            stmt.executeUpdate();
        }
    }

    @Test
    public void localPathsWithoutServerSetting() {
        // An app path is the root plus the area plus the class name; getDataPath without a class
        // stops at the area.
        assertEquals(local + "PRIVATE/" + cls, INAppDataStoreUtility.getDataAppPath(AppDataStoreTest.class, PRIVATE, session));
        assertEquals(local + "PUBLIC", INAppDataStoreUtility.getDataPath(PUBLIC, session));
        // With a null second class the path ends at "/upload"; with String.class it adds
        // "/java.lang.String".
        assertEquals(local + "TEMP/" + cls + "/upload", INAppDataStoreUtility.getDataUploadPath(AppDataStoreTest.class, null, TEMP, session));
        assertEquals(local + "TEMP/" + cls + "/upload/java.lang.String", INAppDataStoreUtility.getDataUploadPath(AppDataStoreTest.class, String.class, TEMP, session));
        // The infile URL carries the session ID, the area and the class name, separated by "::".
        assertEquals("infile://download_file?inceptiumid=c1::areacontext=PUBLIC::path=" + cls,
                INAppDataStoreUtility.getDataAppPathINFileUrl(AppDataStoreTest.class, PUBLIC, session));
    }

    @Test
    public void localDirectoriesAreCreatedAndDeleted() {
        // Creates an upload folder under the class folder in each of PRIVATE, PUBLIC and TEMP.
        INAppDataStoreUtility.create_all_directories(AppDataStoreTest.class, session);
        for (String context : new String[]{"PRIVATE", "PUBLIC", "TEMP"}) {
            assertTrue(new File(local + context + "/" + cls + "/upload").isDirectory());
        }
        String inbox = INAppDataStoreUtility.create_directories_in_upload(AppDataStoreTest.class, null, "inbox", PRIVATE, session);
        assertEquals(local + "PRIVATE/" + cls + "/upload/inbox", inbox);
        assertTrue(new File(inbox).isDirectory());
        // An empty sub-folder name gives the upload path itself, while null gives "".
        assertEquals(local + "PRIVATE/" + cls + "/upload", INAppDataStoreUtility.create_directories_in_upload(AppDataStoreTest.class, null, "", PRIVATE, session));
        assertEquals("", INAppDataStoreUtility.create_directories_in_upload(AppDataStoreTest.class, null, null, PRIVATE, session));
        INWebSession noID = new INWebSession(session.getCnn_sql(), null, "en");
        // With a null session ID the result is "" and nothing is created at "/inbox".
        assertEquals("", INAppDataStoreUtility.create_directories_in_upload(AppDataStoreTest.class, null, "inbox", PRIVATE, noID));
        assertFalse(new File("/inbox").exists());

        // Deletes the tree recursively and reports success with true.
        assertTrue(INAppDataStoreUtility.deleteDirectory(new File(INBridge.dataStoragePath + "/IDStorage")));
        assertFalse(new File(INBridge.dataStoragePath + "/IDStorage").exists());
    }

    @Test
    public void sharePathsWithServerSettingUnlessForcedLocal() throws Exception {
        setShare();
        assertEquals(SHARE + "/AppData/PRIVATE/" + cls, INAppDataStoreUtility.getDataAppPath(AppDataStoreTest.class, PRIVATE, session));
        // The extra true forces the local path even when share settings exist.
        assertEquals(local + "PRIVATE/" + cls, INAppDataStoreUtility.getDataAppPath(AppDataStoreTest.class, PRIVATE, session, true));
        assertEquals(SHARE + "/AppData/PUBLIC", INAppDataStoreUtility.getDataPath(PUBLIC, session));
        assertEquals(local + "PUBLIC", INAppDataStoreUtility.getDataPath(PUBLIC, session, true));
        assertEquals(SHARE + "/AppData/TEMP/" + cls + "/upload", INAppDataStoreUtility.getDataUploadPath(AppDataStoreTest.class, null, TEMP, session));
    }

    @Test
    public void shareDirectoriesAreCreatedAndDeleted() throws Exception {
        setShare();
        INAppDataStoreUtility.create_all_directories(AppDataStoreTest.class, session);
        for (String context : new String[]{"PRIVATE", "PUBLIC", "TEMP"}) {
            assertTrue(new SmbFile(SHARE + "/AppData/" + context + "/" + cls, SMB_USER).exists());
            assertTrue(new SmbFile(SHARE + "/AppData/" + context + "/" + cls + "/upload", SMB_USER).exists());
        }
        String inbox = INAppDataStoreUtility.create_directories_in_upload(AppDataStoreTest.class, null, "inbox", PUBLIC, session);
        assertTrue(new SmbFile(inbox, SMB_USER).exists());
        // In share mode nothing is created under the local root.
        assertFalse(new File(local).exists());

        SmbFile appData = new SmbFile(SHARE + "/AppData/", SMB_USER);
        assertTrue(INAppDataStoreUtility.deleteDirectory(appData));
        assertFalse(appData.exists());
        // Deleting a folder that is already gone still returns true.
        assertTrue(INAppDataStoreUtility.deleteDirectory(appData));
    }
}
