/*
 * Displays and edits a user's profile, which arrives as a PersonalBean extra. initIntent fills the
 * rows from the bean and uses studentType to show or hide the real-name and student-number rows
 * and to change the gender and birthday layout. Taps open the avatar screen or the nickname editor
 * (for a result). Unless studentType is 1, they also open a bottom dialog for gender or a date
 * picker for birthday; both call upDatePersonalData with only one non-null argument. updateSuccess
 * writes the changed gender or birthday back to the rows, and onActivityResult applies a returned
 * nickname to the bean and to SharedPreferences.
 */
package cn.valsaria.app.main.minepage.personaldata;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.minepage.bean.PersonalBean;
import cn.valsaria.app.main.minepage.inter.IUpdatePersonalData;
import cn.valsaria.app.main.minepage.presenter.UpdatePersonalDataPresenter;
import cn.valsaria.app.main.minepage.set.HeadImgSetActivity;
import cn.valsaria.app.utils.DateUtil;
import cn.valsaria.app.utils.GlideUtil;
import cn.valsaria.app.utils.SharedPreferenceUtils;
import cn.valsaria.app.utils.UIUtils;
import cn.valsaria.app.view.BottomDialog;
import cn.valsaria.app.view.CircleImageView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class PersonalDataActivity extends BaseActivity implements IUpdatePersonalData.View {

    @BindView(R.id.tv_center_titleBarNoBg)
    TextView tvCenterTitleBarNoBg;
    @BindView(R.id.iv_headImg_acPersonal)
    CircleImageView ivHeadImgAcPersonal;
    @BindView(R.id.rlv_headImg_acPersonal)
    RelativeLayout rlvHeadImgAcPersonal;
    @BindView(R.id.tv_nickName_acPersonal)
    TextView tvNickNameAcPersonal;
    @BindView(R.id.rlv_nickName_acPersonal)
    RelativeLayout rlvNickNameAcPersonal;
    @BindView(R.id.tv_realName_acPersonal)
    TextView tvRealNameAcPersonal;
    @BindView(R.id.rlv_realName_acPersonal)
    RelativeLayout rlvRealNameAcPersonal;
    @BindView(R.id.tv_studentNum_acPersonal)
    TextView tvStudentNumAcPersonal;
    @BindView(R.id.rlv_studentNum_acPersonal)
    RelativeLayout rlvStudentNumAcPersonal;
    @BindView(R.id.tv_text_gender_acPersonal)
    TextView tvTextGenderAcPersonal;
    @BindView(R.id.tv_gender_acPersonal)
    TextView tvGenderAcPersonal;
    @BindView(R.id.tv_text_birthday_acPersonal)
    TextView tvTextBirthdayAcPersonal;
    @BindView(R.id.tv_birthday_acPersonal)
    TextView tvBirthdayAcPersonal;
    @BindView(R.id.rlv_birthday_acPersonal)
    RelativeLayout rlvBirthdayAcPersonal;
    @BindView(R.id.ll_top_acPersonal)
    LinearLayout llTopAcPersonal;
    @BindView(R.id.ll_bottom_acPersonal)
    LinearLayout llBottomAcPersonal;
    @BindView(R.id.view_realName_acPersonal)
    View ViewRealName;

    /**
     * Set in initIntent from the "personalBean" extra; the nickname row substitutes an empty name
     * when it is null.
     */
    private PersonalBean personalBean;
    /**
     * RequestCode marks the nickname-editor launch, and a result is applied only when it also
     * carries ResultCode 2.
     */
    private int RequestCode = 1;
    private int ResultCode = 2;
    /**
     * pvTime and bottomDialog are built on the first tap of their rows and reused after that.
     */
    private TimePickerView pvTime;
    private BottomDialog bottomDialog;
    private UpdatePersonalDataPresenter updatePersonalDataPresenter;

    @Override
    protected int initContentView() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initIntent() {
        super.initIntent();

        // Read with the same "personalBean" key that MineFragment puts into the intent.
        personalBean = (PersonalBean) getIntent().getSerializableExtra("personalBean");

        if (personalBean != null) {
            tvNickNameAcPersonal.setText(personalBean.getNickName());
            tvRealNameAcPersonal.setText(personalBean.getRealName());
            tvStudentNumAcPersonal.setText(personalBean.getStudentNo());
            // A gender value of 1 shows 男 and any other value shows 女; updateSuccess uses the same
            // rule.
            tvGenderAcPersonal.setText(personalBean.getGender().equals(1) ? "男" : "女");
            tvBirthdayAcPersonal.setText(personalBean.getDateBirth());
            //判断学生类型
            int studentType = personalBean.getStudentType();
            // Type 0 hides the real-name row, its divider and the student-number row together; any
            // other type shows them.
            if (studentType == 0) {
                rlvRealNameAcPersonal.setVisibility(View.GONE);
                ViewRealName.setVisibility(View.GONE);
                tvStudentNumAcPersonal.setVisibility(View.GONE);
                rlvStudentNumAcPersonal.setVisibility(View.GONE);
            } else {
                rlvRealNameAcPersonal.setVisibility(View.VISIBLE);
                ViewRealName.setVisibility(View.VISIBLE);
                tvStudentNumAcPersonal.setVisibility(View.VISIBLE);
                rlvStudentNumAcPersonal.setVisibility(View.VISIBLE);
                //调整布局
                tvTextGenderAcPersonal.setCompoundDrawables(null, null, null, null);
                tvTextBirthdayAcPersonal.setCompoundDrawables(null, null, null, null);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, 0, UIUtils.dip2px(17), 0);
                tvGenderAcPersonal.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams1.setMargins(0, 0, UIUtils.dip2px(17), 0);
                tvBirthdayAcPersonal.setLayoutParams(layoutParams1);
            }
        }
    }

    @Override
    protected void initViewAndData() {
        tvCenterTitleBarNoBg.setText("个人资料");
    }

    /**
     * The avatar is reloaded from the stored "imgUrl" on every resume, which picks up a value
     * changed while another screen was on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //设置头像
        GlideUtil.setImageTiling(ivHeadImgAcPersonal, (String) SharedPreferenceUtils.get("imgUrl", ""), R.drawable.headimg_default);
    }

    @Override
    protected void initHttp() {
        updatePersonalDataPresenter = new UpdatePersonalDataPresenter(this);
    }

    @Override
    protected void destroyResources() {
        if (updatePersonalDataPresenter != null) {
            updatePersonalDataPresenter.detachView();
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back_titleBarNoBg, R.id.rlv_headImg_acPersonal, R.id.rlv_nickName_acPersonal, R.id.rlv_gender_acPersonal, R.id.rlv_birthday_acPersonal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_titleBarNoBg:
                finish();
                break;
            case R.id.rlv_headImg_acPersonal:
                openActivity(HeadImgSetActivity.class);
                break;
            case R.id.rlv_nickName_acPersonal:
                Intent intent = new Intent(this, ChangeNickNameActivity.class);
                // Sends the current nickname, or "" when there is no bean, and launches with
                // RequestCode so onActivityResult can recognise the reply.
                intent.putExtra("nickName", personalBean == null ? "" : personalBean.getNickName());
                startActivityForResult(intent, RequestCode);
                break;
            case R.id.rlv_gender_acPersonal:
                //判断学生类型
                int studentType = personalBean.getStudentType();

                // A studentType of 1 makes a gender tap do nothing; every other value, including
                // 0, may edit it.
                if (studentType != 1) {
                    if (bottomDialog == null) {
                        bottomDialog = new BottomDialog(PersonalDataActivity.this);
                    }
                    // The listener is set again after every show, replacing the previous one.
                    // Option one sends gender 1 and option two sends gender 2, with all other
                    // arguments null. The dialog is closed only in updateSuccess.
                    bottomDialog.show();
                    bottomDialog.SetOnTextClickListener(new BottomDialog.OnTextClickListener() {
                        @Override
                        public void onOneTextClickListener() {
                            //修改个人资料（性别 1：男 2：女）
                            updatePersonalDataPresenter.upDatePersonalData(null, null, 1, null, null, null, null);
                        }

                        @Override
                        public void onTwoTextClickListener() {
                            //修改个人资料（性别 1：男 2：女）
                            updatePersonalDataPresenter.upDatePersonalData(null, null, 2, null, null, null, null);
                        }
                    });
                }
                break;
            case R.id.rlv_birthday_acPersonal:
                //判断学生类型
                int studentType1 = personalBean.getStudentType();

                if (studentType1 != 1) {
                    // Built once. A selected date is formatted as yyyy-MM-dd, so 5 March 1999 is
                    // sent as "1999-03-05". The empty labels remove the unit text beside each
                    // wheel.
                    if (pvTime == null) {
                        pvTime = new TimePickerBuilder(PersonalDataActivity.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                String str = DateUtil.dateToStr(date, "yyyy-MM-dd");
                                //修改个人资料（出生日期）
                                updatePersonalDataPresenter.upDatePersonalData(null, str, null, null, null, null, null);
                            }
                        }).setTitleText("出生年月").setTitleBgColor(Color.WHITE)
                                .setTitleSize(14).setTitleColor(getResources().getColor(R.color.secBlack))
                                .setCancelColor(getResources().getColor(R.color.colorMainText_select))
                                .setSubmitColor(getResources().getColor(R.color.colorMainText_select))
                                //年月日时分秒 的显示与否，不设置则默认全部显示
                                .setLabel("", "", "", "", "", "")
                                .build();
                    }


                    //设置当前日期
                    if (!TextUtils.isEmpty(tvBirthdayAcPersonal.getText().toString())) {
                        // Seeds the picker with the displayed birthday, parsed with the same
                        // yyyy-MM-dd pattern it writes. If the text is empty, the picker keeps its
                        // previous or default date.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(DateUtil.strToDate(tvBirthdayAcPersonal.getText().toString(), "yyyy-MM-dd"));
                        pvTime.setDate(calendar);
                    }

                    pvTime.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty argument leaves its row unchanged. nickName is not used here because
     * nickname changes come back through onActivityResult.
     */
    @Override
    public void updateSuccess(String dateBirth, Integer gender, String nickName) {
        if (!TextUtils.isEmpty(dateBirth)) {
            tvBirthdayAcPersonal.setText(dateBirth);
        }

        if (gender != null) {
            if (gender.equals(1)) {
                tvGenderAcPersonal.setText("男");
            } else {
                tvGenderAcPersonal.setText("女");
            }
        }

        //关闭对话框
        if (bottomDialog != null && bottomDialog.isShowing()) {
            // This is the only place the gender dialog is dismissed, so it stays open until an
            // update succeeds.
            bottomDialog.dismiss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match. The new name is then written to the bean and to the "nickName"
        // preference, which MineFragment shows on its next resume.
        if (requestCode == RequestCode && resultCode == ResultCode) {
            //昵称
            String nickName = data.getStringExtra("nickName");
            tvNickNameAcPersonal.setText(nickName);
            //存本地
            personalBean.setNickName(nickName);
            SharedPreferenceUtils.put("nickName", nickName);
        }
    }
}
