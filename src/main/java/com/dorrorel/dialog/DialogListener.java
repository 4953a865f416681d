/*
 * Callbacks for the dialog's confirm and cancel taps.
 */
package com.dorrorel.dialog;

//确定按钮监听接口类
public interface DialogListener {
	void onConfirm();
	void onCancel();
}
