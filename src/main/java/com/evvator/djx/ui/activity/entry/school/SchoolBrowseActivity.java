/*
 * Pages through a school's images in the inherited picture viewer, fetching the next page from the
 * server whenever the user slides to the last picture. The request parameters come from the
 * launching intent. Their page counter is advanced before each request and rolled back when the
 * request fails. A page that comes back empty or without data sets a flag that stops any further
 * requests.
 */
package com.evvator.djx.ui.activity.entry.school;

import android.os.Bundle;

import com.evvator.djx.bean.entry.school.SchoolImageBean;
import com.evvator.djx.bean.entry.school.SchoolImageListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.school.SchoolImageListParam;
import com.evvator.djx.bean.http.param.entry.school.SchoolListParam;
import com.evvator.djx.bean.pic.PicInfoBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.entry.school.SchoolImageModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.general.BrowsePicGeneralActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * <pre>
 *     describe: 学校照片浏览
 * </pre>
 */
public class SchoolBrowseActivity extends BrowsePicGeneralActivity {

    /**
     * Set once a page returns no images; from then on sliding to the end sends no more requests.
     */
    private boolean mIsLoadFinish = false;
    private SchoolImageListParam mParam;


    @Override
    protected void getIntentData(Bundle extras) {
        super.getIntentData(extras);

        // The page held in this param is the base for paging: each slide to the end asks for that
        // page plus one.
        mParam = (SchoolImageListParam) getIntent().getSerializableExtra(SchoolListParam.class.getName());
    }

    @Override
    protected void onBrowsePageSelected(int position, boolean isSlideToEnd) {

        if (mIsLoadFinish) return;

        if (isSlideToEnd) {
            // For example, if the param holds page 1, this requests page 2.
            asyncGetList(mParam.getPage() + 1);
        }
    }


    /**
     * 查询列表
     */
    private void asyncGetList(final int page) {

        // The page is stored before the call so that the next slide builds on it. onFailure undoes
        // it: if page 2 fails, the param drops back to 1 and the next slide retries page 2.
        mParam.setPage(page);

        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getSchoolImageList(mParam), new OnSimpleHttpStateListener<SchoolImageModel>() {
            @Override
            public void onSuccess(Call call, SchoolImageModel response) {

                // 获取Data实体类
                SchoolImageListBean bean = response.getData();
                // A missing data body is treated the same as an empty image list.
                List<SchoolImageBean> schoolImageList = bean == null ? null : bean.getSchoolImageList();
                if (GZUtils.isEmptyCollection(schoolImageList)) {
                    mIsLoadFinish = true;
                    return;
                }

                addData(getPicList(schoolImageList));
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                mParam.setPage(mParam.getPage() - 1);
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }
        });
    }

    private List<PicInfoBean> getPicList(List<SchoolImageBean> list) {

        // Each image becomes a PicInfoBean carrying only its URL, with null as the first argument;
        // the list is presized to the input.
        List<PicInfoBean> picInfoList = new ArrayList<>(list.size());
        for (SchoolImageBean bean : list) {
            picInfoList.add(new PicInfoBean(null, bean.getImageUrl()));
        }
        return picInfoList;
    }

}
