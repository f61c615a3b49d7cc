/*
 * Shows one listening item: the parent material's number, type label, score and rich-text content
 * come from the fragment arguments, and a nested ViewPager pages through the child questions. Its
 * audio player prepares the item's file URL when the fragment becomes visible and is destroyed
 * when it is hidden. initViewAndData must run initOutView first, because that fills homeworkDetail
 * and isHomeworkAdapter, which the child list, header and adapter choice all read. A pending jump
 * to a child page is carried as a position on the shared homeworkDetail and applied through a
 * main-thread handler 500 ms later, after which the position is reset to -1.
 */
package cn.valsaria.app.main.homework.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.valsaria.app.R;
import cn.valsaria.app.base.LazyBaseFragment;
import cn.valsaria.app.main.homework.adapter.HomeworkAdapter;
import cn.valsaria.app.main.homework.adapter.HomeworkAnalysisAdapter;
import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.util.TestTypeUtil;
import cn.valsaria.app.utils.URLImageParser;
import cn.valsaria.app.view.video.MyMP3Player;

import java.util.List;

/**
 * 听力详情碎片
 */

public class ListenFragment extends LazyBaseFragment {
    @BindView(R.id.tvEndTitle_listenFragment)
    TextView tvEndTitle;
    @BindView(R.id.tvContent_listenFragment)
    TextView tvContent;
    @BindView(R.id.tvLocalPosition_listenFragment)
    TextView tvLocalPosition;
    @BindView(R.id.tvChildLocalPosition_listenFragment)
    TextView tvChildLocalPosition;
    @BindView(R.id.tvChildEndTitle_listenFragment)
    TextView tvChildEndTitle;
    @BindView(R.id.mp3Player_listenFragment)
    MyMP3Player myMP3Player;
    @BindView(R.id.childViewPager_listenFragment)
    ViewPager viewPager;
    /**
     * Parent item read from the arguments; it also holds the jump-to-child position that the
     * handler reads and clears.
     */
    private HomeworkDetailBean.HomeworkDetail homeworkDetail;
    /**
     * Total passed unchanged to whichever child adapter initViewPager creates.
     */
    private int sumPosition;
    private List<HomeworkDetailBean.HomeworkDetail> homeworkChildList;
    private int homeworkChildSumPosition;
    private String fileUrl;
    /**
     * Every message, whatever its what code, runs the jump with the position homeworkDetail holds
     * when the message is delivered, not when it was sent.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            jumpChildCurrent(homeworkDetail.getJumpChildPosition());
        }
    };
    /**
     * Defaults to false; the first newInstance overload never stores this flag, so getBoolean
     * returns false and its fragments page children with HomeworkAnalysisAdapter.
     */
    private boolean isHomeworkAdapter = false;

    /**
     * Stores the two ints with putSerializable as boxed Integers, which the getInt calls in
     * initOutView still read back.
     */
    public static Fragment newInstance(HomeworkDetailBean.HomeworkDetail detail, int currentPosition, int sumPosition) {
        ListenFragment listenFragment = new ListenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homework", detail);
        bundle.putSerializable("localPosition", currentPosition);
        bundle.putSerializable("sumPosition", sumPosition);
        listenFragment.setArguments(bundle);
        return listenFragment;
    }

    /**
     * @param isHomeworkAdapter true:进来的是HomeworkAdapter
     *                          false:进来的是HomeworkAnalysisAdapter
     */
    public static Fragment newInstance(HomeworkDetailBean.HomeworkDetail item, int position, int sumSize, boolean isHomeworkAdapter) {
        ListenFragment listenFragment = new ListenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homework", item);
        bundle.putInt("localPosition", position);
        bundle.putInt("sumPosition", sumSize);
        bundle.putBoolean("isHomeworkAdapter", isHomeworkAdapter);
        listenFragment.setArguments(bundle);
        return listenFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listen;
    }

    @Override
    protected void initViewAndData(View rootView, Bundle savedInstanceState) {
        initOutView();
        // getChild must return a non-null list with at least one child, since setChildView(0)
        // reads index 0 straight away.
        homeworkChildList = homeworkDetail.getChild();
        homeworkChildSumPosition = homeworkChildList.size();
        setChildView(0);
        initViewPager();

    }

    @Override
    protected void initHttp() {

    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setChildView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void destroyResources() {
        myMP3Player.mp3Destroy();
        // Drops pending jump messages so none arrives after the views are released.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // Only a stored position of 0 or more schedules the jump; -1 means no jump is pending
            // or it has already been done.
            if (homeworkDetail.getJumpChildPosition() > -1) {
                handler.sendEmptyMessageDelayed(0,500);
            }
            // Audio is prepared again on every visible change and destroyed on every hidden one,
            // so playback does not carry over while the user is on another page.
            if (fileUrl != null) {
                myMP3Player.mp3Prepare(fileUrl);
            }

        } else {
            myMP3Player.mp3Destroy();
        }
    }

    private void initOutView() {
        Bundle bundle = getArguments();
        homeworkDetail = (HomeworkDetailBean.HomeworkDetail) bundle.getSerializable("homework");
        int localPosition = bundle.getInt("localPosition");
        // The argument position is zero-based and is shown one-based, e.g. 0 becomes "1".
        tvLocalPosition.setText(localPosition + 1 + "");
        sumPosition = bundle.getInt("sumPosition");

        //传进来的是否是HomeworkAdapter (true:是  false:不是)
        isHomeworkAdapter=bundle.getBoolean("isHomeworkAdapter");

        tvEndTitle.setText(TestTypeUtil.getTestByType(homeworkDetail.getType()) + "(" + homeworkDetail.getScore() + "分)");
        // The material's own text, shown the way SingleChoiceFragment shows a question.
        String content = homeworkDetail.getContent().replace("<p>", "<span>").replace("</p>", "</span>");
        // The parser is bound to tvContent so that inline images in the content load into that
        // view.
        tvContent.setText(Html.fromHtml(content, new URLImageParser(tvContent), null));
        fileUrl = homeworkDetail.getFileUrl();
    }

    /**
     * Called for page 0 at setup, on every page change and after a jump, so the child header
     * follows the visible child page. Example: a child with question index 3 among 5 children and
     * score 2 shows "3" and "/5 <type label>(2分)".
     */
    private void setChildView(int position) {
        HomeworkDetailBean.HomeworkDetail item = homeworkChildList.get(position);
        tvChildLocalPosition.setText(item.getQuestionIndex() + "");
        // The child's own question index out of the number of children.
        tvChildEndTitle.setText("/" + homeworkChildSumPosition + " " + TestTypeUtil.getTestByType(item.getType()) + "(" + item.getScore() + "分)");

    }

    private void initViewPager() {

        if(isHomeworkAdapter){
            viewPager.setAdapter(new HomeworkAdapter(getChildFragmentManager(), homeworkChildList, sumPosition));
        }else{
            viewPager.setAdapter(new HomeworkAnalysisAdapter(getChildFragmentManager(), homeworkChildList, sumPosition));
        }
    }

    /**
     * 跳转到针对该子题目的解析界面
     */
    private void jumpChildCurrent(int position) {
        // Resetting the position to -1 after the jump makes it happen once; a later visible change
        // will not move the pager back.
        if (position > -1) {
            viewPager.setCurrentItem(position);
            setChildView(position);
            homeworkDetail.setJumpChildPosition(-1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; the player is released in destroyResources or when the fragment is reported
        // hidden.
        myMP3Player.mp3Pause();
    }

    /**
     * 进来时跳转
     */
    public void jumpTo() {
        // Uses whatever position homeworkDetail holds when the message arrives; if that is -1,
        // jumpChildCurrent does nothing.
        handler.sendEmptyMessageDelayed(0,500);
    }
}
