/*
 * Resizes the popup content once the popup window has been laid out, working directly on the
 * package-private fields of its AlertMessageService.
 */
package com.branolix.services;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AlertMessageService service;

    LayoutListener(AlertMessageService service) {
        this.service = service;
    }

    // Once measured, centres the popup content at 85% of the screen width.
    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps the setLayoutParams call below, which triggers another
        // layout, from running this again.
        this.service.relMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.service.mainHeight = this.service.relMain.getHeight();
        // For a 1080-pixel-wide screen the width is (int)(1080 × 0.85) = 918 pixels; the height
        // follows the content.
        LayoutParams params = new LayoutParams((int) (this.service.screenWidth * 0.85), LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.service.relContain.setLayoutParams(params);
    }
}
