/*
 * Document screen. It reads a document id from the "docId" argument and lets
 * DocumentControllerFactory choose a controller for it with the injected database manager. It
 * loads the content and forwards resume, configuration-change and destroy calls to that
 * controller.
 */
package com.syvirex.dmp.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.controllers.vReader.DocumentController;
import com.syvirex.dmp.ui.controllers.vReader.DocumentControllerFactory;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.syvirex.dmp.vReader.model.DocumentId;

import javax.inject.Inject;

/**
 * Shows the document of the "docId" argument: article, image or calculator.
 */
public class DocumentFragment extends BaseFragment {
    @Inject
    SQLiteDatabaseManager sqLiteDatabaseManager;

    private DocumentController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_layout, container, false);
        // getInt returns 0 when "docId" is missing.
        DocumentId documentId = new DocumentId(getArguments().getInt("docId"));
        mController = new DocumentControllerFactory().createControllerForDocumentId(this, view, documentId, sqLiteDatabaseManager);
        // Content loads while the view is built, before the view is returned to the fragment
        // manager.
        mController.loadContent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mController is set in onCreateView, which runs before onResume.
        mController.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding configuration changes lets the controller adapt its layout itself.
        mController.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the controller release what it registered, such as listeners and dialogs.
        mController.onDestroy();
    }
}
