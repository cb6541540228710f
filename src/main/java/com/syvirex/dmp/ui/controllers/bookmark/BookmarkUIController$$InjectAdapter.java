package com.syvirex.dmp.ui.controllers.bookmark;

import com.syvirex.dmp.data.fragments.bookmark.BookmarkStorage;
import com.syvirex.dmp.data.fragments.bookmark.HistoryStorage;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which will inject the
 * dependencies of {@link BookmarkUIController}.
 */
public final class BookmarkUIController$$InjectAdapter extends Binding<BookmarkUIController>
    implements MembersInjector<BookmarkUIController> {
  private Binding<BookmarkStorage> mBookmarksManager;
  private Binding<HistoryStorage> mHistoryManager;
  private Binding<SQLiteDatabaseManager> sqLiteDatabaseManager;

  /**
   * Passes no provide key, so this binding can only inject fields into an existing
   * BookmarkUIController and never constructs one. It is not a singleton.
   */
  public BookmarkUIController$$InjectAdapter() {
    super(null, "members/com.syvirex.dmp.ui.controllers.bookmark.BookmarkUIController", false, BookmarkUIController.class);
  }

  /**
   * Links existing type bindings for members of {@link BookmarkUIController}.
   *
   * @param linker - The linker that may create new bindings
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key strings must equal the fully qualified class names. Renaming or moving
    // BookmarkStorage, HistoryStorage or SQLiteDatabaseManager without updating them breaks
    // linking.
    mBookmarksManager = (Binding<BookmarkStorage>) linker.requestBinding("com.syvirex.dmp.data.fragments.bookmark.BookmarkStorage", BookmarkUIController.class, getClass().getClassLoader());
    mHistoryManager = (Binding<HistoryStorage>) linker.requestBinding("com.syvirex.dmp.data.fragments.bookmark.HistoryStorage", BookmarkUIController.class, getClass().getClassLoader());
    sqLiteDatabaseManager = (Binding<SQLiteDatabaseManager>) linker.requestBinding("com.syvirex.dmp.vReader.db.SQLiteDatabaseManager", BookmarkUIController.class, getClass().getClassLoader());
  }

  /**
   * Adds the dependencies of {@link BookmarkUIController} to the given Set.
   *
   * @param getBindings - Requested bindings.
   * @param injectMembersBindings - Requested bindings for members injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set because they are field injections, not
    // constructor parameters.
    injectMembersBindings.add(mBookmarksManager);
    injectMembersBindings.add(mHistoryManager);
    injectMembersBindings.add(sqLiteDatabaseManager);
  }

  /**
   * Injects any member fields annotated with dependencies.
   *
   * @param object - The bookmarkuicontroller to inject.
   */
  @Override public void injectMembers(BookmarkUIController object) {
    // attach must have run first, or these bindings are still null.
    object.mBookmarksManager = mBookmarksManager.get();
    object.mHistoryManager = mHistoryManager.get();
    object.sqLiteDatabaseManager = sqLiteDatabaseManager.get();
  }
}
