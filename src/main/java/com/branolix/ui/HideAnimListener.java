package com.branolix.ui;

import android.view.View;

class HideAnimListener implements com.b.a.b {
    final SmsDetailFragment fragment;

    HideAnimListener(SmsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.b.a.a animation) {

    }

    @Override
    public void b(com.b.a.a animation) {
        // Hides the view hideWithAnimation stored; that field must be set before this runs.
        fragment.animatedView.setVisibility(View.GONE);
    }

    @Override
    public void c(com.b.a.a animation) {

    }
}
