/*
 * Shows a course directory in a RecyclerView in which at most one chapter is expanded at a time.
 * setDirBeanList appends the full data to dirBeanList and opens chapter 1. Each open or close
 * rebuilds dirBeanVisible (the rows on screen) and backList (one background resource per row)
 * together, so that index i of both always refers to the same row. onBindViewHolder chooses the
 * row look from the type field: 1 is a chapter header, 2 is a row without video, and any other
 * value is a lesson row. Tapping a row whose pageNum is 1 toggles its group, and tapping a type-3
 * lesson row is passed to the DirItemClick callback.
 */
package cn.valsaria.app.main.coursedetail.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valsaria.app.R;
import cn.valsaria.app.main.coursedetail.bean.DirBean;
import cn.valsaria.app.utils.LogUtil;
import cn.valsaria.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter uses a single view type. Each row switches which of its sub-views are shown, instead
 * of inflating a separate layout.
 */
public class DirAdapter extends RecyclerView.Adapter {
  // 得到数据后赋值
  private List<DirBean> dirBeanList = new ArrayList<>();
  // 展开某一个章节后-要显示的数据
  private List<DirBean> dirBeanVisible = new ArrayList<>();

  /**
   * When this is null, taps on lesson rows do nothing.
   */
  private DirItemClick dirItemClick;

  // 标记展开-未展开的状态,默认没有展开
  private boolean isOpen = false;
  // 标记是哪一章节被展开了,初始化为-1（用户只会选择1，2，3...不可能选择小于等于0的位置)
  private int localOpenChapter = -1;

  // 静态xml背景资源--决定每一个item的背景样式,动态添加
  private List<Integer> backList = new ArrayList<>();
  // 展开的章节索引--从1开始
  private int whichOpenChapter = -1;

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Passing false keeps the inflated row out of the parent, which RecyclerView requires, while
    // still giving it the parent's layout params.
    return new DirViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_viewholder_course_dir, parent, false));
  }

  // 内存优化时，这里涉及了大量的new对象！！！
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof DirViewHolder) {
      DirViewHolder viewHolder = (DirViewHolder) holder;
      final DirBean dirBean = dirBeanVisible.get(position);
      int type = dirBean.getType();
      // isGuoQi is read from the first visible row only, and that one value then applies to every
      // row.
      boolean isGuoQi = dirBeanVisible.get(0).isGuoQi();
      // Compares the open chapter index, which starts at 1, with the row position. Example: with
      // chapter 3 open, the icon flips at position 2, which is chapter 3's first row when chapters
      // 1 and 2 each show as a single row above it.
      if (whichOpenChapter == position + 1) {
        viewHolder.ivDownUp.setImageResource(R.drawable.iv_close_down);
      } else {
        viewHolder.ivDownUp.setImageResource(R.drawable.iv_open_down);
      }
      // Both branches set visibility because recycled holders keep the state from their previous
      // row.
      if(dirBean.isFinish()){
        viewHolder.imageFinish.setVisibility(View.VISIBLE);
      }else{
        viewHolder.imageFinish.setVisibility(View.GONE);
      }
      if (type == 1) {
        rlChapterAdd(viewHolder,dirBean);
      } else if (type == 2) {
        imageDownUpUnVisible(viewHolder,dirBean);
      } else {
        videoItem(viewHolder,dirBean,isGuoQi,type,position);
      }
      // Each level below the first shifts the row 15dp to the right. For example, pageNum 1 gives
      // 0 and pageNum 3 gives 2 × dip2px(15).
      int marginLeft = UIUtils.dip2px(15)*(dirBean.getPageNum()-1);
      viewHolder.linear_video.setPadding(marginLeft,0,0,0);
      viewHolder.relative_parent.setOnClickListener(viewHolderRootClick(dirBean));
      // This relies on backList being exactly as long as dirBeanVisible.
      viewHolder.relative_parent.setBackgroundResource(backList.get(position));
      LogUtil.i1("position:"+position+",resource:"+String.valueOf(backList.get(position)));
      videoItemClickListener(viewHolder,dirBean,isGuoQi,type);
    }
  }

  /**
   * Only rows with pageNum 1 react. Their groupId is used as the chapter index to toggle.
   */
  private View.OnClickListener viewHolderRootClick(final DirBean dirBean) {

    return new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(dirBean.getPageNum() == 1){
          int chapterIndex = dirBean.getGroupId();
            /*
              isOpen:
                true:已经展开
                false:没有展开
             */

          openOrCloseChapter(chapterIndex);
        }
      }
    };
  }


  /**
   * 同一时间只展开一个章节
   */
  private void openOrCloseChapter(int chapterIndex) {
    // Both lists are emptied first so that the rebuild below refills them in step.
    dirBeanVisible.clear();
    backList.clear();
    if (isOpen){ // 章节展开
      // Tapping the chapter that is already open collapses everything. Tapping any other chapter
      // rebuilds the list around that chapter, which also closes the previous one.
      if (chapterIndex == localOpenChapter){ // 同一个章节
        closeAllChapter(); // 收起所有章节
      }else{ // 展开指定章节
        openChapter(chapterIndex);
      }
    }else{ // 默认全部收起,点击展开指定章节
      openChapter(chapterIndex);
    }

    // The visible rows may change in both number and order, so every row is rebound.
    notifyDataSetChanged();
  }

  // 关闭所有的章节
  private void closeAllChapter() {
    // 更新背景，指定是章节，那么设置成全部圆角
    for (DirBean dirBean:dirBeanList){
      // When everything is collapsed, only type-1 rows are shown, and each of them is drawn with
      // the fully rounded background.
      if (dirBean.getType() == 1){ // 章节统计
        dirBeanVisible.add(dirBean);
        backList.add(R.drawable.shape_dir_item_both);
      }
    }
    LogUtil.i1("both:" + R.drawable.shape_dir_item_both + ",top:" + R.drawable.shape_dir_item_top + ",bottom:" + R.drawable.shape_dir_item_bottom);
    LogUtil.i1(backList.toString());
    isOpen =false;
    whichOpenChapter = -1;
  }

  /**
   * 打开指定的章节,两个章节不能同时展开
   * @param chapterIndex 章节索引 1,2,3...
   */
  private void openChapter(int chapterIndex) {
    // 被展开的数据之前有几个章节--决定动态背景
    int indexPosition = -1;
    //被展开的数据的索引位置--动态背景
    int chapterPosition = 0;
    //是否还没有遇到被展开的章节
    boolean flag = true;
    // Every row of the chosen group is shown, whatever its type. From the other groups, only
    // type-1 rows are shown. In the chosen group, the first row gets the top background and the
    // later rows get white.
    for (DirBean dirBean : dirBeanList) {
      if(dirBean.getGroupId() == chapterIndex){
        flag = false;
        dirBeanVisible.add(dirBean);
        if(chapterPosition == 0){
          backList.add(R.drawable.shape_dir_item_top);
        }else{
          backList.add(R.color.white);
        }
        ++chapterPosition;
      } else if(dirBean.getType() == 1){
        if(flag){
          // Counts the chapter rows that come before the chosen group, starting from -1, so the
          // total ends up one less than that number.
          indexPosition++;
        }
        dirBeanVisible.add(dirBean);
        // 只要是章节，背景就是全部圆角
        backList.add(R.drawable.shape_dir_item_both);
      }
    }
    //更新bottom背景
    int bottomPosition = indexPosition + chapterPosition;
    // Example: with data [c1 header, c1 lesson, c2 header, c2 lesson a, c2 lesson b, c3 header],
    // opening chapter 2 gives indexPosition 0 and chapterPosition 3. The bottom background then
    // goes to position 3, which is lesson b. If the group has only one row, its top background is
    // replaced by bottom.
    if (bottomPosition >= 0) {
      backList.set(bottomPosition,R.drawable.shape_dir_item_bottom);
    }
    isOpen =true;
    localOpenChapter = chapterIndex;
    // Both fields hold the same index. localOpenChapter drives the toggle decision, and
    // whichOpenChapter drives the arrow icon.
    whichOpenChapter = chapterIndex;
  }

  @Override public int getItemCount() {
    // Counts only the visible rows, not the full data.
    return dirBeanVisible.size();
  }

  /**
   * 章节课时适配
   * @param viewHolder
   * @param dirBean
   */
  private void rlChapterAdd(DirViewHolder viewHolder , DirBean dirBean) {
    viewHolder.relativeLayout_chapter.setVisibility(View.VISIBLE);
    viewHolder.linear_video.setVisibility(View.GONE);
    viewHolder.tv_chapter.setText(dirBean.getName());

    RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) viewHolder.relative_parent.getLayoutParams();
    // A chapter header gets a 10dp top margin. The other two row kinds reset the margin to 0, so
    // that a recycled holder does not keep this margin.
    params.setMargins(0,UIUtils.dip2px(10),0,0);
    viewHolder.relative_parent.setLayoutParams(params);
  }

  /**
   * 没有视频
   * @param viewHolder
   * @param dirBean
   */
  private void imageDownUpUnVisible(DirViewHolder viewHolder , DirBean dirBean) {
    viewHolder.relativeLayout_chapter.setVisibility(View.GONE);
    viewHolder.linear_video.setVisibility(View.VISIBLE);
    viewHolder.linear_time.setVisibility(View.GONE);
    viewHolder.courseName_video.setText(dirBean.getName());
    // Rows without video always use the normal text color and hide the time line.
    viewHolder.courseName_video.setTextColor(Color.parseColor("#666666"));


    RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) viewHolder.relative_parent.getLayoutParams();
    params.setMargins(0,0,0,0);
    viewHolder.relative_parent.setLayoutParams(params);
  }

  private void videoItem(DirViewHolder viewHolder , DirBean dirBean,boolean isGuoQi,int type,int position) {
    viewHolder.relativeLayout_chapter.setVisibility(View.GONE);
    viewHolder.linear_video.setVisibility(View.VISIBLE);
    viewHolder.linear_time.setVisibility(View.VISIBLE);
    viewHolder.courseName_video.setText(dirBean.getName());
    // When isGuoQi is true, every lesson title is drawn in the lighter color.
    if(isGuoQi){
      viewHolder.courseName_video.setTextColor(Color.parseColor("#CCCCCC"));
    }else{
      viewHolder.courseName_video.setTextColor(Color.parseColor("#666666"));
    }
    // videoType 1 and 2 each get their own label and color. Any other value is shown as a replay
    // ("回放").
    if(dirBean.getVideoType() == 1){//直播  正在直播
      viewHolder.tv_online.setText("直播");
      viewHolder.tv_time.setText(dirBean.getVideoTime());
      viewHolder.tv_online.setTextColor(UIUtils.getContext().getResources().getColor(R.color.online_color));

    }else if(dirBean.getVideoType() == 2){//录播
      // For videoType 2, when isGuoQi is false, a lesson without a video is also drawn in the
      // lighter color.
      if(!isGuoQi){
        if(dirBean.isHaveVideo()){
          viewHolder.courseName_video.setTextColor(Color.parseColor("#666666"));
        }else{
          viewHolder.courseName_video.setTextColor(Color.parseColor("#CCCCCC"));
        }
      }

      viewHolder.tv_online.setText("录播");
      viewHolder.tv_time.setText(dirBean.getVideoTime());
      viewHolder.tv_online.setTextColor(UIUtils.getContext().getResources().getColor(R.color.luBo_color));

    } else{// 回放
      viewHolder.tv_online.setText("回放");
      viewHolder.tv_time.setText(dirBean.getVideoTime());
      viewHolder.tv_online.setTextColor(UIUtils.getContext().getResources().getColor(R.color.colorPrimary));
    }

    RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) viewHolder.relative_parent.getLayoutParams();
    params.setMargins(0,0,0,0);
    viewHolder.relative_parent.setLayoutParams(params);
  }

  /**
   * A new listener is set on every bind. The lesson id, video type and URL are captured from the
   * row at bind time.
   */
  private void videoItemClickListener(DirViewHolder viewHolder,final DirBean dirBean,final boolean isGuoQi,final int type) {
    final String lessonId = dirBean.getLessonId();
    final int videoType = dirBean.getVideoType();
    final String videoUrl = dirBean.getVideoUrl();
    viewHolder.linear_video.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //章节不能点击
        if(type == 3){
          //课程已过期
          if(isGuoQi){
            // When isGuoQi is true, any type-3 row shows this toast and nothing is passed to the
            // callback.
            UIUtils.showToast("课程已过期");
          }else{
            if(dirBean.getVideoType() == 2){
              // A videoType 2 lesson without a video shows a toast. Every other video type goes
              // straight to the callback.
              if(!dirBean.isHaveVideo()){
                UIUtils.showToast("暂无视频");
              }else{
                if(dirItemClick != null){
                  dirItemClick.setDirItemClickListener(videoType,lessonId,videoUrl);
                }
              }
            }else{
              if(dirItemClick != null){
                dirItemClick.setDirItemClickListener(videoType,lessonId,videoUrl);
              }
            }
          }
        }
      }
    });
  }

  class DirViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.relative_parent)
    RelativeLayout relative_parent;
    @BindView(R.id.name_courseDirAdapter)
    TextView courseName_video;//课程名称
    @BindView(R.id.tvOnline_courseDirAdapter)
    TextView tv_online;//在线直播,回放
    @BindView(R.id.chapter_courseDirAdapter)
    TextView tv_chapter;//章节名字
    @BindView(R.id.tvTime_courseDirAdapter)
    TextView tv_time;
    @BindView(R.id.ivDownUp_courseDirAdapter)
    ImageView ivDownUp; //展开或者收起

    @BindView(R.id.linear_video)
    RelativeLayout linear_video;//课时+无直播-容器
    @BindView(R.id.linear_time)
    LinearLayout linear_time;
    @BindView(R.id.relative_chapter)
    RelativeLayout relativeLayout_chapter;//章节

    @BindView(R.id.imageFinish_dirAdapter)
    ImageView imageFinish; //回看完成标识

    public  DirViewHolder(View itemView) {
      super(itemView);
      // Binds the annotated fields from this row's own view, so each holder looks up its sub-views
      // only once.
      ButterKnife.bind(this,itemView);
    }
  }

  public void setDirItemClick(DirItemClick dirItemClick) {
    this.dirItemClick = dirItemClick;
  }

  public void setDirBeanList(List<DirBean> dirBeanList) {
    // Appends to the data rather than replacing it. On a later call while chapter 1 is open, the
    // next line collapses all chapters instead of opening chapter 1.
    this.dirBeanList.addAll(dirBeanList);
    openOrCloseChapter(1);// 第一次默认展开第一章
  }

  public interface DirItemClick{
    /**
     * Receives the video type, lesson id and video URL of a tapped lesson row that passed the
     * checks above.
     */
    public void setDirItemClickListener(int videoType,String lessonId,String videoUrl);
  }
}
