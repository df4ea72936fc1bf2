/*
 * Last guide page: shows the app icon and a start button. The button passes the hosting activity
 * to SplashUtil.toSplash.
 */
package com.beldalin.gps.logon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.beldalin.gps.R;

public class GuidePage4Fragment extends Fragment {
	private ImageView iv;
	private Button btnStart;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_guide_page4, null);
		iv = (ImageView) rootView.findViewById(R.id.iv_fragment_guide_page4);
		iv.setImageResource(R.drawable.icon_hdc);
		btnStart = (Button) rootView
				.findViewById(R.id.btn_fragment_guide_page4_start);
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getActivity is read at click time, so the fragment must still be attached when
				// the button is pressed.
				SplashUtil.toSplash(getActivity());
			}
		});
		return rootView;
	}
}
