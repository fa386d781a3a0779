package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * STAND-IN for the X5/TBS file reader view: it shows the opened file's text.
 */
public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView text;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(context);
        text = new TextView(context);
        text.setTextColor(Color.BLACK);
        text.setPadding(32, 32, 32, 32);
        scroll.addView(text);
        addView(scroll);
    }

    /**
     * Every file type is shown, as text.
     */
    public boolean preOpen(String fileType, boolean isShowHint) {
        return true;
    }

    /**
     * Shows the file at the bundle's "filePath".
     */
    public void openFile(Bundle bundle) {
        try {
            // Shows the file's bytes as UTF-8 text, where the X5 reader renders Word, PDF and
            // similar documents.
            text.setText(new String(Files.readAllBytes(Paths.get(bundle.getString("filePath"))), StandardCharsets.UTF_8));
        } catch (IOException e) {
            text.setText(e.toString());
        }
    }

    public void onStop() {
    }
}
