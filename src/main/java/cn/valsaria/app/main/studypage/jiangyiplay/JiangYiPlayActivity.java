/*
 * Displays a handout in a WebView and lets the user queue it for download.
 * navToJiangYiPlayActivity writes eight string extras under fixed keys, and initIntent reads them
 * back under the same keys, so a key renamed in one place must be renamed in the other.
 * initViewAndData uses the fields set by initIntent, so it relies on initIntent having run first.
 * It picks the page to load and decides whether the download icon shows. A click on that icon
 * passes the stored fields to GetaLiYunAccessPresenter, and destroyResources detaches the
 * presenter.
 */
package cn.valsaria.app.main.studypage.jiangyiplay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadInfo;
import cn.valsaria.app.main.studypage.download.inter.IGetaLiYunAccess;
import cn.valsaria.app.main.studypage.download.presenter.GetaLiYunAccessPresenter;
import cn.valsaria.app.utils.DataBaseHelper;
import cn.valsaria.app.utils.WebViewHelper;

public class JiangYiPlayActivity extends BaseActivity implements IGetaLiYunAccess.View {
    @BindView(R.id.wb_acJiangyi)
    WebView wbAcJiangyi;
    @BindView(R.id.progressbar_acJiangYiPlay)
    ProgressBar progressBarJiang;
    @BindView(R.id.iv_back_titlebar)
    ImageView ivBackTitlebar;
    @BindView(R.id.tv_center_titlebar)
    TextView tvCenterTitlebar;
    @BindView(R.id.iv_right_down_JiangYi)
    ImageView ivRightDownJiangYi;
    @BindView(R.id.relativeLayout_titleBar)
    RelativeLayout relativeLayoutTitleBar;

    /**
     * Used in two ways: as the query string of the bundled asset page when pdfH5Url is empty, and
     * as the download source passed to the presenter.
     */
    private String pdfUrl;
    private String courseId;
    private String courseName;
    private String handOutId;
    private String jiangName;
    private String lessonId;
    private String courseUrl;
    /**
     * When this has text, it is loaded as given and the bundled asset page is not used.
     */
    private String pdfH5Url;

    /**
     * Stays null until initViewAndData runs, which is why destroyResources checks it.
     */
    private GetaLiYunAccessPresenter getaLiYunAccessPresenter;

    @Override
    protected int initContentView() {
        return R.layout.activity_jiang_yi_play;
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        pdfUrl = intent.getStringExtra("pdfUrl");
        jiangName = intent.getStringExtra("jiangName");
        courseId = intent.getStringExtra("courseId");
        courseName = intent.getStringExtra("courseName");
        handOutId = intent.getStringExtra("handOutId");
        lessonId = intent.getStringExtra("lessonId");
        courseUrl = intent.getStringExtra("courseUrl");
        pdfH5Url = intent.getStringExtra("pdfH5Url");

    }

    /**
     * Any argument may be null, and it then reads back as null in initIntent. For example,
     * omitting lessonId skips the download-icon check, so the icon keeps the visibility set in the
     * layout.
     */
    public static void navToJiangYiPlayActivity(Context context, String pdfH5Url, String pdfUrl,
                                                String courseId, String courseName,
                                                String handOutId, String jiangName,
                                                String lessonId, String courseUrl) {
        Intent intent = new Intent(context, JiangYiPlayActivity.class);
        intent.putExtra("pdfUrl", pdfUrl);
        intent.putExtra("pdfH5Url", pdfH5Url);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("handOutId", handOutId);
        intent.putExtra("jiangName", jiangName);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("courseUrl", courseUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initViewAndData() {
        tvCenterTitlebar.setText(jiangName);
        WebSettings wbSettings = wbAcJiangyi.getSettings();
        wbSettings.setJavaScriptEnabled(true);
        wbSettings.setAllowFileAccess(true);
        wbAcJiangyi.setWebViewClient(WebViewHelper.getwebviewclient(progressBarJiang));
        wbAcJiangyi.setWebChromeClient(WebViewHelper.getwebchrome(progressBarJiang));
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        wbSettings.setSupportZoom(true); // 支持缩放
        wbSettings.setBuiltInZoomControls(true);// 支持缩放
        wbSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        if (!TextUtils.isEmpty(pdfH5Url)) {
            // These two setters exist only from API 16, hence the version check. Below that, the
            // WebView's own defaults apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                wbSettings.setAllowFileAccessFromFileURLs(false);
                wbSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            wbAcJiangyi.loadUrl(pdfH5Url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                wbSettings.setAllowFileAccessFromFileURLs(true);
                wbSettings.setAllowUniversalAccessFromFileURLs(true);
            }
            wbAcJiangyi.loadUrl("file:///android_asset/index.html?" + pdfUrl);

        }

        getaLiYunAccessPresenter = new GetaLiYunAccessPresenter(this);
        // 判断是否显示下载按钮
        if (lessonId != null) {
            DownLoadInfo downLoadInfo = DataBaseHelper.getDownLoadInfo(lessonId, 2);
            if (!TextUtils.isEmpty(lessonId) && downLoadInfo == null) {
                ivRightDownJiangYi.setVisibility(View.VISIBLE);
            } else {
                ivRightDownJiangYi.setVisibility(View.GONE);
            }
        }


    }

    @Override
    protected void initHttp() {

    }

    @OnClick({R.id.iv_back_titlebar, R.id.iv_right_down_JiangYi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_titlebar:
                finish();
                break;
            case R.id.iv_right_down_JiangYi:
                // When either storage permission is missing, this click only requests them with
                // request code 1 and does not start the download, so the user has to tap again.
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!checkPermissions(permissions)) {
                    requestPermission(permissions, 1);
                } else {
                    getaLiYunAccessPresenter.startJiangDownload(pdfUrl, courseId, courseName, handOutId, jiangName, lessonId, courseUrl);
                    showToast("已加入下载队列");
                    // Hiding the icon after queueing stops another tap on this screen from
                    // queueing the same handout twice.
                    ivRightDownJiangYi.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void destroyResources() {

        if (getaLiYunAccessPresenter != null) {
            getaLiYunAccessPresenter.detachView();
        }

    }
}
