/*
 * Base dialog with no title bar that runs the subclass's initView() from onCreate, which the
 * platform calls on the first show. A listener set here is kept for subclasses to call with their
 * result.
 */
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialogs; initView() runs when the dialog is first shown.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected BaseDialogListener baseDialogListener;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView(), because a window feature can only be requested before
        // content is set there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    public void setBaseDialogListener(BaseDialogListener baseDialogListener) {
        this.baseDialogListener = baseDialogListener;
    }

    /**
     * Makes the dialog as wide as the screen.
     */
    protected void setWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void myShow() {
        show();
    }

    public void myDismiss() {
        dismiss();
    }

    protected abstract void initView();
}
