/*
 * Fills a prepared layout of up to ten radio slots with labels and links each label to its radio
 * button. Slot i uses the i-th entries of the fixed radio and text id arrays. radio() shows one
 * slot per name, checks the default slot and hooks the caller's listener to the RadioGroup with id
 * dataType.
 */
package com.android.base.service;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.base.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioService {
	private static int[] ids = { R.id.dataType1, R.id.dataType2,
			R.id.dataType3, R.id.dataType4, R.id.dataType5, R.id.dataType6,
			R.id.dataType7, R.id.dataType8, R.id.dataType9, R.id.dataType10 };
	private static int[] texts = { R.id.text1, R.id.text2, R.id.text3,
			R.id.text4, R.id.text5, R.id.text6, R.id.text7, R.id.text8,
			R.id.text9, R.id.text10 };
	/**
	 * Maps each radio id to its slot index. It is static and every constructor refills it with the
	 * same pairs, so repeated construction changes nothing.
	 */
	public static Map<Integer, Integer> idToIndex = new HashMap<Integer, Integer>();
	private final String tag = getClass().getName();

	public RadioService() {
		init();
	}

	private void init() {
		for (int i = 0; i < ids.length; i++) {
			idToIndex.put(ids[i], i);
		}
	}

	/**
	 * names may hold at most ten entries, since a longer list indexes past ids. A defaultIndex
	 * outside 0..size-1 leaves no slot checked, and slots past the list keep their layout state.
	 * radioid is set as the background while the button drawable is made transparent, so only the
	 * background shows the checked state.
	 */
	public void radio(View view, List<String> names, int textSize,
			int radioid, int defaultIndex, OnCheckedChangeListener listener) {

		if (names != null) {
			int size = names.size();
			for (int i = 0; i < size; i++) {
				RadioButton radio = (RadioButton) view.findViewById(ids[i]);
				final TextView text = (TextView) view.findViewById(texts[i]);
				// The label carries its radio as a tag, so the click handler reads the radio from
				// the clicked view instead of from the loop.
				text.setTag(radio);
				text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						Log.i(tag, "text clicked ");
						final RadioButton radio = (RadioButton) v.getTag();
						if (radio != null) {
							radio.setChecked(true);
							Log.i(tag, "radio.setChecked(true);");
						}

					}
				});
				if (defaultIndex == i) {
					radio.setChecked(true);
				}
				text.setText(names.get(i));
				text.setVisibility(View.VISIBLE);
				text.setTextSize(textSize);
				radio.setVisibility(View.VISIBLE);
				radio.setButtonDrawable(android.R.color.transparent);
				radio.setBackgroundResource(radioid);
			}
			RadioGroup dataTypeGroup = (RadioGroup) view
					.findViewById(R.id.dataType);
			dataTypeGroup.setOnCheckedChangeListener(listener);
		}
	}

}
