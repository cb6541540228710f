/*
 * Butter Knife view binder for MainActivity. inject finds the drawer layout and the settings list
 * in source, failing if either is missing, stores them on the target, and routes list clicks to
 * target.onItemClick. reset clears both view fields.
 */
package com.syvirex.dmp.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syvirex.dmp.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syvirex.dmp.ui.MainActivity target, Object source) {
    target.drawerLayout = (DrawerLayout) finder.findRequiredView(source, R.id.debug_drawer_layout, "field 'drawerLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.ListViewSettings, "field 'listViewSettings' and method 'onItemClick'");
    target.listViewSettings = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // Only the row position is forwarded; the parent, item view and row id are dropped.
          target.onItemClick(position);
        }
      });
  }

  public static void reset(com.syvirex.dmp.ui.MainActivity target) {
    target.drawerLayout = null;
    target.listViewSettings = null;
  }
}
