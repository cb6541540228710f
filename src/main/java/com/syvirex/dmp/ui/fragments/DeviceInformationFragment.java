/*
 * Settings screen that shows the device id, the device model and the application version, with a
 * button that sends the debug log by e-mail and a Done button. DeviceInfo and UpdateStatus are
 * injected by BaseFragment.onAttach before the view is built.
 */
package com.syvirex.dmp.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.device.DeviceInfo;
import com.syvirex.dmp.data.fragments.update.UpdateStatus;

import javax.inject.Inject;

import butterknife.ButterKnife;

/**
 * Device id, model and application version, and the problem report by e-mail.
 */
public class DeviceInformationFragment extends BaseFragment {
    @Inject
    DeviceInfo deviceInfo;
    @Inject
    UpdateStatus updateStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_info_layout, container, false);
        // Takes the title from the third entry of menu_settings and stores it in the arguments
        // bundle before the title bar reads it back. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        setFragmentTitle(getResources().getStringArray(R.array.menu_settings)[2]);
        ((TextView) ButterKnife.findById(view, R.id.fragment_titlebar_titletext)).setText(getFragmentTitle());
        ((TextView) ButterKnife.findById(view, R.id.device_id_text)).setText(deviceInfo.getDeviceID());
        ((TextView) ButterKnife.findById(view, R.id.device_model_text)).setText(Build.MODEL);
        ((TextView) ButterKnife.findById(view, R.id.device_app_version_text)).setText(updateStatus.getAppVersion());
        ButterKnife.findById(view, R.id.device_button_send_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the current activity, so this runs only while the fragment is attached.
                deviceInfo.sendDebugLogViaEmail(getActivity());
            }
        });
        ButterKnife.findById(view, R.id.fragment_titlebar_button_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done behaves like the back key.
                getActivity().onBackPressed();
            }
        });
        return view;
    }
}
