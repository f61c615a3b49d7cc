/*
 * Plays a recorded lesson video, with a horizontal lesson catalogue, a handout web view and a
 * dialog of extra functions. Data arrives through the IVideoPlayAgoActivity callbacks that the
 * presenter calls. initHttp asks for the catalogue and the lesson detail. getDirList and
 * getAgoDetailData then fill the fields and start playback, and movePlayPosition marks the current
 * lesson once the catalogue and lessonId are both known. lessonId is shared state: tapping a
 * recorded catalogue item replaces it and reloads the detail in place, and every dialog request
 * sends it to the presenter. Leaving saves the playback time first and then finishes through a
 * delayed handler message.
 */
package cn.valsaria.app.main.videoplay.videoago;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.MainActivity;
import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.bean.AfterAssessBean;
import cn.valsaria.app.bean.HomeworkBean;
import cn.valsaria.app.bean.NoneAfterAssessBean;
import cn.valsaria.app.bean.OnlineIsLoginBean;
import cn.valsaria.app.inter.PullClickListener;
import cn.valsaria.app.main.coursedetail.CourseDetailActivity;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadInfo;
import cn.valsaria.app.main.studypage.jiangyiplay.JiangYiPlayActivity;
import cn.valsaria.app.main.videoplay.bean.LiveOrAgoDetailBean;
import cn.valsaria.app.main.videoplay.videoago.adapter.DirDetailAdapter;
import cn.valsaria.app.main.videoplay.videoago.bean.DirListBean;
import cn.valsaria.app.main.videoplay.videoago.inter.IVideoPlayAgoActivity;
import cn.valsaria.app.main.videoplay.videoago.presenter.VideoPlayAgoActivityPresenter;
import cn.valsaria.app.main.videoplay.videolive.VideoPlayLiveActivity;
import cn.valsaria.app.utils.DataBaseHelper;
import cn.valsaria.app.utils.LogUtil;
import cn.valsaria.app.utils.UIUtils;
import cn.valsaria.app.view.AbilityDialog;
import cn.valsaria.app.view.AfterAssessDialog;
import cn.valsaria.app.view.AskQuestionDialog;
import cn.valsaria.app.view.HomeworkDialog;
import cn.valsaria.app.view.NoneAfterAssessDialog;
import cn.valsaria.app.view.video.ALYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayAgoActivity extends BaseActivity implements IVideoPlayAgoActivity {

    @BindView(R.id.aLYVideoPlayer_videoAgo)
    ALYVideoPlayer videoPlayer;
    @BindView(R.id.recycler_videoAgo)
    RecyclerView recyclerView;
    @BindView(R.id.webView_videoPlayAgoActivity)
    WebView webView;
    @BindView(R.id.ivMoreFunction_videoPlayAgoActivity)
    ImageView ivMoreFunction;
    @BindView(R.id.relativeJY_playAgoActivity)
    RelativeLayout relativeJY;

    private String courseId;
    private String lessonId;
    private String videoPath;
    /**
     * Local handout path or web handout URL for the current lesson. An empty string means none was
     * found yet, and only then may getAgoDetailData fill it from the server.
     */
    private String pdfUrl;
    /**
     * 1 for homework and 2 for practice. It is set just before each request so that
     * getHomeworkList knows which kind came back.
     */
    private int homeworkType = 0;
    /**
     * The extra keys must match the ones initIntent reads back.
     */
    public static void toVideoPlayAgoActivity(Context context,String courseId,String lessonId,String videoPath) {
        Intent intent = new Intent(context, VideoPlayAgoActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("videoPath",videoPath);
        context.startActivity(intent);
    }

    /**
     * True while changePullWindow has switched to landscape. Back presses and the back button use
     * it to leave landscape before leaving the activity.
     */
    private boolean isHengPing = false;
    private boolean isExit = false;

    private VideoPlayAgoActivityPresenter playAgoPresenter;
    private DirDetailAdapter dirAdapter;
    private LinearLayoutManager layoutManager;
    private AbilityDialog abilityDialog;
    private AskQuestionDialog askQuestionDialog;
    private HomeworkDialog homeworkDialog;
    private NoneAfterAssessDialog noneAfterAssessDialog;
    private AfterAssessDialog afterAssessDialog;
    /**
     * Set from the lesson detail; until it arrives, saveVideoLearnTime saves nothing.
     */
    private String lessonVideoId;
    /**
     * The value 2 means the lesson already has an assessment. It comes from the detail or from
     * assessSuccess.
     */
    private int evaluateStatus;
    private String handOutId;
    private String lessonName;
    private String courseName;
    private String handoutWebUrl;
    private String courseUrl;
    @Override
    protected int initContentView() {
        return R.layout.activity_video_play_ago;
    }

    @Override
    protected void initViewAndData() {
        // Kept in a field because setRecyclerViewPlayingPosition scrolls through this manager.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        playAgoPresenter = new VideoPlayAgoActivityPresenter(this);
        dirAdapter = new DirDetailAdapter();
        recyclerView.setAdapter(dirAdapter);
        abilityDialog = new AbilityDialog(this,true,true);
        askQuestionDialog = new AskQuestionDialog(this);
        // Reads lessonId, so initIntent must already have run. A local handout found here keeps
        // getAgoDetailData from replacing pdfUrl with the web one.
        initPdfNoNet();
        noneAfterAssessDialog = new NoneAfterAssessDialog(this);
        afterAssessDialog = new AfterAssessDialog(this);
        MainActivity.isOpenContinueStudy = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            LogUtil.i1("当前为横屏");
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.i1("当前为竖屏");
        }
    }

    @Override
    protected void initIntent() {
        courseId = getIntent().getStringExtra("courseId");
        lessonId = getIntent().getStringExtra("lessonId");
    }

    @Override
    protected void initHttp() {
        // The two answers may come in either order. getDirList always moves the marker, and
        // getAgoDetailData moves it only once dirList exists, so the marker ends up set either
        // way.
        playAgoPresenter.requestDirDetailList(courseId);
        playAgoPresenter.requestAgoDetail(lessonId);
    }

    @Override
    protected void initListener() {
        abilityDialog.setDialogListener(new AbilityDialog.AbilityDialogListener() {
            @Override
            public void lianXiClick() {
                // The field is set before the request because the answer handler reads it, not the
                // request.
                homeworkType = 2;
                playAgoPresenter.requestHomeworkList(homeworkType,lessonId);
            }

            @Override
            public void homeworkClick() {
                homeworkType = 1;
                playAgoPresenter.requestHomeworkList(homeworkType,lessonId);
            }

            @Override
            public void questionClick() {
                askQuestionDialog.show();
            }

            @Override
            public void pingJiaClick() {
                // Already assessed: fetch the stored assessment. Otherwise fetch the blank form
                // for 5 stars; changeStar refetches it with the chosen star count in the same
                // slot.
                if (evaluateStatus == 2) {
                    playAgoPresenter.requestGetAfterAssess(lessonId);
                } else {
                    playAgoPresenter.getNoneAfterAssess(5,1);
                }
            }

            @Override
            public void jiangYiClick() {
                // A non-empty value comes either from a local download or from the server detail.
                if (pdfUrl != null && !"".equals(pdfUrl)) {
                    JiangYiPlayActivity.navToJiangYiPlayActivity(VideoPlayAgoActivity.this,
                        handoutWebUrl,
                        pdfUrl,
                        courseId,
                        courseName,
                        handOutId,
                        lessonName,
                        lessonId, courseUrl);
                } else {
                    UIUtils.showToast("暂无讲义");
                }
            }

            @Override
            public void downloadClick() {
            }

            @Override
            public void closeDialogClick() {
                abilityDialog.cancel();
            }
        });
        askQuestionDialog.setCommitClickListener(new AskQuestionDialog.CommitClickListener() {
            @Override
            public void ClickCommit(String content) {
                playAgoPresenter.quiz(lessonId,content);
            }
        });
        noneAfterAssessDialog.setCommitClickListener(new NoneAfterAssessDialog.CommitAssessClickListener() {
            @Override
            public void ClickCommit(String content, int star, int[] assessId, int taskId) {
                // On success the presenter calls assessSuccess, which closes this dialog and sets
                // evaluateStatus to 2.
                playAgoPresenter.submitAfterAssess(lessonId,2,content,star,assessId, taskId);
            }

            @Override
            public void changeStar(float star) {
                // The fraction is truncated, so 3.5 stars is sent as 3.
                playAgoPresenter.getNoneAfterAssess((int) star,1);
            }
        });

        videoPlayer.setPullClickListener(new PullClickListener() {
            @Override
            public void onPullClick() {
                changePullWindow();
            }

            @Override
            public void needCacheTime() {
                saveVideoLearnTime();
            }
        });
        dirAdapter.setDirItemClickListener(new DirDetailAdapter.DirItemClickListener() {
            @Override
            public void dirItemClickListener(int clickPosition) {
                // Saved before anything changes, so the time is stored under the lessonVideoId of
                // the lesson being left.
                saveVideoLearnTime();
                DirListBean dirListBean = dirList.get(clickPosition);
                // Live items are not switched in place; the presenter's login check answers
                // through isOnlineLogin.
                if (dirListBean.getLessonType() == 1 && dirListBean.getType() == 0) {//直播
                    playAgoPresenter.requestOnlineIsLogin(dirListBean.getId(),courseId);
                } else {
                    showLoading("正在加载...");
                    lessonId = dirList.get(clickPosition).getId();
                    // Must follow the new lessonId. It resets pdfUrl to the new lesson's local
                    // handout or to "", which lets the coming detail fill in its web handout.
                    initPdfNoNet();
                    // Pauses the old video while the new detail loads.
                    videoPlayer.playerPause();
                    playAgoPresenter.requestAgoDetail(lessonId);
                }
            }
        });
    }

    /**
     * 切换横竖屏
     */
    private void changePullWindow() {
        if (!isHengPing) {
            // 一系列的横屏操作...(如隐藏一些view，设置view的大小信息，设置横屏)
            ivMoreFunction.setVisibility(View.GONE);
            WindowManager wm = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            // In portrait the screen width equals the landscape height. A 1080-pixel-wide phone
            // gives a 1080-pixel-tall player that fills the rotated screen.
            int width = wm.getDefaultDisplay().getWidth();
            // 横屏后屏幕宽度即为播放器高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
            layoutParams.height = width;
            videoPlayer.setLayoutParams(layoutParams);
            // 设置横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isHengPing = !isHengPing;
        } else {
            // 一系列的竖屏操作...
            ivMoreFunction.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
            // Restores the fixed 200dp portrait height.
            layoutParams.height = UIUtils.dip2px(200);
            videoPlayer.setLayoutParams(layoutParams);
            // 设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isHengPing = !isHengPing;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back only returns to portrait, and a second back leaves.
        if (isHengPing) {
            changePullWindow();
        } else {
            saveVideoLearnTime();
            // The handler finishes the activity on any message. destroyResources removes the
            // message if it is still pending.
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void destroyResources() {
        // Each resource is null-checked because this can run when setup was incomplete.
        if (videoPlayer != null) {
            videoPlayer.playerDestroy();
        }
        if (playAgoPresenter != null) {
            playAgoPresenter.detachView();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground, including when it launches
        // the handout or live screens.
        if (videoPlayer != null) {
            videoPlayer.playerPause();
        }
    }

    @OnClick({R.id.ivMoreFunction_videoPlayAgoActivity,R.id.ivBack_videoAgoActivity})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ivMoreFunction_videoPlayAgoActivity:
                abilityDialog.show();
                break;
            case R.id.ivBack_videoAgoActivity:
                // Same rule as onBackPressed: leave landscape first, otherwise save and finish.
                if (isHengPing) {
                    changePullWindow();
                } else {
                    saveVideoLearnTime();
                    handler.sendEmptyMessageDelayed(0, 500);
                }
                break;
        }
    }
    private ArrayList<DirListBean> dirList;

    @Override
    public void getDirList(List<DirListBean> dirList) {
        // The cast requires the presenter to hand over an ArrayList.
        this.dirList = (ArrayList<DirListBean>) dirList;
        dirAdapter.setDirList(dirList);
        movePlayPosition();
    }

    /**
     * 移动播放指示箭头到正在播放的位置
     */
    private void movePlayPosition(){
        // Depends on both dirList and lessonId, so callers only reach it once the catalogue has
        // arrived.
        int playPosition = getPlayPosition(dirList,lessonId);
        dirAdapter.setPlayingPosition(playPosition);
        setRecyclerViewPlayingPosition(playPosition);
    }
    /**
     * 查找正在播放的课时在目录中的位置，找不到时返回0
     */
    private int getPlayPosition(List<DirListBean> dirList,String lessonId) {
        // Linear scan by id. With ids a, b, c and lessonId b it returns 1. With lessonId z it
        // returns 0, so the first item is marked. lessonId must not be null, since equals is
        // called on it.
        int num = 0;
        for(DirListBean dirListBean : dirList) {
            String id = dirListBean.getId();
            if (lessonId.equals(id)) {
                return num;
            }
            num++;
        }
        return 0;
    }

    /**
     * 保存本地播放时间
     */
    private void saveVideoLearnTime() {
        // Does nothing before the first detail arrives, and a time of 0 or less is logged but not
        // sent.
        if (lessonVideoId != null) {
            int localPlayTime = videoPlayer.getLocalPlayTime();
            if (localPlayTime > 0) {
                playAgoPresenter.savePlayTime(lessonVideoId, localPlayTime);
            }
            LogUtil.i("cacheTime", "我上传的时间是：" + localPlayTime);
        }
    }
    @Override
    public void getHomeworkList(List<HomeworkBean> homeworkList) {
        // The list is given to the constructor, so any old dialog is closed and a new one is built
        // for each answer.
        if (homeworkDialog != null) {
            homeworkDialog.dismiss();
            homeworkDialog.cancel();
            homeworkDialog = null;
        }
        // A null or empty list shows a toast chosen by homeworkType instead of a dialog.
        if (homeworkList != null && homeworkList.size() > 0) {
            homeworkDialog = new HomeworkDialog(this,homeworkList,homeworkType);
            homeworkDialog.show();
        } else {
            if (homeworkType == 1) {
                UIUtils.showToast("老师还没有配置作业哦~");
            } else {
                UIUtils.showToast("老师还没有配置练习哦~");
            }
        }
    }

    @Override
    public void getNoneAfterAssess(NoneAfterAssessBean noneAfterAssessBean) {
        noneAfterAssessDialog.show();
        noneAfterAssessDialog.setNoneAssessData(noneAfterAssessBean);
    }

    @Override
    public void getAgoDetailData(LiveOrAgoDetailBean liveOrAgoDetailBean) {
        // Hidden first; it is shown again below only when neither a local nor a server handout
        // exists.
        relativeJY.setVisibility(View.GONE);
        evaluateStatus = liveOrAgoDetailBean.getEvaluateStatus();
        courseName = liveOrAgoDetailBean.getCourseName();
        handOutId = liveOrAgoDetailBean.getHandOutId();
        lessonName = liveOrAgoDetailBean.getHandOutName();
        courseUrl = liveOrAgoDetailBean.getCourseUrl();
        // Replaces the courseId from the intent with the server's value, which later requests and
        // the handout screen use.
        courseId = liveOrAgoDetailBean.getCourseId();
        lessonVideoId = liveOrAgoDetailBean.getLessonVideoId();
        int learningDuration = liveOrAgoDetailBean.getLearningDuration();
        videoPlayer.setImageUrl(courseUrl);
        DownLoadInfo downLoadInfo = DataBaseHelper.getDownLoadInfo(lessonId,1);
        // Set before either prepare call so playback resumes at the stored learning time.
        videoPlayer.setJumpPlayTime(learningDuration);
        // A downloaded video of type 1 is played from disk. Otherwise, or when its save path is
        // empty, the player prepares the online stream from liveId and autoInfo.
        if (downLoadInfo != null) {
            videoPath = downLoadInfo.getSavePath();
            videoPlayer.playerPrepare(videoPath, ALYVideoPlayer.VideoType.Record);
        } else {
            videoPath = null;
        }
        if (videoPath == null || "".equals(videoPath)) {
            String liveId = liveOrAgoDetailBean.getLiveId();
            String autoInfo = liveOrAgoDetailBean.getAutoInfo();
            videoPlayer.playerPrepare(liveId,autoInfo, ALYVideoPlayer.VideoType.Record);
        }

        // Only filled when initPdfNoNet found no local handout, so a download always wins over the
        // web copy.
        if (pdfUrl == null || "".equals(pdfUrl)) {
            String handoutUrl = liveOrAgoDetailBean.getHandoutUrl();
            if (handoutUrl != null && !"".equals(handoutUrl)) {
                pdfUrl = handoutUrl;
                handoutWebUrl = liveOrAgoDetailBean.getHandoutWebUrl();
                UIUtils.webSettings(webView,handoutWebUrl);
            } else {
                relativeJY.setVisibility(View.VISIBLE);
            }
        }
        if (dirList != null) {
            movePlayPosition();
        }
    }

    @Override
    public void getAgoDetailFail() {
        // Without the detail, only a downloaded video can play; otherwise the player shows its
        // error state.
        DownLoadInfo downLoadInfo = DataBaseHelper.getDownLoadInfo(lessonId,1);
        if (downLoadInfo != null) {
            videoPath = downLoadInfo.getSavePath();
            videoPlayer.playerPrepare(videoPath, ALYVideoPlayer.VideoType.Record);
        } else {
            videoPath = null;
            videoPlayer.playError();
        }
        if (dirList != null) {
            movePlayPosition();
        }
    }

    @Override
    public void assessSuccess() {
        noneAfterAssessDialog.dismiss();
        // Later ability-dialog taps then fetch the stored assessment instead of the blank form.
        evaluateStatus = 2;
    }

    @Override
    public void getAfterAssess(AfterAssessBean afterAssessBean) {
        afterAssessDialog.show();
        String publicContent = afterAssessBean.getPublicContent();
        // A missing public comment is passed as an empty string.
        if (publicContent == null) {
            publicContent = "";
        }
        afterAssessDialog.setData(afterAssessBean.getScore(),publicContent);
    }

    @Override
    public void showSuccessDialog() {
        UIUtils.showToast("提问成功");
        askQuestionDialog.clearAndClose();
    }

    /**
     * 滚动到播放位置
     */
    public void setRecyclerViewPlayingPosition(int position) {
        // An offset of 0 puts the playing item at the start edge of the horizontal list.
        layoutManager.scrollToPositionWithOffset(position,0);
    }

    @Override
    public void isOnlineLogin(OnlineIsLoginBean onlineIsLoginBean,String lessonId,String courseId) {
        int status = onlineIsLoginBean.getStatus();
        // Status 0 opens the course detail and 3 opens the live player. Statuses 1 and 2 show a
        // toast, and any other value does nothing.
        if (status == 0) {
            CourseDetailActivity.navToCourseDetail(this,courseId);
        } else if (status == 3) {
            VideoPlayLiveActivity.toVideoPlayLiveActivity(this,lessonId);
        } else if (status == 1) {
            UIUtils.showToast("直播未开始");
        } else if (status == 2){
            UIUtils.showToast("直播已结束");
        }
    }

    private void initPdfNoNet() {
        // Type 2 looks up a downloaded handout and type 1 a downloaded video. A hit makes pdfUrl a
        // local path and clears the previous lesson's web handout; a miss sets it to "", never null.
        DownLoadInfo downLoadInfo = DataBaseHelper.getDownLoadInfo(lessonId, 2);
        if (downLoadInfo != null) {
            pdfUrl = downLoadInfo.getSavePath();
            handoutWebUrl = null;
            UIUtils.showJiangYi(webView,pdfUrl);
        } else {
            pdfUrl = "";
        }
    }

    /**
     * Bound to the main looper, so finish runs on the UI thread whatever message arrives.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            VideoPlayAgoActivity.this.finish();
        }
    };
}
