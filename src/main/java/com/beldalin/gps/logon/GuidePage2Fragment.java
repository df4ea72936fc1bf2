package com.beldalin.gps.logon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldalin.gps.R;

public class GuidePage2Fragment extends Fragment {
	private ImageView iv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_guide_page2, null);
		iv = (ImageView) rootView.findViewById(R.id.iv_fragment_guide_page2);
		iv.setImageResource(R.drawable.guide_page2);
		return rootView;
	}
}
