package com.evvator.djx.ui.fragment.general;

import com.evvator.djx.ui.fragment.base.BaseFragment;

/**
 * 各跳转大图fragment父类
 */
public abstract class BaseGeneralFragment extends BaseFragment {

}
