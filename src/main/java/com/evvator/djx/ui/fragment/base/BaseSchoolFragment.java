/*
 * Base for tabs of the school detail screen. A RefreshSchoolInfoEvent delivered through EventBus
 * is forwarded to an overridable hook. It keeps a loading flag and passes formatting and the
 * arts/science and year pickers to the SchoolDetailActivity host. It owns one reusable batch
 * picker dialog.
 */
package com.evvator.djx.ui.fragment.base;

import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.event.entry.RefreshSchoolInfoEvent;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.entry.school.SchoolDetailActivity;
import com.evvator.djx.ui.dialog.GeneralOneWheelDialog;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseSchoolFragment extends BaseListFragment {
	/**
	 * Only setIsLoading changes this flag and only isLoading reads it.
	 */
	private boolean mIsLoading = false; // 标记数据是否正在加载
	private GeneralOneWheelDialog mBatchDialog = null;

	@Subscribe
	public void onEvent(RefreshSchoolInfoEvent event) {
		onRefreshSchoolInfo(event);
	}

	protected void onRefreshSchoolInfo(RefreshSchoolInfoEvent event) {
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	protected boolean isLoading() {
		return mIsLoading;
	}

	protected void setIsLoading(boolean isLoading) {
		mIsLoading = isLoading;
	}

	/**
	 * Every helper below goes through the host returned here.
	 */
	protected SchoolDetailActivity getParentActivity() {
		return getParentActivity(SchoolDetailActivity.class);
	}

	protected String checkoutStrDouble(String js) {
		return getParentActivity().checkoutStrDouble(js);
	}


	protected void showArtsScienceDialog(TextView textView, GeneralOneWheelDialog.OnWheelListener listener) {
		getParentActivity().showArtsScienceDialog(textView, listener);
	}

	protected void showYearDialog(TextView textView, GeneralOneWheelDialog.OnWheelListener listener) {
		getParentActivity().showYearDialog(textView, listener);
	}

	public void showBatchDialog(final TextView textView, String title, Map<String, String> data, final GeneralOneWheelDialog.OnWheelListener listener) {
		// An empty map returns early, so no dialog is created or shown.
		if (GZUtils.isEmptyMap(data)) {
			return;
		}
		// The dialog is created once. Its finish callback is set on every call, so it updates this
		// call's textView and listener.
		if (mBatchDialog == null){
			mBatchDialog = new GeneralOneWheelDialog(getActivity());
			mBatchDialog.setCyclic(false);
		}
		mBatchDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, String>() {

			@Override
			public void onFinish(String selectedName, String selectedCode) {
				if (listener != null) {
					listener.onFinish(selectedName, selectedCode);
				}
				if (textView != null) {
					textView.setText(selectedName);
				}
			}
		});
		// The title and the current selection are applied after show(). A null title falls back to
		// R.string.select_batch, and the selection is matched from the text view's current text.
		mBatchDialog.setData(data);
		mBatchDialog.show();
		if (title == null){
			mBatchDialog.setWheelTitle(getString(R.string.select_batch));
		} else {
			mBatchDialog.setWheelTitle(title);
		}
		if (textView != null) {
			mBatchDialog.setSelectCurrent(textView.getText().toString());
		}
	}

	public void showBatchDialog(TextView textView, Map<String, String> data, GeneralOneWheelDialog.OnWheelListener listener) {
		if (GZUtils.isEmptyMap(data)) {
			return;
		}
		// The empty-map check repeats the one in the four-argument overload; a null title selects
		// the default title there.
		showBatchDialog(textView, null,data, listener);
	}
}
