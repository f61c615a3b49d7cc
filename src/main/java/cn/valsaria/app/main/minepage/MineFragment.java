/*
 * Shows the user's "mine" page: avatar, nickname, score and rows that open other screens. The
 * avatar and nickname are read from SharedPreferences every time the fragment resumes. The score
 * arrives later through setPersonalData, after PersonalPresenter has queried the personal data.
 * personalPresenter is assigned only in initHttp, so both query calls depend on the base class
 * having called initHttp first. A first-visible query refreshes only the score, while an avatar
 * tap queries with the jump flag so the result opens PersonalDataActivity.
 */
package cn.valsaria.app.main.minepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.LazyBaseFragment;
import cn.valsaria.app.main.minepage.bean.PersonalBean;
import cn.valsaria.app.main.minepage.collection.CollectionActivity;
import cn.valsaria.app.main.minepage.inter.IPersonal;
import cn.valsaria.app.main.minepage.personaldata.PersonalDataActivity;
import cn.valsaria.app.main.minepage.presenter.PersonalPresenter;
import cn.valsaria.app.main.minepage.question_answer.MyQaActivity;
import cn.valsaria.app.main.minepage.set.MySetActivity;
import cn.valsaria.app.main.minepage.specialty.SpecialtyActivity;
import cn.valsaria.app.main.studypage.download.DownLoadActivity;
import cn.valsaria.app.utils.ClickFilter;
import cn.valsaria.app.utils.GlideUtil;
import cn.valsaria.app.utils.SharedPreferenceUtils;
import cn.valsaria.app.view.CircleImageView;

public class MineFragment extends LazyBaseFragment implements IPersonal.View {

    @BindView(R.id.iv_head_fragMine)
    CircleImageView ivHeadFragMine;
    @BindView(R.id.tv_name_fragMine)
    TextView tvNameFragMine;
    @BindView(R.id.tv_collection_fragMine)
    TextView tvCollectionFragMine;
    @BindView(R.id.tv_credit_fragMine)
    TextView tvCreditFragMine;
    @BindView(R.id.tv_myDownLoad_fragMine)
    TextView tvMyDownLoadFragMine;
    @BindView(R.id.tv_myQa_fragMine)
    TextView tvMyQaFragMine;
    @BindView(R.id.tv_mySpecialty_fragMine)
    TextView tvMySpecialtyFragMine;
    @BindView(R.id.tv_set_fragMine)
    TextView tvSetFragMine;
    @BindView(R.id.xuXian_mySpecialty_fragMine)
    View xuXianMySpecialtyFragMine;

    /**
     * Created with this fragment as its view, so the presenter reports query results back through
     * setPersonalData.
     */
    private PersonalPresenter personalPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initHttp() {
        personalPresenter = new PersonalPresenter(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        // Defaults to false, so a device with no stored flag skips the query and the score stays
        // unset; the cast assumes the stored value is a Boolean.
        boolean isLogin = (Boolean) SharedPreferenceUtils.get("isLogin", false);
        if (isLogin) {
            //获取个人资料
            personalPresenter.queryPersonalData(false);
        }
    }

    @Override
    public void onResume() {
        // Avatar and nickname are re-read on every resume, not once, so values written while
        // another screen was on top appear on return. PersonalDataActivity is one such writer: it
        // stores "nickName". headimg_default is passed as the fallback drawable for the avatar.
        super.onResume();

        //设置页面获取的数据
        //设置头像
        GlideUtil.setImageTiling(ivHeadFragMine, (String) SharedPreferenceUtils.get("imgUrl", ""), R.drawable.headimg_default);
        //设置昵称
        tvNameFragMine.setText((String) SharedPreferenceUtils.get("nickName", ""));

    }

    /**
     * Filters the same six views that onViewClicked handles; the name and score views are not
     * clickable here.
     */
    @Override
    protected void initListener() {
        //防止重复点击
        ClickFilter.setFilter(ivHeadFragMine);
        ClickFilter.setFilter(tvCollectionFragMine);
        ClickFilter.setFilter(tvMyDownLoadFragMine);
        ClickFilter.setFilter(tvMyQaFragMine);
        ClickFilter.setFilter(tvMySpecialtyFragMine);
        ClickFilter.setFilter(tvSetFragMine);

    }

    @Override
    protected void destroyResources() {
        // The null check covers teardown that happens before initHttp has created the presenter.
        if (personalPresenter != null) {
            personalPresenter.detachView();
        }
    }

    /**
     * Every id listed here needs a matching case below. MineFragment_ViewBinding forwards clicks
     * from exactly these six views to this method.
     */
    @OnClick({R.id.iv_head_fragMine, R.id.tv_collection_fragMine, R.id.tv_myDownLoad_fragMine, R.id.tv_myQa_fragMine, R.id.tv_mySpecialty_fragMine, R.id.tv_set_fragMine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // true asks setPersonalData to open the personal data page once the query returns; the
            // first-visible query passes false and only updates the score.
            case R.id.iv_head_fragMine:
                //获取个人资料
                personalPresenter.queryPersonalData(true);
                break;
            case R.id.tv_myDownLoad_fragMine:
                //我的下载
                openActivity(DownLoadActivity.class);
                break;
            case R.id.tv_collection_fragMine:
                //我的收藏
                openActivity(CollectionActivity.class);

                break;
            case R.id.tv_myQa_fragMine:
                //我的问答
                openActivity(MyQaActivity.class);

                break;
            case R.id.tv_mySpecialty_fragMine:
                //我的专业
                openActivity(SpecialtyActivity.class);

                break;
            case R.id.tv_set_fragMine:
                //设置
                openActivity(MySetActivity.class);
                break;
            default:
                break;
        }
    }

    //设置个人页面的数据
    @Override
    public void setPersonalData(PersonalBean personalBean, boolean isJump) {
        //设置积分
        tvCreditFragMine.setText(personalBean.getScore() + "");

        // Only avatar-triggered queries jump. The score above is appended to "" so setText
        // receives text rather than an int that would be read as a resource id. The bean travels
        // under the key "personalBean", which PersonalDataActivity reads back with the same key.
        if (isJump) {
            //跳转到个人页面
            Intent intent = new Intent(getContext(), PersonalDataActivity.class);
            intent.putExtra("personalBean", personalBean);
            startActivity(intent);

        }
    }

}
