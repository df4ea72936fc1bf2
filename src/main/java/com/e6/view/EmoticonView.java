/*
 * A compound emoticon keyboard that inflates a layout with two tabs, a delete button and a grid.
 * The recent tab copies ConfigInfoPrefs' recent list into the emoticons list behind MyAdapter. The
 * emoticon tab copies the "emoticon" entry of EmoticonParser's map into that same list. Grid taps
 * add the code to the recent list and pass it to the registered listener, while the delete button
 * only notifies the listener. Becoming visible clicks the emoticon tab.
 */
package com.e6.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.view.EmoticonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/*
 * 表情选择控件
 * */
public class EmoticonView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tv_recent, tv_emoticon;
	private GridView gv_emoticon;
	private ImageView img_delete;
	private List<String> emoticons;
	private OnEmoticonTapListener emoticonTapListener;
	private MyAdapter adapter;
	// 当前展示的是哪页，recent:最近；ems:表情
	private int currentFlag = 0;
	private final static int RECENT_FLAG = 1;
	private final static int EMOTICON_FLAG = 2;
	private EmoticonParser parser;
	private Context mContext;

	public EmoticonView(Context context) {
		super(context);
		// initView must run first, because initData attaches the adapter to the grid found there.
		initView();
		initData();
	}

	public EmoticonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initData();
	}

	private void initView() {
		mContext = getContext();
		LayoutInflater.from(mContext).inflate(R.layout.emoticon_keyboard, this);
		gv_emoticon = (GridView) findViewById(R.id.gv_emoticon);
		tv_recent = (TextView) findViewById(R.id.tv_recent);
		tv_emoticon = (TextView) findViewById(R.id.tv_emoticon);
		img_delete = (ImageView) findViewById(R.id.img_delete);
		tv_recent.setOnClickListener(this);
		tv_emoticon.setOnClickListener(this);
		img_delete.setOnClickListener(this);
		gv_emoticon.setOnItemClickListener(this);
	}

	private void initData() {
		emoticons = new ArrayList<String>();
		adapter = new MyAdapter();
		gv_emoticon.setAdapter(adapter);
		parser = EmoticonParser.getInstance(mContext);
	}

	public void setOnEmoticonTapListener(OnEmoticonTapListener emoticonTapListener) {
		this.emoticonTapListener = emoticonTapListener;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.VISIBLE) {
			// This goes through onClick, so the grid reloads only if the emoticon tab is not
			// already current; coming back into view from the recent tab switches to emoticons.
			tv_emoticon.performClick();
		}
	}

	/**
	 * Rebuilds the grid for one tab. It clears the shared list, resets both tab backgrounds to
	 * white, highlights the chosen tab, copies in that tab's entries and notifies the adapter. An
	 * unknown value leaves the grid empty.
	 */
	private void getPage(int page) {
		emoticons.clear();
		initIndicator();
		switch (page) {
		case RECENT_FLAG:
			tv_recent.setBackgroundResource(R.color.grey_light);
			emoticons.addAll(ConfigInfoPrefs.getInstance().getRecentEmoticon());
			break;
		case EMOTICON_FLAG:
			tv_emoticon.setBackgroundResource(R.color.grey_light);
			// The map value stored under "emoticon" is cast to a string collection without a
			// check.
			emoticons.addAll((Collection<String>) parser.getEmoMap().get("emoticon"));
			break;
		default:
			break;
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_delete:
			if (emoticonTapListener != null) {
				emoticonTapListener.onEmoticonDel();
			}
			break;
		case R.id.tv_recent:
			if (currentFlag != RECENT_FLAG) {
				currentFlag = RECENT_FLAG;
				getPage(currentFlag);
			}
			break;
		case R.id.tv_emoticon:
			if (currentFlag != EMOTICON_FLAG) {
				currentFlag = EMOTICON_FLAG;
				getPage(currentFlag);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Reads the outer emoticons list directly, so it shows whatever getPage last copied in.
	 */
	private class MyAdapter extends BaseAdapter {
		private ViewHolder holder;

		@Override
		public int getCount() {
			return emoticons.size();
		}

		@Override
		public String getItem(int position) {
			return emoticons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.emoticon_item, parent, false);
				holder.img_emotion = (ImageView) convertView.findViewById(R.id.img_emo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each code becomes a drawable name made of emoji_ followed by the code, which is
			// looked up by name at draw time; getIdentifier returns 0 when no drawable has that
			// name.
			int imgId = mContext.getResources().getIdentifier("emoji_" + emoticons.get(position), "drawable",
					mContext.getPackageName());
			holder.img_emotion.setImageResource(imgId);
			return convertView;
		}

		private class ViewHolder {
			ImageView img_emotion;
		}
	}

	private void initIndicator() {
		tv_recent.setBackgroundResource(R.color.white);
		tv_emoticon.setBackgroundResource(R.color.white);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String emoticon = (String) parent.getItemAtPosition(position);
		// Appends to the list ConfigInfoPrefs returns rather than to the grid's copy, so a tap
		// made on the recent page appears there only after that page is loaded again.
		ConfigInfoPrefs.getInstance().getRecentEmoticon().add(emoticon);
		if (emoticonTapListener != null)
			emoticonTapListener.onEmoticonTap(emoticon);
	}

	/**
	 * Callback for the host: onEmoticonTap receives the tapped code, and onEmoticonDel is sent for
	 * the delete button.
	 */
	public interface OnEmoticonTapListener {
		void onEmoticonTap(String emoticon);
		void onEmoticonDel();
	}
}
