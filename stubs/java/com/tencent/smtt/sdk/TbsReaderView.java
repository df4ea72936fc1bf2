// Stand-in for Tencent X5's TbsReaderView (its document renderer is not here): a plain view that shows the name of the file it is asked to open, so a screen that embeds the reader runs.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView name;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Any file type can be shown by its name. */
    public boolean preOpen(String fileType, boolean isPlugin) {
        return !TextUtils.isEmpty(fileType);
    }

    /** Shows the name of the file under "filePath". */
    public void openFile(Bundle params) {
        String path = params.getString("filePath");
        name.setText(path == null ? "" : new File(path).getName());
    }

    public void onStop() {
    }
}
