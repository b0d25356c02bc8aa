/*
 * Shows a text input dialog with OK and Cancel buttons. OK is enabled only when the text differs
 * from the preset message, is non-empty, and passes the check for the current InputType.
 * initComponent inflates the layout, wires both buttons to one MyOnClickListener, and installs the
 * watcher that keeps OK in step with the text, while setMessage records the preset text that
 * counts as unchanged. On first setup the field gets focus and the keyboard after a delay, and
 * each dismiss resets the input type to Normal.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.support.utils.GZUtils;

public class GeneralInputDialog extends BaseAlertDialog {

	private EditText mEtMessage = null;
	private TextView  mTvTitle = null;
	private ViewGroup mLayoutTitle = null;
	private TextView mBtnOk = null;
	private TextView mBtnCancel = null;
	/**
	 * Resource id last given to setMessage(int); setMessage(CharSequence) resets it to 0, so
	 * getMessageResId reports 0 after a plain string was set.
	 */
	private int mMessageResId = 0;
	/**
	 * 如果输入类型不是普通类型，会有验证。
	 * 
	 */
	private InputType mInputType = InputType.Normal;
	/**
	 * Text last passed to setMessage; while the field equals it OK stays disabled, so the user
	 * must change the preset text before confirming.
	 */
	private CharSequence mInitMessage="";
	
	public enum InputType {
		Normal,
		Email,
		Address
	}

	public GeneralInputDialog(Context context) {
		super(context);
		mAlertDialog.setCancelable(true);

	}
	
	protected 
	void initSoftInput() {
		Window window = mAlertDialog.getWindow();  
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	
	@Override
	public void show() {
		super.show();
		// OK is disabled and the field cleared on every show; setting empty text also fires the
		// watcher, whose empty check keeps OK disabled.
		mBtnOk.setEnabled(false);
		mEtMessage.setText("");
	}
	
	public void show(InputType inputType) {
		this.show();
		// The type is stored after show(); the field is empty at that point, and later edits are
		// validated against the new type.
		this.mInputType = inputType;
	}
	
	public String getInputText(){
		return mEtMessage.getText().toString();
	}
	
	private void firstShowInput() {
		// The tag is set when the delayed task runs, so calls after that return at once.
		if (mEtMessage.getTag() != null) {
			return;
		}
		// Focus, focusability and getActivity().showKeyBoard() run 200 ms after this call, posted
		// on the EditText.
		mEtMessage.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mEtMessage.setTag(0);
				mEtMessage.setFocusable(true);
				mEtMessage.setFocusableInTouchMode(true);
				mEtMessage.requestFocus();
				getActivity().showKeyBoard();
			}
		}, 200);
	}
	
	@Override
	protected void initComponent(Window window) {
		if (window == null)
			return;
		AlertUtils.setAlertMarginLR(mAlertDialog, mContext, GZUtils.dp2px(mContext, 32.0F));
		window.setContentView(R.layout.alert_general_input_ok_cancel);
		mLayoutTitle = (ViewGroup)window.findViewById(R.id.layout_title);
		mTvTitle = (TextView)window.findViewById(R.id.tv_title);
		mEtMessage = (EditText)window.findViewById(R.id.et_message);
		mBtnOk = (TextView)window.findViewById(R.id.btn_ok);
		mBtnCancel = (TextView)window.findViewById(R.id.btn_cancel);
		MyOnClickListener onClickListener = new MyOnClickListener();
		mBtnOk.setOnClickListener(onClickListener);
		mBtnCancel.setOnClickListener(onClickListener);
		initSoftInput();
		// Resetting on dismiss means a later plain show() validates as Normal unless
		// show(InputType) sets another type.
		mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				mInputType = InputType.Normal;
			}
		});
		mEtMessage.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				boolean enable = true;
				String newStr = s.toString();
				// Checks run in order: text equal to the preset disables OK, then empty text
				// disables OK, then the type rule decides. Example: with Address, "12 Main St" has
				// 10 characters and fails length > 10, while "12 Main St." with 11 passes.
				if (newStr.equals(mInitMessage.toString())) {
					mBtnOk.setEnabled(false);
					return;
				}
				if (TextUtils.isEmpty(newStr)) {
					mBtnOk.setEnabled(false);
					return;
				}
				switch (mInputType) {
				case Email:
					enable = GZUtils.isEmail(newStr);
					break;
				case Address:
					enable = newStr.length() > 10;
					break;
				case Normal:
				default:
					break;
				}
				mBtnOk.setEnabled(enable);
			}
		});
		firstShowInput();
	}
	
	public void clearInputText() {
		mEtMessage.setText("");
	}
	
	public void setButtonOkText(CharSequence ok) {
		if (TextUtils.isEmpty(ok))
			return;
		mBtnOk.setText(ok);
	}
	
	public void setButtonCancelText(CharSequence cancel) {
		if (TextUtils.isEmpty(cancel))
			return;
		mBtnCancel.setText(cancel);
	}
	
	/**
	 * A null title hides the whole title bar; any other value, even an empty one, shows it.
	 */
	public void setTitle(CharSequence title) {
		if (title == null) {
			mLayoutTitle.setVisibility(View.GONE);
			return;
		}
		mLayoutTitle.setVisibility(View.VISIBLE);
		mTvTitle.setText(title);
	}
	
	/**
	 * Puts the cursor after the last character and focuses the field; empty text returns early
	 * without requesting focus.
	 */
	private void moveCurEnd(EditText editText) {
		if (editText == null)
			return;
		String strContent = editText.getText().toString();
		if (TextUtils.isEmpty(strContent))
			return;
		try {
			editText.setSelection(editText.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		editText.requestFocus();

	}
	
	public void setMessage(CharSequence msg) {
		mMessageResId = 0;
		// A null message clears both the field and the preset, so any non-empty text can then
		// enable OK, subject to the type rule.
		if (msg == null) {
			mEtMessage.setText("");
			mInitMessage = "";
			return;
		}
		this.mInitMessage = msg;
		mEtMessage.setText(msg);
		this.moveCurEnd(mEtMessage);
	}
	
	public void setHintText(String hintText){
		if(mEtMessage == null || hintText == null)
			return;
		mEtMessage.setHint(hintText);
	}
	
	public void setMessage(@StringRes int msgResId) {
		setMessage(mContext.getString(msgResId));
		// The string overload zeroes mMessageResId, so the id must be stored after that call.
		mMessageResId = msgResId;
	}
	
	public CharSequence getMessage() {
		return mEtMessage.getText();
	}
	
	public int getMessageResId() {
		return mMessageResId;
	}
	
	@Override
	protected boolean enableHandleLand() {
		return true;
	}
	
	/**
	 * Lets callers implement only the remaining callbacks of OnAlertDialogClickListener; onCancel
	 * and onFlexible do nothing here.
	 */
	public static  abstract class SimpleOnClickListener implements OnAlertDialogClickListener {

		@Override
		public void onCancel() {
		}

		@Override
		public void onFlexible(View v) {
		}
		
	}
}
