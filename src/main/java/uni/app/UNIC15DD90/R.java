package uni.app.UNIC15DD90;

/**
 * Application Resources class.
 */
public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int icon = 2131230938;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131689500;
  }

  public static final class style {
    private style() {}

    public static int DCloudActivityTheme = 2131755173;
    public static int DCloudTranslucentTheme = 2131755176;
  }
}
