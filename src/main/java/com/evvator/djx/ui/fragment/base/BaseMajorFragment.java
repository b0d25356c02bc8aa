/*
 * Base for fragments that show a nested list of majors. It sets a vertical layout and a divider,
 * then fetches the list for a major code. The nested MajorBean lists are turned into a ListTree on
 * an IO thread, and a ProfessionalAdapter is then installed on the main thread. On an empty or
 * failed response, the error page appears only when nothing is shown yet.
 */
package com.evvator.djx.ui.fragment.base;

import android.support.annotation.StringRes;
import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.professional.ProfessionalAdapter;
import com.evvator.djx.bean.entry.major.MajorBean;
import com.evvator.djx.bean.entry.major.MajorListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.major.MajorListParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.model.entry.major.MajorModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.entry.professional.ProfessionBooksActivity;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;
import com.evvator.djx.widget.views.recyclerview.tree.ListTree;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;

public abstract class BaseMajorFragment extends BaseListFragment {

	@Override
	protected void initComponent(View view) {
		// Super runs first so getRecyclerView returns the bound list; the list is used without a
		// null check, so the layout must contain R.id.ry.
		super.initComponent(view);
		GZXRecyclerView gzxRecyclerView = getRecyclerView();
		gzxRecyclerView.verticalLayoutManager(getActivity().getApplicationContext());
		gzxRecyclerView.addItemDecoration(getHorizontalDividerItemDecoration(null));
	}

	/**
	 * 获取专业列表
	 *
	 * @param majorCode 通过专业编码去获取专业列表
	 */
	protected void httpGetList(String majorCode, OnHttpStateListener listener) {
		HttpHelper helper = getHttpHelper();
		helper.asyncCall(helper.getRequestApis().getMajorList(new MajorListParam(majorCode)), listener);
	}

	/**
	 * 获取专业列表
	 *
	 * @param majorCode 通过专业编码去获取专业列表
	 */
	protected void httpGetList(String majorCode) {
		// An empty or null response is handled like a failure: the error page appears only when no
		// rows are shown, so older data survives.
		httpGetList(majorCode, new OnSimpleHttpStateListener<MajorModel>() {
			@Override public void onSuccess(Call call, MajorModel majorModel) {
				MajorListBean majorData = majorModel.getData();
				if (majorData == null || GZUtils.isEmptyCollection(majorData.getMajorList())) {
					if (isEmptyData()) {
						toError();
					}
					return;
				}
				setData(majorData.getMajorList());
			}

			@Override public void onFailure(Call call, HttpErrorBean errorBean) {
				// 这里加了这个if判断是为了解决，如果是刷新失败，则不覆盖旧的数据
				if (isEmptyData()) {
					toError();
				}
			}

			@Override public boolean onFinish() {
				return isFinishing();
			}
		});
	}

	/**
	 * 获取对应专业的专业代码
	 */
	protected String getMajorCode(@StringRes int nameId) {
		// Looks up the string for nameId as the key in the parent activity's major map and casts
		// the value to String.
		String majorCode = (String) getParentActivity(ProfessionBooksActivity.class).getMajorData().get(getString(nameId));
		return majorCode;
	}

	protected void setData(final List<MajorBean> list) {
		// The tree is built on an IO thread (subscribeOn) and the adapter is set on the main
		// thread (observeOn).
		Observable.create(new ObservableOnSubscribe<ListTree>() {
			@Override public void subscribe(ObservableEmitter<ListTree> e) throws Exception {
				e.onNext(parse2TreeList(list, null, null));
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<ListTree>() {
			@Override public void accept(ListTree gaokaoProfessionArtsBeanListTree) throws Exception {
				getRecyclerView().setAdapter(new ProfessionalAdapter(gaokaoProfessionArtsBeanListTree, getActivity()));
				toMain();
			}
		});
	}

	/**
	 * Walks depth-first and adds each parent before its children. Null items are skipped, and a
	 * null or empty list returns listTree unchanged. Example: major A with leaf children B and C
	 * adds A as an expandable node using group1_profession, then adds B and C under A as
	 * non-expandable nodes using group_last_profession.
	 */
	protected ListTree parse2TreeList(List<MajorBean> list, ListTree<MajorBean> listTree, ListTree.TreeNode parent) {
		if (GZUtils.isEmptyCollection(list)) {
			return listTree;
		}
		if (listTree == null) {
			listTree = new ListTree<>();
		}
		for (MajorBean v : list) {
			if (v == null){
				continue;
			}
			List<MajorBean> majorList = v.getMajorList();
			final boolean empty = GZUtils.isEmptyCollection(majorList);
			int p = empty ? R.layout.group_last_profession : R.layout.group1_profession;
			ListTree<MajorBean>.TreeNode treeNode = listTree.addNode(parent, v, p);
			treeNode.setExpandable(!empty);
			parse2TreeList(majorList, listTree, treeNode);
		}
		return listTree;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
