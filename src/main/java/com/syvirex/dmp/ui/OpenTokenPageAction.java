package com.syvirex.dmp.ui;

import com.syvirex.dmp.data.fragments.account.response.WelcomeObject;

import rx.functions.Action1;

final class MainActivity$$Lambda$1 implements Action1 {
  private final MainActivity arg$1;

  private MainActivity$$Lambda$1(MainActivity arg$1) {
    this.arg$1 = arg$1;
  }
  private static Action1 get$Lambda(MainActivity arg$1) {
    return new MainActivity$$Lambda$1(arg$1);
  }
  public static Action1 lambdaFactory$(MainActivity arg$1) {
    return new MainActivity$$Lambda$1(arg$1);
  }

  @Override
  public void call(Object object) {
    this.arg$1._lambda$tryAuthStart$6((WelcomeObject) object);
  }
}
