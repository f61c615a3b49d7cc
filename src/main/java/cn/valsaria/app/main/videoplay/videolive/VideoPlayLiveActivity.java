/*
 * Plays one lesson's live stream. toVideoPlayLiveActivity puts the lessonId in the Intent and
 * initIntent reads it back. initHttp uses that id to request the lesson detail, so initIntent must
 * have run first. On success the title, cover image and live source are set on the player; on any
 * failure the player shows its error state. A pull click on the player toggles between two
 * layouts: portrait with the title bar and a 200dp player, or landscape with the player filling
 * the screen. Back leaves landscape before it finishes the screen.
 */
package cn.valsaria.app.main.videoplay.videolive;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelperCYX;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.inter.PullClickListener;
import cn.valsaria.app.main.videoplay.bean.LiveOrAgoDetailBean;
import cn.valsaria.app.utils.UIUtils;
import cn.valsaria.app.view.TitleBar;
import cn.valsaria.app.view.video.ALYVideoPlayer;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 直播播放：加载课时详情并播放它的直播源
 */
public class VideoPlayLiveActivity extends BaseActivity {

    @BindView(R.id.titleBar_videoLiveActivity)
    TitleBar titleBar;
    @BindView(R.id.aLYVideoPlayer_videoLive)
    ALYVideoPlayer videoPlayer;

    private String lessonId;
    /**
     * True while the landscape layout is applied; changePullWindow flips it after changing the
     * layout.
     */
    private boolean isHengPing = false;
    /**
     * Holds the detail request so destroyResources can dispose it before the player is destroyed.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The extra key "lessonId" must match the one initIntent reads.
     */
    public static void toVideoPlayLiveActivity(Context context, String lessonId) {
        Intent intent = new Intent(context, VideoPlayLiveActivity.class);
        intent.putExtra("lessonId", lessonId);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_video_play_live;
    }

    @Override
    protected void initIntent() {
        lessonId = getIntent().getStringExtra("lessonId");
    }

    @Override
    protected void initViewAndData() {
    }

    @Override
    protected void initHttp() {
        showLoading();
        compositeDisposable.add(
                BaseApiServiceHelperCYX.requestLiveOrAgoDetail(lessonId)
                        .subscribe(new BaseConsumer<BaseBean<LiveOrAgoDetailBean>>(this) {
                            @Override
                            protected void onSuccessData(BaseBean<LiveOrAgoDetailBean> result) {
                                if (result.isRequestSuccess()) {
                                    LiveOrAgoDetailBean detail = result.getData();
                                    titleBar.setTv_center(detail.getCourseName());
                                    videoPlayer.setImageUrl(detail.getCourseUrl());
                                    // The Live type makes the player treat liveId as a stream,
                                    // with autoInfo as its play auth.
                                    videoPlayer.playerPrepare(detail.getLiveId(), detail.getAutoInfo(), ALYVideoPlayer.VideoType.Live);
                                } else {
                                    showToast(result.getMsg());
                                    videoPlayer.playError();
                                }
                            }

                            @Override
                            protected void onErrorData(String errorString) {
                                // Keeps the base consumer's error handling, then puts the player
                                // into its error state, as a failed reply does.
                                super.onErrorData(errorString);
                                videoPlayer.playError();
                            }
                        })
        );
    }

    @Override
    protected void initListener() {
        videoPlayer.setPullClickListener(new PullClickListener() {
            @Override
            public void onPullClick() {
                changePullWindow();
            }

            @Override
            public void needCacheTime() {
                // 直播不记录观看时间
            }
        });
    }

    /**
     * 切换横竖屏：横屏时隐藏标题栏，播放器占满屏幕
     */
    private void changePullWindow() {
        // This cast requires the player's parent to be a LinearLayout. The same params object is
        // edited and then set back, so the new height takes effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        if (!isHengPing) {
            titleBar.setVisibility(View.GONE);
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            // Back to portrait height: dip2px(200) is 600px on a density-3 screen (200 × 3 + 0.5,
            // truncated).
            layoutParams.height = UIUtils.dip2px(200);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        videoPlayer.setLayoutParams(layoutParams);
        // Flipped last, so the branch above chose by the state before the tap.
        isHengPing = !isHengPing;
    }

    @Override
    public void onBackPressed() {
        // 横屏时返回键先回到竖屏
        if (isHengPing) {
            changePullWindow();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground; nothing in this class resumes
        // it.
        videoPlayer.playerPause();
    }

    @Override
    protected void destroyResources() {
        // Disposed before the player is destroyed, so a late detail reply cannot reach it.
        compositeDisposable.dispose();
        videoPlayer.playerDestroy();
    }
}
