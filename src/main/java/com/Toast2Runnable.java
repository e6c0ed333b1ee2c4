/*
 * Shows the app's name from the string resources as a short toast, using the context that
 * GameActivity.getContext() returns when the runnable runs.
 */
package com;

import android.content.Context;
import android.widget.Toast;

import com.brivira.feijidazhan.R;

import org.haxe.lime.GameActivity;

final class Toast2Runnable implements Runnable {

	@Override
	public void run() {
		Context context = GameActivity.getContext();
		Toast.makeText(context, context.getString(R.string.app_name), Toast.LENGTH_SHORT).show();
	}
}
