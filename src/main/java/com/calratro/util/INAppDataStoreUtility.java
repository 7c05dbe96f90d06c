/*
 * Builds the storage paths for an app's data, either under the local data storage root or on an
 * SMB share, and creates or deletes the directories they name. getSMBAutentication decides between
 * the two: when it returns null the local layout is used, otherwise the smb_server_for_data_store
 * setting becomes the root. Every path method rereads the admin settings through its connection,
 * so each call follows the current settings. Path methods log errors and return "" rather than
 * throwing, and create_all_directories uses them to build its six directories.
 */
package com.calratro.util;

import com.calratro.bridge.INBridge;
import com.calratro.core.io.INAreaContext;
import com.calratro.core.localstorage.INLocalStorage;
import com.calratro.core.websession.INWebSession;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class INAppDataStoreUtility {

    /**
     * return null if the smb server is not set in the configuration
     *
     * @param session
     * @return
     */
    public static NtlmPasswordAuthentication getSMBAutentication(INWebSession session) {
        // The session is used only for its SQL connection.
        return getSMBAutentication(session.getCnn_sql());
    }

    /**
     * Reads the server, user and password settings over cnn and builds NTLM credentials with a
     * null domain only when the server setting is non-empty; the user and password are passed in
     * as they were read.
     */
    public static NtlmPasswordAuthentication getSMBAutentication(Connection cnn) {
        NtlmPasswordAuthentication aut = null;
        String smb_server_for_data_store = (INLocalStorage.getNewInstance("com.coreadmin.IncAppAdminSettings", cnn).getValue("smb_server_for_data_store"));
        String smb_server_for_data_store_user = (INLocalStorage.getNewInstance("com.coreadmin.IncAppAdminSettings", cnn).getValue("smb_server_for_data_store_user"));
        String smb_server_for_data_store_password = (INLocalStorage.getNewInstance("com.coreadmin.IncAppAdminSettings", cnn).getValue("smb_server_for_data_store_password"));
        if (smb_server_for_data_store.isEmpty() == false) {
            aut = new NtlmPasswordAuthentication(null, smb_server_for_data_store_user, smb_server_for_data_store_password);
        }
        return aut;
    }

    /**
     * Function that returns the path for the data storage
     *
     * @param class_app
     * @param context
     * @param session
     * @return the app data path
     */
    public static String getDataAppPath(Class class_app, INAreaContext context, INWebSession session) {
        return getDataAppPath(class_app, context, session, false);
    }

    /**
     * Function that returns the path for the data storage
     *
     * @param class_app
     * @param context
     * @param session
     * @param forceLocalPath
     * @return the app data path
     */
    public static String getDataAppPath(Class class_app, INAreaContext context, INWebSession session, boolean forceLocalPath) {
        String rest = "";
        try {
            NtlmPasswordAuthentication aut = INAppDataStoreUtility.getSMBAutentication(session);
            // forceLocalPath takes priority over a configured share, so a caller can reach the
            // local layout even while SMB storage is active.
            if (aut == null || forceLocalPath == true) {
                // The local layout is <dataStoragePath>/IDStorage/<calratro
                // id>/AppData/<context>/<class canonical name>.
                rest = INBridge.dataStoragePath + "/IDStorage/" + session.getCalratroID().getCalratroID() + "/AppData/" + context.toString() + "/" + class_app.getCanonicalName();
            } else {
                // The SMB layout has no IDStorage or Calratro ID segment: with server setting S, a
                // context whose toString() is PUBLIC and class com.a.App, the result is
                // S/AppData/PUBLIC/com.a.App.
                String smb_server_for_data_store = (INLocalStorage.getNewInstance("com.coreadmin.IncAppAdminSettings", session.getCnn_sql()).getValue("smb_server_for_data_store"));
                rest = smb_server_for_data_store + "/AppData/" + context.toString() + "/" + class_app.getCanonicalName();
            }
        } catch (Exception e) {
            // Any failure, such as a null session, is logged and leaves rest as "", because the
            // path is assigned only after all its parts are built.
            Logger.getLogger(INAppDataStoreUtility.class.getName()).log(Level.SEVERE, null, e);
        }
        return rest;
    }

    public static String getDataAppPathINFileUrl(Class class_app, INAreaContext context, INWebSession wsession) {
        return "infile://download_file?"
                + "inceptiumid=" + wsession.getCalratroID().getCalratroID()
                + "::"
                + "areacontext=" + context.toString()
                + "::"
                + "path=" + class_app.getCanonicalName();
    }

    /**
     * Function that returns the path for the data storage
     *
     * @param context
     * @param session
     * @return the data path
     */
    public static String getDataPath(INAreaContext context, INWebSession session) {

        return getDataPath(context, session.getCnn_sql(), session.getCalratroID().getCalratroID(), false);
    }

    /**
     * Function that returns the path for the data storage
     *
     * @param context
     * @param session
     * @param localpath
     * @return the data path
     */
    public static String getDataPath(INAreaContext context, INWebSession session, boolean localpath) {

        return getDataPath(context, session.getCnn_sql(), session.getCalratroID().getCalratroID(), localpath);
    }

    /**
     * Makes the same local or SMB choice as getDataAppPath but stops at the context level. It
     * takes the connection and the Calratro ID directly, so it can run without a web session.
     * Example: root /data, ID 42 and a context whose toString() is TEMP give
     * /data/IDStorage/42/AppData/TEMP.
     */
    public static String getDataPath(INAreaContext context, Connection cnn, String incID, boolean localpath) {
        String rest = "";
        try {
            NtlmPasswordAuthentication aut = INAppDataStoreUtility.getSMBAutentication(cnn);
            if (aut == null || localpath == true) {
                rest = INBridge.dataStoragePath + "/IDStorage/" + incID + "/AppData/" + context.toString();
            } else {
                String smb_server_for_data_store = (INLocalStorage.getNewInstance("com.coreadmin.IncAppAdminSettings", cnn).getValue("smb_server_for_data_store"));
                rest = smb_server_for_data_store + "/AppData/" + context.toString();
            }
        } catch (Exception e) {
            Logger.getLogger(INAppDataStoreUtility.class.getName()).log(Level.SEVERE, null, e);
        }
        return rest;
    }

    /**
     * Adds /upload to the app path and, when subclasswhowrite is non-null, a further segment named
     * after that class, as in .../com.a.App/upload/com.a.Writer. Unlike getDataAppPath it has no
     * option to force the local layout.
     */
    public static String getDataUploadPath(Class class_app, Class subclasswhowrite, INAreaContext context, INWebSession session) {
        String rest = "";
        try {
            NtlmPasswordAuthentication aut = INAppDataStoreUtility.getSMBAutentication(session);
            if (aut == null) {
                rest = INBridge.dataStoragePath + "/IDStorage/" + session.getCalratroID().getCalratroID() + "/AppData/" + context.toString() + "/" + class_app.getCanonicalName() + "/upload" + (subclasswhowrite != null ? "/" + subclasswhowrite.getCanonicalName() : "");
            } else {
                String smb_server_for_data_store = (INLocalStorage.getNewInstance("com.coreadmin.IncAppAdminSettings", session.getCnn_sql()).getValue("smb_server_for_data_store"));
                rest = smb_server_for_data_store + "/AppData/" + context.toString() + "/" + class_app.getCanonicalName() + "/upload" + (subclasswhowrite != null ? "/" + subclasswhowrite.getCanonicalName() : "");
            }
        } catch (Exception e) {
            Logger.getLogger(INAppDataStoreUtility.class.getName()).log(Level.SEVERE, null, e);
        }
        return rest;
    }

    /**
     * Creates the app directory and its upload directory for each of PRIVATE, PUBLIC and TEMP. The
     * local or SMB branch is picked here from the credentials, and the path methods arrive at the
     * same layout because they make the same check.
     */
    public static void create_all_directories(Class class_app, INWebSession session) {
        NtlmPasswordAuthentication aut = INAppDataStoreUtility.getSMBAutentication(session);
        if (aut == null) {
            createDirectory(getDataAppPath(class_app, INAreaContext.PRIVATE, session));
            createDirectory(getDataUploadPath(class_app, null, INAreaContext.PRIVATE, session));
            createDirectory(getDataAppPath(class_app, INAreaContext.PUBLIC, session));
            createDirectory(getDataUploadPath(class_app, null, INAreaContext.PUBLIC, session));
            createDirectory(getDataAppPath(class_app, INAreaContext.TEMP, session));
            createDirectory(getDataUploadPath(class_app, null, INAreaContext.TEMP, session));
        } else {
            createSMBDirectory(getDataAppPath(class_app, INAreaContext.PRIVATE, session), session.getCnn_sql());
            createSMBDirectory(getDataUploadPath(class_app, null, INAreaContext.PRIVATE, session), session.getCnn_sql());
            createSMBDirectory(getDataAppPath(class_app, INAreaContext.PUBLIC, session), session.getCnn_sql());
            createSMBDirectory(getDataUploadPath(class_app, null, INAreaContext.PUBLIC, session), session.getCnn_sql());
            createSMBDirectory(getDataAppPath(class_app, INAreaContext.TEMP, session), session.getCnn_sql());
            createSMBDirectory(getDataUploadPath(class_app, null, INAreaContext.TEMP, session), session.getCnn_sql());
        }
    }

    public static String create_directories_in_upload(Class class_app, Class subclasswhowrite, String dirname, INAreaContext context, INWebSession session) {
        String rest = "";
        try {
            // An empty dirname yields the upload directory itself. A null dirname throws inside
            // the try, and an upload path that could not be built is "", so "" is returned.
            String upload = getDataUploadPath(class_app, subclasswhowrite, context, session);
            if (upload.isEmpty()) {
                return rest;
            }
            rest = upload + (dirname.isEmpty() ? "" : "/" + dirname);
            if (rest.startsWith("smb://")) {
                createSMBDirectory(rest, session.getCnn_sql());
            } else {
                createDirectory(rest);
            }

        } catch (Exception e) {
            Logger.getLogger(INAppDataStoreUtility.class.getName()).log(Level.SEVERE, null, e);
        }
        return rest;
    }

    /**
     * Deletes depth-first, so each directory is emptied before its own delete; for a plain file
     * listFiles returns null and the file is deleted directly. The children's results are not
     * checked, so the return value reports only whether the top entry was removed.
     */
    public static boolean deleteDirectory(File directoryToBeDeleted) {
        try {
            File[] allContents = directoryToBeDeleted.listFiles();
            if (allContents != null) {
                for (File file : allContents) {
                    deleteDirectory(file);
                }
            }
            return directoryToBeDeleted.delete();
        } catch (SecurityException e) {
            Logger.getLogger(INAppDataStoreUtility.class.getName()).log(Level.SEVERE, null, e);
        }
        return false;
    }

    /**
     * Returns true when the entry is already absent, so repeated calls succeed. Children are
     * removed first, and a failure inside a child is logged by that recursive call while its false
     * result is ignored. An SmbException on this entry makes the method return false.
     */
    public static boolean deleteDirectory(SmbFile directoryToBeDeleted) {
        try {
            if (!directoryToBeDeleted.exists()) {
                return true;
            }
            INConsole.println("delete -> " + directoryToBeDeleted.getCanonicalPath());
            if (directoryToBeDeleted.isDirectory()) {
                SmbFile[] allContents = directoryToBeDeleted.listFiles();
                if (allContents != null) {
                    for (SmbFile file : allContents) {
                        deleteDirectory(file);
                    }
                }
                directoryToBeDeleted.delete();
            } else {
                directoryToBeDeleted.delete();
            }
            return true;
        } catch (SecurityException | SmbException e) {
            Logger.getLogger(INAppDataStoreUtility.class.getName()).log(Level.SEVERE, null, e);
        }
        return false;
    }

    /**
     * Files.createDirectories also creates missing parents and does not fail when the directory
     * exists. An IOException is printed to standard error and not rethrown, so the method returns
     * normally either way.
     */
    private static void createDirectory(String dirs) {
        try {
            // Create a Path object using the Paths.get() method
            Path path = Paths.get(dirs);

            // Create the directory and its parent directories if they don't exist
            Files.createDirectories(path);
            INConsole.println("dir -> " + dirs + " created");
        } catch (IOException e) {
            System.err.println("Failed to create directory!" + e.getMessage());
        }
    }

    /**
     * Looks up the credentials again from cnn and calls mkdirs only when the directory is absent,
     * leaving existing directories untouched. IO failures are printed to standard error and not
     * rethrown.
     */
    private static void createSMBDirectory(String dirs, Connection cnn) {
        try {
            NtlmPasswordAuthentication aut = INAppDataStoreUtility.getSMBAutentication(cnn);
            SmbFile dir = new SmbFile(dirs, aut);
            if (dir.exists() == false) {
                dir.mkdirs();
            }
        } catch (IOException e) {
            System.err.println("Failed to create directory!" + e.getMessage());
        }
    }
}
