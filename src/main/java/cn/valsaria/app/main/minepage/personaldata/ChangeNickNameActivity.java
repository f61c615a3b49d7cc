/*
 * Edits the nick name. It prefills the field from the launching intent's nickName extra, rejects a
 * blank entry, and submits only the nick name through UpdatePersonalDataPresenter, with every
 * other argument null. On success it returns the reported nick name with result code 2 and closes.
 */
package cn.valsaria.app.main.minepage.personaldata;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.minepage.inter.IUpdatePersonalData;
import cn.valsaria.app.main.minepage.presenter.UpdatePersonalDataPresenter;
import cn.valsaria.app.view.TitleBar;

/**
 * 修改昵称，保存成功后把新昵称回传给个人资料页面
 */
public class ChangeNickNameActivity extends BaseActivity implements IUpdatePersonalData.View {
    @BindView(R.id.title_bar_acChangeNickName)
    TitleBar titleBar;
    @BindView(R.id.et_nickName_acChangeNickName)
    EditText etNickName;

    //与PersonalDataActivity的ResultCode一致
    private static final int RESULT_CODE = 2;
    private UpdatePersonalDataPresenter updatePersonalDataPresenter;

    @Override
    protected int initContentView() {
        return R.layout.activity_change_nick_name;
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        // Prefilled from the caller, with the cursor moved to the end so the user can continue
        // typing.
        etNickName.setText(getIntent().getStringExtra("nickName"));
        etNickName.setSelection(etNickName.length());
    }

    @Override
    protected void initViewAndData() {
        titleBar.setTv_center("修改昵称");
    }

    @Override
    protected void initHttp() {
        updatePersonalDataPresenter = new UpdatePersonalDataPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void destroyResources() {
        // Guarded so cleanup still runs if the presenter was never created.
        if (updatePersonalDataPresenter != null) {
            updatePersonalDataPresenter.detachView();
        }
    }

    @OnClick(R.id.tv_save_acChangeNickName)
    public void onViewClicked() {
        // Trimmed first, so "  Tom " is submitted as "Tom" and a whitespace-only entry is
        // rejected.
        String nickName = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("请输入昵称");
            return;
        }
        //修改个人资料（昵称）
        updatePersonalDataPresenter.upDatePersonalData(null, null, null, null, nickName, null, null);
    }

    @Override
    public void updateSuccess(String dateBirth, Integer gender, String nickName) {
        Intent intent = new Intent();
        // Returns the value reported by the presenter, not a re-read of the edit field.
        intent.putExtra("nickName", nickName);
        // The result is set before finish so the calling page receives it.
        setResult(RESULT_CODE, intent);
        finish();
    }
}
