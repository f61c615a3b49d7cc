/*
 * Lets the user pick a photo and makes it the profile picture. A click opens the gallery picker,
 * and onActivityResult copies the chosen image into the cache. uploadHeadImg uploads that file,
 * and the returned address goes through UpdatePersonalDataPresenter as the only profile change.
 * The updateSuccess callback then stores the address under the imgUrl preference and shows it. The
 * imgUrl field carries the address from the upload callback to updateSuccess, which is not given
 * it.
 */
package cn.valsaria.app.main.minepage.set;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.minepage.inter.IUpdatePersonalData;
import cn.valsaria.app.main.minepage.presenter.UpdatePersonalDataPresenter;
import cn.valsaria.app.utils.GlideUtil;
import cn.valsaria.app.utils.SharedPreferenceUtils;
import cn.valsaria.app.view.TitleBar;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 设置头像：从相册选图，上传后把返回的图片地址存到个人资料和本地
 */
public class HeadImgSetActivity extends BaseActivity implements IUpdatePersonalData.View {
    @BindView(R.id.title_bar_acHeadImgSet)
    TitleBar titleBar;
    @BindView(R.id.iv_headImg_acHeadImgSet)
    ImageView ivHeadImg;

    private static final int REQUEST_PICK = 1;
    //上传后服务器返回的头像地址
    private String imgUrl;
    private UpdatePersonalDataPresenter updatePersonalDataPresenter;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int initContentView() {
        return R.layout.activity_head_img_set;
    }

    @Override
    protected void initViewAndData() {
        titleBar.setTv_center("个人头像");
        // Shows the address last saved under imgUrl, with headimg_default as the placeholder.
        GlideUtil.setImageTiling(ivHeadImg, (String) SharedPreferenceUtils.get("imgUrl", ""), R.drawable.headimg_default);
    }

    @Override
    protected void initHttp() {
        // The presenter must exist before any upload succeeds, because the upload callback uses
        // it; this screen is its view.
        updatePersonalDataPresenter = new UpdatePersonalDataPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void destroyResources() {
        compositeDisposable.dispose();
        // Null-checked because it is only set in initHttp.
        if (updatePersonalDataPresenter != null) {
            updatePersonalDataPresenter.detachView();
        }
    }

    @OnClick(R.id.tv_select_acHeadImgSet)
    public void onViewClicked() {
        //从相册选择
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the gallery to images; REQUEST_PICK lets onActivityResult tell this result apart
        // from others.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no data, is ignored.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            String path = copyToCache(data.getData());
            if (path != null) {
                uploadHeadImg(path);
            }
        }
    }

    /**
     * The picked image may be a content Uri with no readable path, so it is copied to a file first.
     */
    private String copyToCache(Uri uri) {
        // The fixed name means each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "headImg.jpg");
        // try-with-resources closes both streams, also on failure. A Uri that cannot be opened
        // throws FileNotFoundException, which is an IOException and lands in the catch.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            showToast("读取图片失败");
            // Null tells onActivityResult to skip the upload.
            return null;
        }
        return file.getAbsolutePath();
    }

    private void uploadHeadImg(String path) {
        showLoading("上传中...");
        // Tracked so that destroyResources cancels an upload that is still running.
        compositeDisposable.add(BaseApiServiceHelper.uploadHeadImg(path).subscribe(
                new BaseConsumer<BaseBean<String>>(this) {
                    @Override
                    protected void onSuccessData(BaseBean<String> result) {
                        if (result.isRequestSuccess()) {
                            // Kept in the field because updateSuccess is only given the birth
                            // date, gender and nick name. The profile update that follows sends
                            // this address as its only value.
                            imgUrl = result.getData();
                            //修改个人资料（头像）
                            updatePersonalDataPresenter.upDatePersonalData(null, null, null, imgUrl, null, null, null);
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                }));
    }

    @Override
    public void updateSuccess(String dateBirth, Integer gender, String nickName) {
        // Saved only after the profile update succeeds, so a failed update leaves the stored
        // picture unchanged. The three arguments are null here because only imgUrl was sent.
        SharedPreferenceUtils.put("imgUrl", imgUrl);
        GlideUtil.setImageTiling(ivHeadImg, imgUrl, R.drawable.headimg_default);
        showToast("头像修改成功");
    }
}
