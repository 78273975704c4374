/*
 * Builds and shows a custom alert dialog in the held activity, with a message and up to three
 * buttons. Each popDialog overload packs parallel arrays of button view ids, labels and Service
 * callbacks, turning string resource ids into text where given. It then hands them to
 * popDialogBase along with the layout chosen at construction. popDialogBase shows the dialog,
 * inflates that layout and fills in the message. It wires each listed button so that a tap cancels
 * the dialog and then runs its Service. Buttons whose ids are not listed, such as pop_no in the
 * two-button forms, stay as the layout defines them.
 */
package com.android.base.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.base.R;
import com.java.common.service.Service;

public class PopDialogService {
	private Activity activity;
	private int layoutId;
	/**
	 * Layout used by the one-argument constructor; any layout passed in instead must contain a
	 * TextView with id pop_content and every button id it is asked to wire.
	 */
	private static int defaultLayoutId = R.layout.pop;

	public PopDialogService(Activity activity) {
		this.activity = activity;
		this.layoutId = defaultLayoutId;
	}

	public PopDialogService(Activity activity, int layoutId) {
		this.activity = activity;
		this.layoutId = layoutId;
	}

	/**
	 * Three-button form whose labels are string resource ids, resolved through the activity's
	 * resources before the dialog is built.
	 */
	public AlertDialog popDialog(String showContent, int sureTextId,
			int noTextId, int cancelTextId, Service sureService,
			Service noService, Service cancelService, int contentGravity) {
		int[] ids = { R.id.pop_sure, R.id.pop_no, R.id.pop_cancle };
		Service[] services = { sureService, noService, cancelService };
		String[] textHints = { activity.getResources().getString(sureTextId),
				activity.getResources().getString(noTextId),
				activity.getResources().getString(cancelTextId) };
		return popDialogBase(showContent, ids, textHints, services,
				this.layoutId, contentGravity);
	}

	public AlertDialog popDialog(String showContent, String sureText,
			String noText, String cancelText, Service sureService,
			Service noService, Service cancelService, int contentGravity) {
		int[] ids = { R.id.pop_sure, R.id.pop_no, R.id.pop_cancle };
		Service[] services = { sureService, noService, cancelService };
		String[] textHints = { sureText, noText, cancelText };
		return popDialogBase(showContent, ids, textHints, services,
				this.layoutId, contentGravity);
	}

	/**
	 * Same as the string three-button form, but the message is always centred.
	 */
	public AlertDialog popDialog(String showContent, String sureText,
			String noText, String cancelText, Service sureService,
			Service noService, Service cancelService) {
		int[] ids = new int[] { R.id.pop_sure, R.id.pop_no, R.id.pop_cancle };
		Service[] services = new Service[] { sureService, noService,
				cancelService };
		String[] textHints = new String[] { sureText, noText, cancelText };
		return popDialogBase(showContent, ids, textHints, services,
				this.layoutId, Gravity.CENTER);
	}

	/**
	 * Two-button form in which the message is also given as a string resource id.
	 */
	public AlertDialog popDialog(int showContentId, int sureTextId,
			int cancelTextId, Service sureService, Service cancelService,
			int contentGravity) {
		int[] ids = { R.id.pop_sure, R.id.pop_cancle };
		Service[] services = { sureService, cancelService };
		String[] textHints = { activity.getResources().getString(sureTextId),
				activity.getResources().getString(cancelTextId) };
		String content = activity.getResources().getString(showContentId);
		return popDialogBase(content, ids, textHints, services, this.layoutId,
				contentGravity);
	}

	public AlertDialog popDialog(String showContent, String sureText,
			String cancelText, Service sureService, Service cancelService,
			int contentGravity) {
		int[] ids = { R.id.pop_sure, R.id.pop_cancle };
		Service[] services = { sureService, cancelService };
		String[] textHints = { sureText, cancelText };

		return popDialogBase(showContent, ids, textHints, services,
				this.layoutId, contentGravity);
	}

	public AlertDialog popDialog(String showContent, String sureText,
			String cancelText, Service sureService, Service cancelService) {
		int[] ids = new int[] { R.id.pop_sure, R.id.pop_cancle };
		Service[] services = new Service[] { sureService, cancelService };
		String[] textHints = new String[] { sureText, cancelText };

		return popDialogBase(showContent, ids, textHints, services,
				this.layoutId, Gravity.CENTER);
	}

	/**
	 * Returns null without showing anything when no activity is held. textHints and services are
	 * read at the same index as ids, so both need at least ids.length entries. A null label hides
	 * that button with GONE, and a null Service makes the button only close the dialog. The
	 * layoutId argument, not the field, picks the layout.
	 */
	public AlertDialog popDialogBase(String showContent, int[] ids,
			String[] textHints, final Service[] services, int layoutId,
			int contentGravity) {
		if (activity != null) {
			final AlertDialog alertDialog = new AlertDialog.Builder(
					activity).create();

			// Any exception from show() is swallowed, so the dialog is still filled and returned
			// even if it never appeared.
			try {
				alertDialog.show();
			} catch (Exception e1) {
			}
			LayoutInflater factory = LayoutInflater.from(activity);
			View view = factory.inflate(layoutId, null);
			TextView content = (TextView) view.findViewById(R.id.pop_content);
			content.setGravity(contentGravity);
			content.setText(showContent);
			ViewService viewService = new ViewService(view);
			for (int i = ids.length - 1; i >= 0; i--) {
				final Service service = services[i];
				final AlertDialog dialog = alertDialog;

				TextView v = (TextView) viewService.getViewById(ids[i],
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog is cancelled before the callback runs, and the
								// callback receives null; its exceptions are printed and do not
								// propagate.
								dialog.cancel();
								if (service != null) {
									try {
										service.service(null);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
				if (v != null) {
					String text = textHints[i];
					if (text != null) {
						v.setText(text);
						v.setVisibility(View.VISIBLE);
					} else {
						v.setVisibility(View.GONE);
					}
				}

			}
			// Set after show() so the inflated layout replaces the window content of the dialog
			// the builder created.
			alertDialog.getWindow().setContentView(view);
			return alertDialog;
		}
		return null;
	}
}
