package uts.sdk.modules.xviewDevice;

/**
 * Application Resources class.
 */
public final class R {
  private R() {}
}
