/*
 * Shows a grid picker of either CarModel items or car lengths, with an optional free-text length
 * field. The constructor inflates the layout, picks the title and visible extras from the first
 * item's type and fromWhere, and wires all listeners; show() opens it. Tapping an item dismisses
 * the dialog and reports that item to OnItemSelectListener. The submit button reports the typed
 * text to OnInputListener and calls close(), which drops the Dialog, so show() must not be called
 * afterwards. Any dismissal runs OnDismiss.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.data.CarModel;

import java.util.ArrayList;

/**
 * 车型等选择  
 */
public class ModelDialog {

	private Dialog mDialog;

	private InputMethodManager imm;
	
	private LinearLayout lay_carlength;
	
	private TextView tv_title;
	
	private TextView tv_length;
	
	private EditText carlength;

	private LinearLayout lay_main;

	private GridView mListView;
	
	private MyAdapter adapter;

	private OnItemSelectListener mItemSelectListener;

	private OnInputListener inputListener;

	/**
	 * With a null or empty list there is no adapter, the title keeps its layout text and no text
	 * watcher is attached, so submit stays disabled.
	 */
	public ModelDialog(Activity context, ArrayList<?> list,final int fromWhere) {

		mDialog = new Dialog(context, R.style.dialog);
		
		View view = LayoutInflater.from(context).inflate(R.layout.dlg_car_model, null);
		
		mDialog.setContentView(view);
		
		// onDismiss is read when dismissal happens, so setOnDismiss may be called after
		// construction.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if(onDismiss != null)
					onDismiss.onDismiss();
			}
		});

		
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		lay_main = (LinearLayout) view.findViewById(R.id.lay_main);

		mListView = (GridView) view.findViewById(R.id.gridview);

		final TextView tv_extra = (TextView) view.findViewById(R.id.tv_extra);
		
		//车长输入区域
		lay_carlength =(LinearLayout) view.findViewById(R.id.lay_carlength);
		
		//标题
		tv_title =(TextView) view.findViewById(R.id.tv_title);
		
		//左边标签
		tv_length=(TextView) view.findViewById(R.id.tv_vechile_length);
		
		//数字文字区域
		carlength=(EditText) view.findViewById(R.id.tv_activity_user_profile_car_length);
		
		final Button btn_submit=(Button) view.findViewById(R.id.btn_submit);
		
		

		if (list != null && !list.isEmpty()) {
			adapter = new MyAdapter(context, list);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(mOnItemClickListener);
			
			// Only the first element decides title and extras; fromWhere 1 reveals tv_extra for
			// lengths only.
			if(list.get(0) instanceof CarModel){
				tv_title.setText("请选择车辆类型");
				tv_extra.setVisibility(View.GONE);
				lay_carlength.setVisibility(View.GONE);
			}else{
				tv_title.setText("请选择车长");
				if(fromWhere==1)
				{
					tv_extra.setVisibility(View.VISIBLE);
					
				}else{
					
					
					tv_extra.setVisibility(View.GONE);
				}
			}
		
			//总车长灰色块点击		
			tv_extra.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					
					// The padding needs tv_length's measured width, known only after the layout
					// pass that follows making lay_carlength visible. The listener removes itself
					// so it runs once; a 120 px label gives 125 px of left padding.
					final ViewTreeObserver observer = tv_length.getViewTreeObserver();
					observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {

							tv_length.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							carlength.setPadding(tv_length.getWidth()+5, 0, 0, 0);
							
						}
					});
					lay_carlength.setVisibility(View.VISIBLE);
					
					tv_extra.setVisibility(View.GONE);
					carlength.requestFocus();
					
					
					
					
					// Posting defers the keyboard toggle until after this click is handled, and
					// focus is requested again once it runs.
					new Handler().post(new Runnable() {
				        @Override
				        public void run() {
				        	imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				        	carlength.requestFocus();
				        }
				    });
				}
			});
			
			//文字变化时候判断
			carlength.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Submit is enabled only for non-blank trimmed text, e.g. "  " keeps it
					// disabled while "9.6" enables it.
					String str=carlength.getText().toString().trim();
					
					if("".equals(str))
					{
						btn_submit.setEnabled(false);
					}else
					{
						btn_submit.setEnabled(true);
					}
					
				}
			});
		}
		
		
		// Submit always starts disabled; only the text watcher above can enable it.
		btn_submit.setEnabled(false);
		//提交按钮点击事件
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					// The untrimmed text is passed, although enabling was decided on the trimmed
					// text.
					if(inputListener != null)
						inputListener.onInput(carlength.getText().toString());
					close();
				
			}
		});
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mDialog.dismiss();
			if (mItemSelectListener != null)
				mItemSelectListener.onItemSelect(mListView.getAdapter().getItem(position));
		}
	};
	
	 public void setOnItemSelectedListener(OnItemSelectListener listener) {
		mItemSelectListener = listener;
	}
	
	public void setInputListener(OnInputListener inputListener) {
		this.inputListener = inputListener;
	}

	private OnDismiss onDismiss;

	public  void setOnDismiss(OnDismiss onDismiss) {
		this.onDismiss = onDismiss;
	}
	
	public void show() {
		mDialog.show();
	}

	public void close() {
		// The keyboard is hidden through carlength's window token before the dialog is dismissed
		// and released.
		imm.hideSoftInputFromWindow(carlength.getWindowToken(), 0);
		mDialog.dismiss();
		mDialog = null;
	}

	public interface OnItemSelectListener {
		public void onItemSelect(Object bean);
	}
	
	public interface OnDismiss{
		public void onDismiss();
	}
	
	public interface OnInputListener{
		public void onInput(String length);
	}
	
	/**
	 * Holds the caller's list by reference; setList swaps it without notifying the grid.
	 */
	class MyAdapter extends BaseAdapter {

		private ArrayList<?> list;
		private Activity activity;

		public MyAdapter(Activity activity, ArrayList<?> list) {
			this.activity = activity;
			this.list = list;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		public ArrayList<?> getList() {
			return this.list;
		}

		public void setList(ArrayList<?> list) {
			this.list = list;
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.spinner_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv_spinner_item_name);
			// CarModel items show their name; other items show toString plus "米", except "不限",
			// e.g. 9.6 shows "9.6米".
			if(list.get(position) instanceof CarModel)
			{
				textView.setText(((CarModel)(list.get(position))).getName());
			}else
			{
				String temp=list.get(position).toString();
				if("不限".equals(temp))
				{
					textView.setText(list.get(position).toString());
				}else
				{
					textView.setText(list.get(position).toString()+"米");
				}
			}
			return convertView;
		}
	}

}
