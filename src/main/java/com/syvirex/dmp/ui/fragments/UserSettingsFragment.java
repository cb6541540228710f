/*
 * Builds the settings screen: a title bar whose done button acts as back, a checkbox for downloads
 * over the cellular network, and a seek bar for the font size. Each control takes its value from
 * UserSettings when the view is created and writes back on every change, so there is no separate
 * save step.
 */
package com.syvirex.dmp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.userSettings.UserSettings;

import javax.inject.Inject;

import butterknife.ButterKnife;

/**
 * User settings: downloads over the cellular network and the font size of the documents.
 */
public class UserSettingsFragment extends BaseFragment {
    /**
     * The seek bar starts at 0, so its progress is the font size minus this value. For example,
     * progress 4 means size 14.
     */
    private static final int MIN_FONT_SIZE = 10;

    @Inject
    UserSettings userSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_settings_layout, container, false);
        // The title is the first menu_settings entry, the same text as the drawer entry at
        // position 0 that opens this screen.
        setFragmentTitle(getResources().getStringArray(R.array.menu_settings)[0]);
        ((TextView) ButterKnife.findById(view, R.id.fragment_titlebar_titletext)).setText(getFragmentTitle());
        ButterKnife.findById(view, R.id.fragment_titlebar_button_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done behaves like the back key and leaves this screen.
                getActivity().onBackPressed();
            }
        });

        CheckBox cellular = ButterKnife.findById(view, R.id.settings_cellular_checkbox);
        // The stored state is applied before the listener is attached, so setting it does not
        // write the setting back.
        cellular.setChecked(userSettings.isAccessViaCellularEnable());
        cellular.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                userSettings.setAccessViaCellularEnable(isChecked);
            }
        });

        final TextView fontSizeText = ButterKnife.findById(view, R.id.settings_font_size_text);
        fontSizeText.setText(String.valueOf(userSettings.getFontSize()));
        SeekBar fontSize = ButterKnife.findById(view, R.id.settings_font_size_seekbar);
        // Also set before its listener is attached, so it does not save the size again.
        fontSize.setProgress(userSettings.getFontSize() - MIN_FONT_SIZE);
        fontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every step while dragging, so each size is saved at once and the label
                // follows it.
                userSettings.setFontSize(progress + MIN_FONT_SIZE);
                fontSizeText.setText(String.valueOf(progress + MIN_FONT_SIZE));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }
}
