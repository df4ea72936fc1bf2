/*
 * Guide page fragment that inflates the start layout without attaching it to the container and
 * returns it as its view.
 */
package com.beldalin.gps.logon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldalin.gps.R;

public class GuidePage1Fragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.start, null);
		return view;
	}
}
