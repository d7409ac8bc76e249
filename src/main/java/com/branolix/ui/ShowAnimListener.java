package com.branolix.ui;

/**
 * Callbacks are empty; showWithAnimation makes the view visible before the animation starts.
 */
class ShowAnimListener implements com.b.a.b {
    final SmsDetailFragment fragment;

    ShowAnimListener(SmsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.b.a.a animation) {

    }

    @Override
    public void b(com.b.a.a animation) {

    }

    @Override
    public void c(com.b.a.a animation) {

    }
}
