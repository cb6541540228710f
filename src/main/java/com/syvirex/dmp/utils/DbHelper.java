/*
 * Opens and queries the app's downloaded SQLite database through a DaoSession, and keeps the
 * preferences that decide when a new copy must be downloaded. initDatabaseConnection must run
 * first: it opens the session only when the database file exists in StorageHelper's database
 * folder, and otherwise marks the data update as not done. The asset and metadata queries then
 * read the shared daoSession; most return null while it is absent, but the two update methods and
 * getBaseUrl use it directly. isNewDbNeedDownload combines a force flag, the file's presence and a
 * stored version string compared with the version row of the metadata table.
 */
package com.syvirex.dmp.utils;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvirex.dmp.Assets;
import com.syvirex.dmp.AssetsDao;
import com.syvirex.dmp.DaoMaster;
import com.syvirex.dmp.DaoSession;
import com.syvirex.dmp.Metadata;
import com.syvirex.dmp.MetadataDao;
import com.syvirex.dmp.data.anotation.DbVersion;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.data.anotation.ForceFullDownloadNextUpdate;
import com.syvirex.dmp.data.anotation.UpdateDataDone;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.data.pref.StringPreference;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Marked singleton, so every class that injects it shares the same daoSession and db.
 */
@Singleton
public class DbHelper {

    public static final String dbname = "dmpremier.db";

    public static final String integratedName = "integrated";

    @Inject
    StorageHelper storageHelper;

    @ForApplication
    @Inject
    Application application;

    /**
     * Null until createDbSession runs and again after destroySession; most query methods check it
     * before use.
     */
    DaoSession daoSession;

    SQLiteDatabase db;

    /**
     * Version string last stored by updateDatabaseVersion, compared with the database's own
     * version row in isNewDbNeedDownload.
     */
    @DbVersion
    @Inject
    StringPreference dbVersionUpdate;

    @Inject
    public DbHelper() {
    }

    public void initDatabaseConnection() {
        // Without the file nothing is opened, so daoSession stays null and the query methods
        // return null or 0.
        if (getFileToDb().exists()) {
            createDbSession();

        }
        else{
            updateDataDone.set(false);
        }
    }

    public File getFileToDb() {
        return new File(storageHelper.getDatabaseFolder(), dbname);
    }

    public void updateDatabaseVersion(String version) {
        dbVersionUpdate.set(version);
    }

    /**
     * Checks in order: the force flag wins, then a missing file, then a version mismatch; e.g.
     * stored "12" against a row "12" gives false, and with no open session getVersionDb gives "0",
     * so any other stored value gives true.
     */
    public boolean isNewDbNeedDownload() {
        if(forceFullDownloadNextUpdate.get()){
            return true;
        }
        else if(!getFileToDb().exists()){
            return true;
        }
        else {
            return !dbVersionUpdate.get().equals(getVersionDb());
        }
    }

    public String[] getColumnsForTable(String table) {
        // WHERE 0 matches no row, so only the column names come back; the cursor is closed even if
        // getColumnNames throws.
        Cursor cur = db.rawQuery("SELECT * FROM " + table + " WHERE 0", null);
        try {
            return cur.getColumnNames();
        } finally {
            cur.close();
        }
    }


    /**
     * Falls back to "0" when there is no session or DAO, or when the "version" key matches zero or
     * several rows.
     */
    public String getVersionDb() {
        String result = "0";
        if (daoSession != null) {
            MetadataDao metadataDao = daoSession.getMetadataDao();
            if (metadataDao != null) {
                List<Metadata> list = metadataDao.queryBuilder().where(MetadataDao.Properties.Key.eq("version")).list();
                if (list != null && list.size() == 1) {
                    result = list.get(0).getValue();
                }
            }
        }

        return result;
    }

    /**
     * Cleared by initDatabaseConnection when no database file exists.
     */
    @UpdateDataDone
    @Inject
    BooleanPreference updateDataDone;

    /**
     * When set, isNewDbNeedDownload asks for a download whatever the file or version.
     */
    @ForceFullDownloadNextUpdate
    @Inject
    BooleanPreference forceFullDownloadNextUpdate;

    public List<Assets> getAssetsImages() {
        return getAssetsByType("image");
    }

    public List<Assets> getAssetsCss() {
        return getAssetsByType("css");
    }

    public List<Assets> getAssetsCalcs() {
        return getAssetsByType("calculator");
    }

    /**
     * Sums the size of each asset whose download flag is 0; with no session the total stays 0.
     */
    public long getTotalAssetsNeedDownload() {
        long totalSize = 0;
        if (daoSession != null) {
            List<Assets> notDownloadedList = getAllAssetsNotInstalled();
            for (Assets unDownloaded : notDownloadedList) {
                totalSize += unDownloaded.getSize();
            }
        }
        return totalSize;
    }

    /**
     * A Did_finish_download value of 0 marks an asset not yet downloaded; null, not an empty list,
     * comes back when there is no session or DAO.
     */
    public List<Assets> getAllAssetsNotInstalled() {
        if (daoSession != null) {
            AssetsDao assetDao = daoSession.getAssetsDao();
            if (assetDao != null) {
                return assetDao.queryBuilder()
                        .where(AssetsDao.Properties.Did_finish_download.eq(0)).list();
            }
        }
        return null;
    }

    public List<Assets> getAllAssets() {
        if (daoSession != null) {
            AssetsDao assetDao = daoSession.getAssetsDao();
            if (assetDao != null) {
                return assetDao.loadAll();
            }
        }
        return null;
    }

    /**
     * Needs an open session, as daoSession is read without a check; refresh runs whether or not
     * either update attempt succeeded.
     */
    public void updateAssetDownloaded(Assets assets){
        AssetsDao assetDao = daoSession.getAssetsDao();
        try {
            assetDao.update(assets);
        } catch (Exception e) {
            e.printStackTrace();
            // tried once more; a flag left unset is read again from the files at the next update
            try {
                assetDao.update(assets);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        assetDao.refresh(assets);
    }

    /**
     * Same two attempts as the single-asset version, passing the whole list to updateInTx each
     * time; no refresh follows.
     */
    public void updateAssetDownloaded(List<Assets> list) {
        AssetsDao assetDao = daoSession.getAssetsDao();
        try {
            assetDao.updateInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
            // tried once more; a flag left unset is read again from the files at the next update
            try {
                assetDao.updateInTx(list);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Filters on the type column and on the flag being 0, so downloaded assets are left out; e.g.
     * getAssetsCss asks for type "css".
     */
    public List<Assets> getAssetsByType(String type) {
        if (daoSession != null) {
            AssetsDao assetDao = daoSession.getAssetsDao();
            return assetDao.queryBuilder()
                    .where(AssetsDao.Properties.Type.eq(type),
                            AssetsDao.Properties.Did_finish_download.eq(0)).list();
        }
        return null;
    }

    /**
     * Returns "" unless exactly one metadata row has the key "asset-base"; needs an open session.
     */
    public String getBaseUrl() {
        String base = "";
        MetadataDao metadataDao = daoSession.getMetadataDao();
        List<Metadata> list = metadataDao.queryBuilder().where(MetadataDao.Properties.Key.eq("asset-base")).list();
        if (list != null && list.size() == 1) {
            base = list.get(0).getValue();
        }
        return base;
    }



    /**
     * The file is opened only while no session exists, so repeated calls keep the first
     * connection.
     */
    private void createDbSession() {

        File f = getFileToDb();

        if (daoSession == null) {
            db = getDatabaseFromFile(f);
            daoSession = new DaoMaster(db).newSession();
        }
    }


    public SQLiteDatabase getDatabaseFromFile(File f) {
        // The absolute path places the database in the external storage folder rather than the
        // app's private database directory.
        DaoMaster.DevOpenHelper databaseHelper = new DaoMaster.DevOpenHelper(application, f.getAbsolutePath(), null);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        return db;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }


    public SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * Only the session reference is dropped; db keeps the old handle until the next
     * createDbSession replaces both.
     */
    public void destroySession() {
        daoSession = null;
    }

}
