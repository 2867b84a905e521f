/*
 * Shows a message in a dialog whose only content is a TextView built in code, with no layout
 * resource; calling showMessage again replaces the text.
 */
package com.zenravex.datasdk.frame.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * 显示一条消息的对话框
 */
public class MessageDialog extends Dialog {

	private TextView messageView;

	public MessageDialog(Context context) {
		super(context);
		messageView = new TextView(context);
		setContentView(messageView);
	}

	public void showMessage(String message) {
		messageView.setText(message);
		show();
	}
}
