/*
 * Shows a message and one button, whose texts come from setDesc and setOk.
 */
package com.yc.basis.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * A message with one button; the button closes the dialog and calls the listener.
 */
public class CommonDialog extends BaseDialog {

    private String desc, ok;

    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * Both texts must be set before the first show, because initView reads them only once, when
     * the dialog is created.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_common_desc)).setText(desc);
        TextView okView = findViewById(R.id.tv_common_ok);
        okView.setText(ok);
        // Dismisses first, then reports ok(null) if a listener is set.
        okView.setOnClickListener(v -> {
            myDismiss();
            if (baseDialogListener != null) {
                baseDialogListener.ok(null);
            }
        });
    }
}
