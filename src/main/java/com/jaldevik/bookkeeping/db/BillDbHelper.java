/*
 * Opens the OrmLite-backed SQLite database "ormlite.db" at schema version 2 and shares one helper
 * and one cached bill DAO. getHelper builds the helper once. getBillTableDao creates the DAO
 * lazily, and close() clears it so the next call builds it again. onCreate makes the bill table.
 * Any version change drops that table and recreates it, so the local bill rows are not carried
 * over.
 */
package com.jaldevik.bookkeeping.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import com.jaldevik.bookkeeping.ormlite.table.BillTable;

import java.sql.SQLException;

public class BillDbHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Cached DAO. It is null until the first getBillTableDao call and again after close().
     */
    private Dao<BillTable, Long> billTableDao;
    private static BillDbHelper instance;

    private BillDbHelper(Context context) {
        // Raising the version number from 2 makes the framework call onUpgrade on existing
        // installs.
        super(context, "ormlite.db", null, 2);
    }

    /**
     * Only the first caller's context is used to build the helper; contexts passed on later calls
     * are ignored.
     */
    public static synchronized BillDbHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (BillDbHelper.class) {
                if (instance == null) {
                    instance = new BillDbHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void close() {
        super.close();
        billTableDao = null;
    }

    public Dao<BillTable, Long> getBillTableDao() throws SQLException {
        if (billTableDao == null) {
            billTableDao = getDao(BillTable.class);
        }
        return billTableDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, BillTable.class);
        } catch (SQLException e) {
            // A failure is only printed, so the database still opens without the table.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, such as the table not existing.
            TableUtils.dropTable(connectionSource, BillTable.class, true);
            // Reuses onCreate so the recreated table matches a fresh install.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
