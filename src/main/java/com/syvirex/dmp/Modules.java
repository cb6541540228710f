package com.syvirex.dmp;

/**
 * A manual collection of the Dagger modules making up the application's
 * injection graph.
 * <p/>
 * The constructor is private as this class is not meant to be instantiated.
 */
final class Modules {
  /**
   * DMPModule already includes UiModule and DataModule, so only it is listed.
   */
  static Object[] list(DMPApplication app) {
    return new Object[] {
        new DMPModule(app),
    };
  }

  private Modules() {
    // No instances.
  }
}
