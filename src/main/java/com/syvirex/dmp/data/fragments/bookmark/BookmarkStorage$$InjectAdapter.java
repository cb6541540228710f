/*
 * Supplies BookmarkStorage for the object graph: attach resolves the qualified preference binding,
 * getDependencies reports it, and get builds the object with its no-argument constructor and then
 * fills its one field through injectMembers.
 */
package com.syvirex.dmp.data.fragments.bookmark;

import com.syvirex.dmp.data.pref.StringPreference;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * DI binding by dagger 1
 */
public final class BookmarkStorage$$InjectAdapter extends Binding<BookmarkStorage> implements Provider<BookmarkStorage>, MembersInjector<BookmarkStorage> {
    private Binding<StringPreference> bookmarkPref;

    public BookmarkStorage$$InjectAdapter() {
        // The two keys name the type for provision and for member injection; true marks the
        // binding as a singleton, matching the class annotation.
        super("com.syvirex.dmp.data.fragments.bookmark.BookmarkStorage", "members/com.syvirex.dmp.data.fragments.bookmark.BookmarkStorage", true, BookmarkStorage.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key carries the Bookmarks qualifier, so the bookmark string preference is bound
        // rather than any StringPreference.
        bookmarkPref = (Binding<StringPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.Bookmarks()/com.syvirex.dmp.data.pref.StringPreference", BookmarkStorage.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bookmarkPref);
    }

    @Override
    public BookmarkStorage get() {
        BookmarkStorage result = new BookmarkStorage();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BookmarkStorage object) {
        object.bookmarkPref = bookmarkPref.get();
    }
}
