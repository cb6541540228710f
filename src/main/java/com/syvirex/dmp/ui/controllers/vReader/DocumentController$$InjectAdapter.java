/*
 * Supplies DocumentController's four @Inject fields through Dagger's members-injection contract.
 * attach asks the linker for one binding per dependency, keyed by the type's fully qualified name.
 * getDependencies reports those bindings so the object graph can link and check them.
 * injectMembers copies each binding's value into the matching controller field. attach must run
 * before the other two methods, because until then the four binding fields are null.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import com.syvirex.dmp.data.fragments.bookmark.BookmarkStorage;
import com.syvirex.dmp.data.fragments.bookmark.HistoryStorage;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This class implements dependency injection for DocumentController.
 */
public final class DocumentController$$InjectAdapter extends Binding<DocumentController> implements MembersInjector<DocumentController> 
{
	/**
	 * Linked bindings for the controller's dependencies; each stays null until attach runs.
	 */
	private Binding<SQLiteDatabaseManager> sqLiteDatabaseManager;
    private Binding<BookmarkStorage> mBookmarksManager;
    private Binding<HistoryStorage> mHistoryManager;
    private Binding<StorageHelper> storageHelper;

    public DocumentController$$InjectAdapter() 
    {
        // A null provide key means this adapter only fills fields of an existing controller and
        // never constructs one. The false flag marks it as not a singleton, and the class argument
        // is recorded as the requirer.
        super(null, "members/com.syvirex.dmp.ui.controllers.vReader.DocumentController", false, DocumentController.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) 
    {
    	// Each key must match the dependency's class name exactly for the linker to resolve it.
    	// DocumentController is passed as the requiring class, and the adapter's own class loader
    	// is used for lookup.
    	mBookmarksManager = (Binding<BookmarkStorage>) linker.requestBinding("com.syvirex.dmp.data.fragments.bookmark.BookmarkStorage", DocumentController.class, getClass().getClassLoader());
    	mHistoryManager = (Binding<HistoryStorage>) linker.requestBinding("com.syvirex.dmp.data.fragments.bookmark.HistoryStorage", DocumentController.class, getClass().getClassLoader());
    	sqLiteDatabaseManager = (Binding<SQLiteDatabaseManager>) linker.requestBinding("com.syvirex.dmp.vReader.db.SQLiteDatabaseManager", DocumentController.class, getClass().getClassLoader());
        storageHelper = (Binding<StorageHelper>) linker.requestBinding("com.syvirex.dmp.utils.StorageHelper", DocumentController.class, getClass().getClassLoader());
        
        
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) 
    {
        // All four bindings go into the members-injection set, and nothing is added to
        // getBindings.
        injectMembersBindings.add(mBookmarksManager);
        injectMembersBindings.add(mHistoryManager);
        injectMembersBindings.add(sqLiteDatabaseManager);  
        injectMembersBindings.add(storageHelper);  
        
        
    }

    @Override
    public void injectMembers(DocumentController object) 
    {
        // Assigns the package-private controller fields directly, which works because the adapter
        // lives in the same package.
        object.mBookmarksManager = mBookmarksManager.get();
        object.mHistoryManager = mHistoryManager.get();
        object.sqLiteDatabaseManager = sqLiteDatabaseManager.get();  
        object.storageHelper  = storageHelper.get();  
        
    }
}
