package com.velleria.zebratrade.base;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

/**
 * DialogFragment 基类（带生命周期绑定 bindToLifecycle）
 */
public class BaseDialogFragment extends RxDialogFragment {
}
