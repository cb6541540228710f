/*
 * Wraps MainActivity.openTokenPage as an RxJava Action1 so it can be passed as a callback; each
 * WelcomeObject it receives is handed to that method on the held activity.
 */
package com.syvirex.dmp.ui;

import com.syvirex.dmp.data.fragments.account.response.WelcomeObject;

import rx.functions.Action1;

final class OpenTokenPageAction implements Action1<WelcomeObject> {
  private final MainActivity activity;

  private OpenTokenPageAction(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1<WelcomeObject> create(MainActivity activity) {
    return new OpenTokenPageAction(activity);
  }

  @Override
  public void call(WelcomeObject welcomeObject) {
    this.activity.openTokenPage(welcomeObject);
  }
}
