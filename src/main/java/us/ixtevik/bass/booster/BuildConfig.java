package us.ixtevik.bass.booster;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
