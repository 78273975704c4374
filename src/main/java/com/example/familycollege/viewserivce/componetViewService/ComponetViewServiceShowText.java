/*
 * Shows a line of text taken from the description of the subject or module, and opens the next
 * page with the subject under "showtype" when the text is tapped.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.base.utils.UIUtils;
import com.fendafen.NextActivity;
import com.fendafen.R;

public class ComponetViewServiceShowText extends ComponetViewService{

	@Override
	public View getView() {
			View view = mInflater.inflate(R.layout.view_show_text, null);
			TextView showText=(TextView) view.findViewById(R.id.showText);
			showText.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("showtype", subject);
					UIUtils.nextPage(activity,NextActivity.class, bundle);				
				}
			});
			if (subject != null && subject.desc != null) {
				showText.setText(subject.desc);
			}
			// This is set after the subject text, so when both descriptions are present the
			// module's description is the one left on screen.
			if (module != null&& module.desc != null) {
				showText.setText(module.desc);
			}		
		return view;
	}

}
