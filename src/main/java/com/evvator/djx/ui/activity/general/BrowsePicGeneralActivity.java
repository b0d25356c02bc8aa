/*
 * Shows a list of pictures received through the intent as pages of a ViewPager, with one
 * BrowsePicGeneralFragment per picture. A text indicator of the current page number and the total
 * stays in step with swipes. The download button fetches the current picture's URL over HTTP on an
 * AsyncTask, writes it to a local file and reports the result in a toast. Subclasses can react to
 * page changes through onBrowsePageSelected, and can replace or extend the list with setData and
 * addData, which rebuild the pages and refresh the indicator. The list may be null, and counts
 * then read as zero.
 */
package com.evvator.djx.ui.activity.general;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.pic.PicInfoBean;
import com.evvator.djx.support.utils.FileUtil;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.fragment.general.BrowsePicGeneralFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class BrowsePicGeneralActivity extends BaseActivity implements View.OnClickListener {
    protected ViewPager mViewpager;
    protected ImageView mImgDown;
    private TextView mTvPageState = null;
    private PicAdapter mPicAdapter = null;

    /**
     * Shared by the adapter, the indicator and the download. It stays null when the intent carried
     * no list, until setData or addData creates one.
     */
    protected List<PicInfoBean> mListPicInfo = null;


    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // 传到浏览图片页面的数据
        mListPicInfo = (List<PicInfoBean>) getIntent().getSerializableExtra("KEY_LIST_PIC_INFO");
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mImgDown = bindView(R.id.img_down);
        mTvPageState = (TextView) findViewById(R.id.tv_page_state);
        // The pager and its page listener must exist before initPageState selects the starting
        // page.
        initViewPager();
        initPageState();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        mImgDown.setOnClickListener(this);
    }

     /**
     * 初始化页面状态, 即如果默认选择的是第一张, 则将页面状态文字显示出来
     */
    private void initPageState() {
        // 点击的是哪一张图片
        int pagePosition = getIntent().getIntExtra("KEY_SELECT_PIC_POSITION", 0);
        // For a nonzero position, this selection fires onPageSelected on the listener added in
        // initViewPager, and that listener sets the indicator.
        mViewpager.setCurrentItem(pagePosition, false);

        // Selecting page 0 while the pager is already at 0 fires no onPageSelected, so the
        // indicator is set here; with 4 pictures it receives 1 and 4.
        if (pagePosition == 0) {
            // 这里显示的是pagePosition=0的情况
            int pageCount = mListPicInfo != null ? mListPicInfo.size() : 0;
            setPageState(pagePosition + 1, pageCount);
        }
    }

    private int getPageCount() {
        // Follows the adapter, so the count is 0 when the list is null.
        return mPicAdapter.getCount();
    }

    private void initViewPager() {
        mViewpager = bindView(R.id.viewpager);
        int margin = GZUtils.dp2px(getApplicationContext(), 8);
        mViewpager.setPageMargin(margin);
        mPicAdapter = new PicAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mPicAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPageState(position + 1, getPageCount());
                // The last page is the one at count minus one, so with 5 pictures position 4
                // passes true.
                onBrowsePageSelected(position, position == getPageCount() - 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 提供最后一页
     * @param position          当前下标
     * @param isLastPage        是否是最后一页
     */
    protected void onBrowsePageSelected(int position, boolean isLastPage) {

    }

    private void setPageState(int currentPage, int pageCount) {
        String pageState = getString(R.string.format_pic_page_state, currentPage, pageCount);
        mTvPageState.setText(pageState);
    }

    /**
     * Unlike setPageState, this derives both numbers from the pager and the adapter, so it stays
     * correct after the list changes.
     */
    protected void resetPageState() {
        int currentPage = mViewpager.getCurrentItem() + 1;
        int pageCount = getPageCount();
        String pageState = getString(R.string.format_pic_page_state, currentPage, pageCount);
        mTvPageState.setText(pageState);
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.img_down:
                downloadPicToPhoto();
                break;
        }
    }

    /**
     * 下载到相册
     */
    private void downloadPicToPhoto() {
        if (mListPicInfo == null || mListPicInfo.isEmpty()) {
            return;
        }
        String url = null;
        try {
            // Any exception while reading the current item leaves url null, and the empty check
            // below then returns.
            url = mListPicInfo.get(mViewpager.getCurrentItem()).getUrl();          // 获取当前显示的bean
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The case-insensitive prefix test admits both http and https addresses and drops anything
        // else.
        if (!url.toLowerCase().startsWith("http")) {
            return;
        }

        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Boolean doInBackground(String... params) {
                if (params == null || params.length == 0) {
                    return false;
                }

                String path = params[0];
                // Runs off the main thread because savePic performs network and file I/O.
                return savePic(path);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (aBoolean) {
                    // The success toast names the download root folder taken from FileUtil.
                    showShortToast(getString(R.string.format_save_to_local, FileUtil.getInstance(getApplicationContext()).getImageDownloadRootPath()));

                } else {
                    showShortToast(getString(R.string.save_pic_failed));
                }
            }
        }.execute(url);
    }

    /**
     * 保存图片至本地
     *
     * @param path
     */
    private boolean savePic(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The connection attempt gives up after 5000 milliseconds; no read timeout is set
            // here.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Only an HTTP 200 reply is written; any other code falls through to return false.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                is = conn.getInputStream();
                // FileUtil derives the target file path from the picture URL.
                file = new File(FileUtil.getInstance(getApplicationContext()).getImageDownloadPath(path));
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int tmp;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((tmp = is.read(buf)) != -1) {
                    fos.write(buf, 0, tmp);
                }
                fos.flush();

                // The finally block still closes both streams after this return.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in connecting, reading or writing yields false, which onPostExecute
            // shows as the failed-save toast.
            return false;

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private class PicAdapter extends FragmentStatePagerAdapter {

        public PicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a list
            // replaced by setData is shown instead of stale fragments.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            BrowsePicGeneralFragment browsePicGeneralFragment = new BrowsePicGeneralFragment();
            // Each page gets the bean at its own index, and getCount keeps the position inside the
            // list.
            browsePicGeneralFragment.setPicInfoBean(mListPicInfo.get(position));
            return browsePicGeneralFragment;
        }

        @Override
        public int getCount() {
            return mListPicInfo == null ? 0 : mListPicInfo.size();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_browse_pic_general;
    }

    public void setData(List<PicInfoBean> listPicInfo) {
        if (mListPicInfo == null) {
            mListPicInfo = new ArrayList<>();
        }
        // Replaces the contents, so a null or empty argument leaves the list empty.
        mListPicInfo.clear();
        if (!GZUtils.isEmptyCollection(listPicInfo)) {
            mListPicInfo.addAll(listPicInfo);
        }

        // Fragment的切换
        mPicAdapter.notifyDataSetChanged();

        // 设置页面状态
        resetPageState();
    }

    public void addData(List<PicInfoBean> listPicInfo) {
        if (mListPicInfo == null) {
            mListPicInfo = new ArrayList<>();
        }
        if (!GZUtils.isEmptyCollection(listPicInfo)) {
            // Appends after the existing pictures, so the current positions stay valid.
            mListPicInfo.addAll(listPicInfo);
        }

        // Fragment的切换
        mPicAdapter.notifyDataSetChanged();

        // 设置页面状态
        resetPageState();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays a fade-out on exit, with no enter animation for the screen returned to.
        overridePendingTransition(0, R.anim.abc_fade_out);
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter from the pager before the base class teardown.
        mViewpager.setAdapter(null);
        super.onDestroy();
    }
}
