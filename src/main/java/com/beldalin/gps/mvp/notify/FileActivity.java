/*
 * Shows a notice screen with two document entries. Tapping an entry opens an in-app web page that
 * renders a remote PDF, and tapping the back row closes the screen.
 */
package com.beldalin.gps.mvp.notify;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldalin.gps.R;
import com.beldalin.gps.mvp.base.BaseActivity;
import com.beldalin.gps.util.WebLauncher;

public class FileActivity extends BaseActivity {

    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.tv_tag)
    TextView tv_title;

    @Override
    public void initAllViews(Bundle savedInstanceState) {

    }

    @Override
    public void setListeners() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData() {
        // Only the title needs setting; the other lifecycle hooks have nothing to do on this fixed
        // screen.
        tv_title.setText(getResources().getString(R.string.notify));
    }

    @Override
    protected void getData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_file;
    }

    /**
     * The binding attaches this one handler to all three ids, so it dispatches on the clicked
     * view's id.
     */
    @OnClick({R.id.lay_back, R.id.ll_file_name_1, R.id.ll_file_name_2})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.ll_file_name_1:
                // The local asset page receives the document address as its query string, and the
                // screen title comes from a string resource.
                WebLauncher.launch(FileActivity.this, "file:///android_asset/pdf.html?https://docs.example/notice/gdswrs2021_5.pdf", getResources().getString(R.string.notify_detail));
                break;
            case R.id.ll_file_name_2:
                WebLauncher.launch(FileActivity.this, "file:///android_asset/pdf.html?https://docs.example/notice/gdswrs2021_366.pdf", getResources().getString(R.string.notify_detail));
                break;
            default:
                break;
        }
    }
}
