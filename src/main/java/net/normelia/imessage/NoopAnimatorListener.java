package net.normelia.imessage;

/**
 * All three animation callbacks are empty.
 */
class NoopAnimatorListener implements com.b.a.b {
  final MainActivity activity;

   NoopAnimatorListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.b.a.a animation) {}

  @Override
  public void b(com.b.a.a animation) {}

  @Override
  public void c(com.b.a.a animation) {}
}
