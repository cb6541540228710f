/*
 * Builds DeviceInfo objects for the graph: attach resolves four field bindings, getDependencies
 * reports them, and get creates a new instance and assigns all four fields in injectMembers.
 */
package com.syvirex.dmp.data.fragments.device;

import android.app.Application;

import com.syvirex.dmp.data.fragments.update.UpdateStatus;
import com.syvirex.dmp.data.pref.StringPreference;
import com.syvirex.dmp.utils.StorageHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * DI binding by DI framework
 */
public final class DeviceInfo$$InjectAdapter extends Binding<DeviceInfo> implements Provider<DeviceInfo>, MembersInjector<DeviceInfo> {
    private Binding<Application> application;
    private Binding<UpdateStatus> updateStatus;
    private Binding<StorageHelper> storageHelper;
    private Binding<StringPreference> deviceID;

    public DeviceInfo$$InjectAdapter() {
        // false leaves the binding unscoped, so every get call returns a fresh DeviceInfo.
        super("com.syvirex.dmp.data.fragments.device.DeviceInfo", "members/com.syvirex.dmp.data.fragments.device.DeviceInfo", false, DeviceInfo.class);
    }

    @Override
    public void attach(Linker linker) {
        // The Application key carries the ForApplication qualifier, and the device-id preference
        // is qualified as well. The status and storage helper use plain type keys.
        application = (Binding<Application>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", DeviceInfo.class, getClass().getClassLoader());
        updateStatus = (Binding<UpdateStatus>) linker.requestBinding("com.syvirex.dmp.data.fragments.update.UpdateStatus", DeviceInfo.class, getClass().getClassLoader());
        storageHelper = (Binding<StorageHelper>) linker.requestBinding("com.syvirex.dmp.utils.StorageHelper", DeviceInfo.class, getClass().getClassLoader());
        deviceID = (Binding<StringPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.DeviceID()/com.syvirex.dmp.data.pref.StringPreference", DeviceInfo.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are field dependencies, so none go in getBindings.
        injectMembersBindings.add(application);
        injectMembersBindings.add(updateStatus);
        injectMembersBindings.add(storageHelper);
        injectMembersBindings.add(deviceID);
    }

    @Override
    public DeviceInfo get() {
        DeviceInfo result = new DeviceInfo();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DeviceInfo object) {
        // attach must have run first; each value comes from the binding resolved there.
        object.application = application.get();
        object.updateStatus = updateStatus.get();
        object.storageHelper = storageHelper.get();
        object.deviceID = deviceID.get();
    }
}
