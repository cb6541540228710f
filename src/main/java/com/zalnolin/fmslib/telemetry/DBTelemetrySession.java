/*
 * Bundles one DAO per telemetry table over a single database handle. The constructor clones each
 * DaoConfig from the master's map, gives the clone its own identity scope of the requested type,
 * builds the DAO on it and registers that DAO against its entity class. Because the configs are
 * clones, this session's identity caches stay apart from other sessions opened by the same master.
 * clear empties all four caches and does not touch the database.
 */
package com.zalnolin.fmslib.telemetry;

import android.database.sqlite.SQLiteDatabase;

import com.zalnolin.fmslib.telemetry.telemetry.FMSTelemetryComponentFactory;
import com.zalnolin.fmslib.telemetry.telemetry.FMSTelemetryDetailFactory;
import com.zalnolin.fmslib.telemetry.telemetry.FMSTelemetryEntryFactory;
import com.zalnolin.fmslib.telemetry.telemetry.FMSTelemetryItemFactory;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryComponent;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryDetail;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryEntry;
import com.zalnolin.fmslib.telemetry.telemetry.bean.FMSTelemetryItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DBTelemetrySession extends AbstractDaoSession {

    private final DaoConfig entryFactoryConfig;
    private final FMSTelemetryEntryFactory fmsEntryFactory;

    private final DaoConfig detailFactoryConfig;
    private final FMSTelemetryDetailFactory fmsDetailsFactory;

    private final DaoConfig itemFactoryConfig;
    private final FMSTelemetryItemFactory fmsItemFactory;

    private final DaoConfig componentFactoryConfig;
    private final FMSTelemetryComponentFactory fmsComponentFactory;



    public DBTelemetrySession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config unchanged, so initIdentityScope affects only
        // this session; a class missing from the map yields null and throws NullPointerException
        // at clone.
        entryFactoryConfig = daoConfigMap.get(FMSTelemetryEntryFactory.class).clone();
        entryFactoryConfig.initIdentityScope(type);
        fmsEntryFactory = new FMSTelemetryEntryFactory(entryFactoryConfig, this);


        detailFactoryConfig = daoConfigMap.get(FMSTelemetryDetailFactory.class).clone();
        detailFactoryConfig.initIdentityScope(type);
        fmsDetailsFactory = new FMSTelemetryDetailFactory(detailFactoryConfig, this);


        itemFactoryConfig = daoConfigMap.get(FMSTelemetryItemFactory.class).clone();
        itemFactoryConfig.initIdentityScope(type);
        fmsItemFactory = new FMSTelemetryItemFactory(itemFactoryConfig, this);


        componentFactoryConfig = daoConfigMap.get(FMSTelemetryComponentFactory.class).clone();
        componentFactoryConfig.initIdentityScope(type);
        fmsComponentFactory = new FMSTelemetryComponentFactory(componentFactoryConfig, this);


        // Mapping entity class to DAO lets the base session's generic calls, such as insert with
        // an entity, route to the right DAO by the entity's class.
        registerDao(FMSTelemetryComponent.class, fmsComponentFactory);
        registerDao(FMSTelemetryItem.class, fmsItemFactory);
        registerDao(FMSTelemetryDetail.class, fmsDetailsFactory);
        registerDao(FMSTelemetryEntry.class, fmsEntryFactory);


    }

    /**
     * Only cached objects are dropped; later loads read rows again from the database instead of
     * returning instances cached earlier, and no rows change.
     */
    public void clear() {
        entryFactoryConfig.getIdentityScope().clear();
        detailFactoryConfig.getIdentityScope().clear();
        componentFactoryConfig.getIdentityScope().clear();
        itemFactoryConfig.getIdentityScope().clear();
    }



    /**
     * The four getters hand out the DAOs built in the constructor; each call returns the same
     * instance for the life of this session.
     */
    public FMSTelemetryEntryFactory getFmsEntryFactory() {
        return fmsEntryFactory;
    }

    public FMSTelemetryDetailFactory getFmsDetailsFactory() {
        return fmsDetailsFactory;
    }

    public FMSTelemetryItemFactory getFmsItemFactory() {
        return fmsItemFactory;
    }

    public FMSTelemetryComponentFactory getFmsComponentFactory() {
        return fmsComponentFactory;
    }
}
