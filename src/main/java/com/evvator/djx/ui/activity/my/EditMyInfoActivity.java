/*
 * Lets the user edit their profile fields and avatar, then submits all changes in one request.
 * initData fetches the profile record. fillViewData then fills a header (avatar and nickname) and
 * an eight-row list, and copies the record into one shared EditUserInfoParam. Each row opens a
 * wheel, address or input dialog whose callback updates both the row text and that shared param.
 * Every getEditParam call after the first enables the save button, which onBackPressed treats as
 * the unsaved-changes flag. A successful save posts the refresh events that the edits created and
 * finishes; cropped avatar files are deleted in onDestroy.
 */
package com.evvator.djx.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dhc.gallery.GalleryHelper;
import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.adapter.my.MyEditInfoActionAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.user.EditUserInfoParam;
import com.evvator.djx.bean.my.MyDetailInfoBean;
import com.evvator.djx.bean.my.MyEditInfoAction;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.database.deography.area.info.AreaInfo;
import com.evvator.djx.event.other.EditShipAddressEvent;
import com.evvator.djx.event.refresh.RefreshHomePageEvent;
import com.evvator.djx.event.refresh.RefreshUserInfoEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.HttpProxyApis;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.my.MyDetailInfoModel;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.utils.FileUtil;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.PictureCodeUtil;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.activity.pay.CourseBuyActivity;
import com.evvator.djx.ui.dialog.AddressSelectorDialog;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.BaseWheelDialog;
import com.evvator.djx.ui.dialog.BirthdayWheelDialog;
import com.evvator.djx.ui.dialog.GenderWheelDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.ui.dialog.GeneralInputDialog;
import com.evvator.djx.ui.dialog.GradeWheelDialog;
import com.evvator.djx.ui.dialog.MenuListAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 编辑我的资料
 */
public class EditMyInfoActivity extends BaseListActivity {

    /**
     * 保存
     */
    private Button                   mBtnSave;
    /**
     * Each row is a MyEditInfoAction whose id is a string resource id; handleAction and
     * showEditDialog switch on that id.
     */
    private MyEditInfoActionAdapter  mAdapter;
    /**
     * 头像
     */
    private ImageView                mImgHeader;
    /**
     * 昵称
     */
    private EditText                 mEtNickName;
    /**
     * 编辑用户的信息
     */
    private EditUserInfoParam        mEditUserParam         = null;
    /**
     * 裁剪图的路径 删除图片
     */
    private String                   mPicCropPath;
    /**
     * 头像路径
     */
    private List<String>             mListPic               = new ArrayList<>();
    // ==================================================
    // 用户修改时的选择器
    private GeneralInputDialog       mEditDialog;
    /**
     * 地址选择器
     */
    private AddressSelectorDialog    mAddressDialog         = null;
    /**
     * These dialogs are created on first use and reused afterwards; their listeners are attached
     * only when they are created.
     */
    private GradeWheelDialog         mGradeWheelDialog      = null;
    private GenderWheelDialog        mGenderWheelDialog     = null;
    private BirthdayWheelDialog      mBirthdayWheelDialog   = null;
    private GeneralDialog            mExitDialog            = null;
    /**
     * 首页刷新需要的参数
     */
    private RefreshHomePageEvent     mRefreshHomePageEvent  = null;
    /**
     * Stays null until the nickname is set to a non-blank value or a new avatar is cropped;
     * postRefreshUserInfoEvent posts it only when it is non-null.
     */
    private RefreshUserInfoEvent     mRefreshUserInfoEvent  = null;
    /**
     * 选中收货地址
     */
    private String                   mEditedShipAddress;
    /**
     * Shared by the avatar image and the save button; the listener is built with 800 and
     * dispatches on the clicked view's id in onDelayClick.
     */
    private View.OnClickListener     mOnClickListener       = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.img_header:
                    showCameraAlbumDialog();
                    break;
                case R.id.btn_save:
                    // 编辑用户的头像和信息
                    httpEditUserInfo();
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        mBtnSave = (Button) bindView(R.id.btn_save);
        // 1 = 纵向
        setLayoutManager(getLinearLayoutManager(1));
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
        mAdapter = new MyEditInfoActionAdapter(this);
        setAdapter(mAdapter);
        // getHeaderView also binds mImgHeader and mEtNickName, so it must run before fillViewData
        // uses them.
        getRecyclerView().addHeaderView(getHeaderView());
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBtnSave.setOnClickListener(mOnClickListener);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MyEditInfoAction data = mAdapter.getData(position);
                handleAction(data);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This is the only load; a failure shows the error state, and clicking that state retries
        // through onDataErrorClick.
        httpGetUsrInfo();
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setBackNavigation();
        setToolbarTitle(getString(R.string.edit_info));
        setEnableToolbarDivider(false);
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_my_info;
    }

    /**
     * 获取提交编辑的参数
     */
    private EditUserInfoParam getEditParam() {
        // Created once and then changed by every dialog callback, so all edits build up in this
        // one object until save.
        if (mEditUserParam == null) {
            mEditUserParam = new EditUserInfoParam();
        }

        // The button tag marks the first call. The first call (from setEditParams during load)
        // disables save, and every later call enables it. For example, load leaves save disabled;
        // picking a gender calls getEditParam again and enables it, so back now asks before
        // leaving.
        if (mBtnSave.getTag() == null) {
            mBtnSave.setTag(0);
            mBtnSave.setEnabled(false);
        } else {
            mBtnSave.setEnabled(true);
        }

        return mEditUserParam;
    }

    private void setEditParams(MyDetailInfoBean bean) {
        // Seeds the param with the loaded values so unchanged fields are resent as they were. The
        // avatar is not seeded; only hanPicCrop sets it, after a new crop.
        EditUserInfoParam editParam = getEditParam();
        editParam.setBirthday(GZUtils.formatNullString(bean.getBirthday()));
        editParam.setEmail(GZUtils.formatNullString(bean.getEmail()));
        editParam.setGender(GZUtils.formatNullString(bean.getGender()));
        // Grade goes into the param as its value, not its display name.
        editParam.setGrade(GZUtils.formatNullString(bean.getGradeValue()));
        editParam.setLiveAdcode(GZUtils.formatNullString(bean.getLiveAdcode()));
        editParam.setNickname(GZUtils.formatNullString(bean.getNickname()));
        editParam.setRealname(GZUtils.formatNullString(bean.getRealname()));
        editParam.setSchool(GZUtils.formatNullString(bean.getSchool()));
        editParam.setShipAddress(GZUtils.formatNullString(bean.getShipAddress()));
    }

    /**
     * 编辑用户信息
     */
    private void httpEditUserInfo() {

        // Sends the accumulated param; on failure the activity stays open with its edits kept, so
        // saving can be tried again.
        EditUserInfoParam editParam = getEditParam();
        HttpProxyApis.getInstance(getApplicationContext()).editUserInfo(editParam, new OnSimpleHttpStateListener<BaseModel>() {
            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_change), false);
            }

            @Override
            public void onSuccess(Call call, BaseModel model) {
                // Events are posted before myFinish; each post method returns early when its kind
                // of edit never happened.
                showShortToast(getString(R.string.success_change));
                // 刷新收货地址
                postShipAddressEvent();
                postRefreshHomePageEvent();
                postRefreshUserInfoEvent();
                myFinish();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // Shows the server message, or the generic failure text passed to formatMessage.
                showShortToast(formatMessage(error.getMessage(), getString(R.string.fail_operate)));
            }

            @Override
            public boolean onFinish() {
                dismissLoading();

                return isFinishing();
            }
        });


    }

    /**
     * 获取需要展示的条目
     */
    private List<MyEditInfoAction> getActionList(MyDetailInfoBean bean) {
        // When bean is null, every value stays null and the rows show no value.
        String name = null, sex = null, birthday = null,
                school = null, liveAddress = null,
                shipAddress = null, email = null, grade = null, classValue1 = null;
        if (bean != null) {
            name = bean.getRealname();
            sex = bean.getGender();
            birthday = bean.getBirthday();
            grade = bean.getGradeName();
            classValue1 = bean.getGradeValue();
            school = bean.getSchool();
            liveAddress = bean.getLiveAddress();
            shipAddress = bean.getShipAddress();
            email = bean.getEmail();
        }

        // Eight rows in a fixed display order; each id is the same string resource as the row's
        // title.
        List<MyEditInfoAction> listAction = new ArrayList<>(8);
        MyEditInfoAction actionName = new MyEditInfoAction(R.string.name, getString(R.string.name), name);
        MyEditInfoAction actionSex = new MyEditInfoAction(R.string.gender, getString(R.string.gender), sex);
        MyEditInfoAction actionBirthday = new MyEditInfoAction(R.string.birthday, getString(R.string.birthday), birthday);
        // The grade row keeps the display name as its value and the grade value as strId;
        // showGradeDialog reads both to preselect the wheel.
        MyEditInfoAction actionClass = new MyEditInfoAction(R.string.grade, getString(R.string.grade), grade, classValue1);
        MyEditInfoAction actionSchool = new MyEditInfoAction(R.string.my_school, getString(R.string.my_school), school);
        // This row displays the live address text, but only its adcode is submitted (see
        // showAddressDialog).
        MyEditInfoAction actionLiveAddress = new MyEditInfoAction(R.string.students_to_translate, getString(R.string.students_to_translate), liveAddress);
        MyEditInfoAction actionShipAddress = new MyEditInfoAction(R.string.my_shipping_address, getString(R.string.my_shipping_address), shipAddress);
        MyEditInfoAction actionEmail = new MyEditInfoAction(R.string.my_email, getString(R.string.my_email), email);
        listAction.add(actionName);
        listAction.add(actionSex);
        listAction.add(actionBirthday);
        listAction.add(actionClass);
        listAction.add(actionSchool);
        listAction.add(actionLiveAddress);
        listAction.add(actionShipAddress);
        listAction.add(actionEmail);
        return listAction;
    }

    private View getHeaderView() {
        View header = View.inflate(getApplicationContext(), R.layout.header_edit_my_info, null);
        mImgHeader = (ImageView) header.findViewById(R.id.img_header);
        mEtNickName = (EditText) header.findViewById(R.id.tv_nick_name);
        mImgHeader.setOnClickListener(mOnClickListener);
        return header;
    }

    /**
     * 填充页面数据
     */
    private void fillViewData(MyDetailInfoBean bean) {
        // Order matters. setEditParams makes the first getEditParam call, which disables save. The
        // watcher is added after setText, so loading the nickname does not count as an edit.
        mAdapter.setData(getActionList(bean));
        mEtNickName.setText(GZUtils.formatNullString(bean.getNickname()));
        GZUtils.displayImage(this, bean.getImageUrl(), mImgHeader, GZUtils.ImageLoadState.MY_HEADER);
        setEditParams(bean);
        // The loaded nickname is kept as the fallback for when the box is emptied.
        final String nickName = GZUtils.formatNullString(bean.getNickname());
        // 昵称改动时更新提交参数，为空则保留原昵称
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: "  " restores the loaded nickname and
                // creates no refresh event, yet still enables save through getEditParam. Any
                // non-blank text becomes the new nickname and marks user info for refresh.
                String newNickName = s.toString().trim();
                if (TextUtils.isEmpty(newNickName)) {
                    getEditParam().setNickname(nickName);
                } else {
                    getEditParam().setNickname(newNickName);
                    createRefreshUserEvent();
                }
            }
        });
    }

    private void createRefreshUserEvent() {
        // Created once; it is posted after a successful save only if an edit created it.
        if (mRefreshUserInfoEvent == null) {
            mRefreshUserInfoEvent = new RefreshUserInfoEvent();
        }
    }

    /**
     * 获取个人信息
     */
    private void httpGetUsrInfo() {

        HttpHelper httpHelper = getHttpHelper();
        Call<MyDetailInfoModel> myDetailInfo = httpHelper.getRequestApis().getMyDetailInfo();
        httpHelper.asyncCall(myDetailInfo, new OnSimpleHttpStateListener<MyDetailInfoModel>() {

            @Override
            public void onSuccess(Call call, MyDetailInfoModel model) {
                MyDetailInfoBean info = model.getData();
                // A successful response with no data is shown as an error, the same as a failed
                // call.
                if (info == null) {
                    toError();
                    return;
                }

                fillViewData(info);
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                toError();
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }
        });
    }

    @Override
    protected void onDataErrorClick() {
        // Retrying runs the whole load again.
        httpGetUsrInfo();
    }

    /**
     * 选中地址
     */
    private void showAddressDialog(final MyEditInfoAction action) {
        if (action == null) {
            return;
        }
        // The dialog and its listener are created once, so the listener writes into the action
        // passed on that first call.
        if (mAddressDialog == null) {
            mAddressDialog = new AddressSelectorDialog(this);
            mAddressDialog.setOnSelectListener(new AddressSelectorDialog.OnSelectListener() {
                @Override
                public void onSelectFinish(AreaInfo result, String[] stringList) {
                    // Joins the selected level names with spaces; if that gives an empty string,
                    // the AreaInfo's own address is shown instead.
                    String address = mAddressDialog.formatTabsTitle(" ", stringList);

                    if (TextUtils.isEmpty(address)) {
                        address = result.getAddress();
                    }
                    action.setValue(address);
                    mAdapter.notifyDataSetChanged();

                    // Only the area code goes into the param; the text is only for display.
                    getEditParam().setLiveAdcode(result.getCode());
                }
            });
        }
        mAddressDialog.show();
    }

    /**
     * 选择年级
     *
     * @param action
     */
    private void showGradeDialog(final MyEditInfoAction action) {
        if (mGradeWheelDialog == null) {
            mGradeWheelDialog = new GradeWheelDialog(this);
            mGradeWheelDialog.setOnWheelListener(new BaseWheelDialog.OnWheelListener() {
                @Override
                public void onFinish(String result, Object... vars) {
                    // The wheel's first extra is cast to GradeSubjectBean: its name is shown and
                    // its value is submitted.
                    GradeSubjectBean bean = (GradeSubjectBean) vars[0];
                    action.setValue(bean.getItemName());
                    action.setStrId(bean.getItemValue());
                    mAdapter.notifyDataSetChanged();
                    getEditParam().setGrade(bean.getItemValue());

                    // Replaced on each pick, so only the last grade is used;
                    // postRefreshHomePageEvent also writes it into the cached user info.
                    mRefreshHomePageEvent = new RefreshHomePageEvent(true, bean.getItemName(), bean.getItemValue());
                }
            });
        }
        mGradeWheelDialog.show();
        // Preselection runs after show, using the row's current name and value.
        mGradeWheelDialog.setSelect(new GradeSubjectBean(action.getValue(), action.getStrId()));
    }


    private void showGenderDialog(final MyEditInfoAction action) {
        if (mGenderWheelDialog == null) {
            mGenderWheelDialog = new GenderWheelDialog(this);
            mGenderWheelDialog.setOnWheelListener(new BaseWheelDialog.OnWheelListener() {
                @Override
                public void onFinish(String result, Object... vars) {
                    // The wheel's first extra is the gender string, which is both shown and
                    // submitted unchanged.
                    String gender = (String) vars[0];
                    action.setValue(gender);
                    mAdapter.notifyDataSetChanged();
                    getEditParam().setGender(gender);
                }
            });
        }
        mGenderWheelDialog.show();
        // Preselects the row's current gender text.
        mGenderWheelDialog.setSelect(action.getValue());
    }


    private void showBirthdayDialog(final MyEditInfoAction action) {
        if (mBirthdayWheelDialog == null) {
            mBirthdayWheelDialog = new BirthdayWheelDialog(this);
            // The separator is set once, at creation; the result string is stored and submitted
            // unchanged.
            mBirthdayWheelDialog.setSeparator("/");
            mBirthdayWheelDialog.setOnWheelListener(new BaseWheelDialog.OnWheelListener() {
                @Override
                public void onFinish(String result, Object... vars) {
                    action.setValue(result);
                    mAdapter.notifyDataSetChanged();
                    getEditParam().setBirthday(result);
                }
            });
        }
        mBirthdayWheelDialog.show();
        // Preselects from the row's text, which on first open is the loaded birthday.
        mBirthdayWheelDialog.setSelectDate(action.getValue());
    }


    /**
     * 编辑的对话框
     *
     * @param bean
     */
    private void showEditDialog(final MyEditInfoAction bean) {
        if (mEditDialog == null) {
            mEditDialog = new GeneralInputDialog(this);
        }
        // Email and shipping address get their own input types; name and school fall through to
        // the plain input.
        switch (bean.getId()) {
            case R.string.my_email:
                mEditDialog.show(GeneralInputDialog.InputType.Email);
                break;
            case R.string.my_shipping_address:
                mEditDialog.show(GeneralInputDialog.InputType.Address);
                break;
            case R.string.name:

            case R.string.my_school:

            default:
                mEditDialog.show();
                break;
        }
        // The listener is replaced on every open, so onOK writes to the row that opened the
        // dialog.
        mEditDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
            @Override
            public void onOK() {
                // The text is used as typed, with no trimming, and an empty string is accepted.
                String newName = mEditDialog.getMessage().toString();
                bean.setValue(newName);
                mAdapter.notifyDataSetChanged();
                // 输入的提交结果

                switch (bean.getId()) {
                    case R.string.my_email:
                        getEditParam().setEmail(newName);
                        break;
                    case R.string.my_school:
                        getEditParam().setSchool(newName);
                        break;
                    case R.string.my_shipping_address:
                        getEditParam().setShipAddress(newName);
                        // Kept separately so postShipAddressEvent can pass the new address to the
                        // purchase screen.
                        mEditedShipAddress = newName;
                        break;
                    case R.string.name:
                        getEditParam().setRealname(newName);
                        break;

                    default:
                        break;
                }


            }
        });
        // The title and current value are set after show.
        mEditDialog.setTitle(bean.getTitle());
        mEditDialog.setMessage(bean.getValue());
    }

    /**
     * 根据不同的引起处理事件
     *
     * @param item
     */
    private void handleAction(MyEditInfoAction item) {
        // A row whose id matches none of these cases does nothing.
        switch (item.getId()) {
            case R.string.grade:
                // 打开年级
                showGradeDialog(item);
                break;
            case R.string.gender:
                // 选择性别
                showGenderDialog(item);
                break;
            case R.string.birthday:
                // 选择生日
                showBirthdayDialog(item);
                break;
            case R.string.my_school:

            case R.string.my_shipping_address:

            case R.string.my_email:

            case R.string.name:
                // 姓名、学校、收货地址、邮箱通过输入框编辑
                showEditDialog(item);
                break;
            case R.string.students_to_translate:
                // 打开地址窗口
                showAddressDialog(item);
                break;
            default:
                break;
        }
    }

    /**
     * 处理 相册和相机的返回结果
     *
     * @param type 0-代表相册 1-代表拍照
     */
    private void hanPicCrop(Intent data, int type) {
        // Relies on mPicCropPath having been set in showCameraAlbumDialog before the gallery
        // opened. If the cropped file was not written, the user is told and nothing changes.
        if (TextUtils.isEmpty(mPicCropPath) ||
                !FileUtil.getInstance(getApplicationContext()).existsFile(mPicCropPath)) {
            // 如果文件不存在
            showLongToast(getString(R.string.empty_take_photo));
            return;
        }
        // 设置头像
        getEditParam().setAvatar(mPicCropPath);
        // Shows the local file at once; the param carries this local path as the avatar.
        GZUtils.displayImage(this, mPicCropPath, mImgHeader, null);
        createRefreshUserEvent();
    }

    /**
     * 拍照图片处理
     *
     * @param data
     */
    public void handleCamera(Intent data) {
        // Camera result, reached from onActivityResult with request code 90.
        hanPicCrop(data, 1);
    }

    /**
     * 从相册选择图片
     *
     * @param data
     */
    public void handlePickPhotos(Intent data) {
        // Album result, reached from onActivityResult with request code 20.
        hanPicCrop(data, 0);
    }

    /**
     * 显示相机 相册对话框
     */
    public void showCameraAlbumDialog() {
        List<MenuListAlertDialog.MenuBean> beanList = new ArrayList<>();
        beanList.add(new MenuListAlertDialog.MenuBean(R.string.select_album, getString(R.string.select_album)));
        beanList.add(new MenuListAlertDialog.MenuBean(R.string.select_camera, getString(R.string.select_camera)));
        boolean isBottom = true;
        MenuListAlertDialog dialog = showMenuDialog(beanList, isBottom);
        // showMenuDialog can return null, in which case there is no menu to wire.
        if (dialog == null) {
            return;
        }

        dialog.setOnSelectMenuListener(new MenuListAlertDialog.OnSelectMenuListener() {
            @Override
            public void onSelect(MenuListAlertDialog.MenuBean menuBean, boolean isDismiss) {
                // Dismissing without a choice returns early, so no path is generated.
                if (isDismiss) {
                    return;
                }
                // A new crop target is made for each choice and recorded in mListPic, so onDestroy
                // deletes every one, including abandoned attempts.
                mPicCropPath = PictureCodeUtil.generatePicPath(getApplicationContext());
                mListPic.add(mPicCropPath);
                switch (menuBean.getId()) {

                    case R.string.select_album:
                        // 相册: type 0, requestCode 20
                        GalleryHelper.with(getCurrentActivity())
                                .type(0)
                                .requestCode(20)
                                .singlePhoto()
                                .isNeedCropWithPath(mPicCropPath)
                                .execute();
                        break;
                    case R.string.select_camera:
                        // 拍照: type 1, requestCode 90
                        GalleryHelper.with(getCurrentActivity())
                                .type(1)
                                .requestCode(90)
                                .isNeedCropWithPath(mPicCropPath)
                                .execute();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 删除图片
     */
    private void deletePic() {
        // Nothing to do when no crop path was ever generated.
        if (GZUtils.isEmptyCollection(mListPic)) {
            return;
        }
        // Deletion runs on its own thread, so onDestroy does not wait on file I/O.
        Thread thread = new Thread() {
            @Override
            public void run() {
                for (String path : mListPic) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    File file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    try {
                        // Empty or missing paths are skipped; a failed delete is only printed.
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        thread.start();
    }

    private void showExitDialog() {
        // Created once; OK leaves the screen without saving.
        if (mExitDialog == null) {
            mExitDialog = new GeneralDialog(this);
            mExitDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    myFinish();
                }
            });
        }
        mExitDialog.show();
        // The message and button text are set after show.
        mExitDialog.setMessage(R.string.confirm_exit_unSave);
        mExitDialog.setButtonOkText(getApplicationContext().getString(R.string.exit));
    }

    /**
     * 购买页面选中的收货地址，需要刷新
     */
    private void postShipAddressEvent() {
        // Posts only if the shipping address was edited in the input dialog and this screen was
        // entered from CourseBuyActivity.
        if (TextUtils.isEmpty(mEditedShipAddress)) {
            return;
        }

        String name = getEnterActivityName();
        if (!CourseBuyActivity.class.getName().equals(name)) {
            return;
        }

        getEventBus().post(new EditShipAddressEvent(mEditedShipAddress));
    }


    private void postRefreshHomePageEvent() {
        if (mRefreshHomePageEvent == null) {
            return;
        }

        // The grade goes into both the profile and home-page grade fields of the cached user info;
        // then the event is posted and the cache is saved.
        UserInfoBean userInfo = getUserInfo();
        String gradeId = mRefreshHomePageEvent.getGradeId();
        String gradeName = mRefreshHomePageEvent.getGradeName();
        userInfo.setGradeValue(gradeId);
        userInfo.setGradeName(gradeName);

        userInfo.setHomeGradeName(gradeName);
        userInfo.setHomeGradeValue(gradeId);
        getEventBus().post(mRefreshHomePageEvent);
        AppCacheControl.getInstance(getApplicationContext()).setUserInfo(userInfo);

    }


    private void postRefreshUserInfoEvent() {
        if (mRefreshUserInfoEvent == null) {
            return;
        }
        getEventBus().post(mRefreshUserInfoEvent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 20 and 90 match those passed to GalleryHelper; other codes and cancelled results
        // are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // 裁剪完成的回调
        if (requestCode == 90 && resultCode == Activity.RESULT_OK) {
            // 拍照完成
            handleCamera(data);
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // 相册选择
            handlePickPhotos(data);
        }
    }

    @Override
    public void onBackPressed() {
        // An enabled save button means some edit went through getEditParam after load, so leaving
        // asks first.
        if (mBtnSave.isEnabled()) {
            // 有改动的情况下保存
            showExitDialog();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // Cropped files are removed whether or not the save went through.
        super.onDestroy();
        // 删除图片
        deletePic();
    }
}
