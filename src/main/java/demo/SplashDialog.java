package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Full-screen dialog over the game while it loads. Its art is a plain placeholder: one solid colour.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View placeholder = new View(context);
        placeholder.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xB8));
        setContentView(placeholder);
    }

    public void showSplash() {
        show();
    }

    /**
     * May be called off the main thread: Dialog.dismiss posts itself to the dialog's thread.
     */
    public void dismissSplash() {
        dismiss();
    }
}
