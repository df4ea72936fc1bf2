/*
 * Lets the user pick one bank type from a list handed in through the launching intent and returns
 * that choice as the activity result. onCreate first binds the views, then reads the list, builds
 * the substring filter in initViews and creates the adapter in initData. Typing in the search box
 * swaps the adapter's list for a filtered copy, or back to the full list when the box is empty. A
 * tap reads the row from the adapter's current list, so the position always matches what is on
 * screen, and then sends back the type's id and name.
 */
package com.beldalin.gps.person.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.BankTypeBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class BanksTypeSelAcitity extends AppCompatActivity {

	private Unbinder unbinder;

	@BindView(R.id.et_bksName)
	EditText bkTypeNmEt;

	@BindView(R.id.lst_bank_type)
	ListView bkTypeLst;

	private BankTypeAdapter bkTpAdapter;
	private List<BankTypeBean> bkTpDataLst = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_type_lst);
		StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true,getSupportActionBar());
		StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
		unbinder = ButterKnife.bind(this);
		AppManager.getInstance().addActivity(this);
		findViewById(R.id.lay_back).setOnClickListener((v) -> finish());
		((TextView)findViewById(R.id.tv_tag)).setText("选择银行");
		if (getIntent()!=null){
			// The extra arrives as a raw List and stays null when the intent lacks it. The adapter
			// then shows no rows and the filter does nothing.
			bkTpDataLst=(List)getIntent().getSerializableExtra("bkTpDataLst");
		}
		initViews();
		initData();
	}

	/*
	 * 初始化界面
	 */
	public void initViews() {

		bkTypeNmEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A null source list leaves the adapter untouched.
				if (bkTpDataLst != null) {
					String searchStr = bkTypeNmEt.getText().toString();
					// Example: with the names "工商" and "建设", typing "工" leaves one row, and
					// clearing the box restores both.
					if (!"".equals(searchStr)) {
						int bkTplSize = bkTpDataLst.size();
						List<BankTypeBean> resLst = new ArrayList<BankTypeBean>();
						for (int i = 0; i < bkTplSize; i++) {
							// The match is a plain String.contains, a case-sensitive substring
							// test anywhere in the name.
							if (bkTpDataLst.get(i).getBkTpName().contains(searchStr)) {
								resLst.add(bkTpDataLst.get(i));
							}
						}
						// Each keystroke builds a fresh result list, so the full list in
						// bkTpDataLst is never cut down.
						bkTpAdapter.setBkTpLst(resLst);
						bkTpAdapter.notifyDataSetChanged();
					} else {
						bkTpAdapter.setBkTpLst(bkTpDataLst);
						bkTpAdapter.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/*
	 * 初始化数据
	 */
	public void initData() {
		// At first the adapter shares the full list held in bkTpDataLst.
		bkTpAdapter = new BankTypeAdapter(this, bkTpDataLst);
		bkTypeLst.setAdapter(bkTpAdapter);
	
		bkTypeLst.setOnItemClickListener((parent, view, position, id) -> {
			// The row is read from the adapter's list, not from bkTpDataLst, so after filtering,
			// position 0 is the first match rather than the first bank.
			BankTypeBean bkTpBean = bkTpAdapter.getBkTpLst().get(position);
			Intent intent=new Intent();
			intent.putExtra("bankTypeId", bkTpBean.getBkTpId());
			intent.putExtra("bankTypeName", bkTpBean.getBkTpName());
			// The caller reads the choice from the "bankTypeId" and "bankTypeName" extras.
			setResult(RESULT_OK, intent);
			finish();
		});

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 界面显示
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ButterKnife bindings made in onCreate.
		if (unbinder != null) unbinder.unbind();
		AppManager.getInstance().finishActivity(this);
	}

	// 银行类型数据适配
	class BankTypeAdapter extends BaseAdapter {
		private List<BankTypeBean> bkTpLst;
		private Activity activity;

		public BankTypeAdapter(Activity activity, List<BankTypeBean> bkTpLst) {
			this.activity = activity;
			this.bkTpLst = bkTpLst;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return bkTpLst == null ? 0 : bkTpLst.size();
		}

		@Override
		public Object getItem(int position) {
			return bkTpLst.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 创建View方法
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, and only its text is reset.
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.bank_type_item, null);
			}
			TextView txName = (TextView) convertView.findViewById(R.id.tv_bank_type_name);
			txName.setText(bkTpLst.get(position).getBkTpName());
			return convertView;
		}
		public void addBkTpItem(BankTypeBean bkTpObj) {
			bkTpLst.add(bkTpObj);
		}

		public List<BankTypeBean> getBkTpLst() {
			return bkTpLst;
		}

		/**
		 * Only swaps the reference. The caller must call notifyDataSetChanged for the list view to
		 * redraw.
		 */
		public void setBkTpLst(List<BankTypeBean> bkTpLst) {
			this.bkTpLst = bkTpLst;
		}
	}

}
