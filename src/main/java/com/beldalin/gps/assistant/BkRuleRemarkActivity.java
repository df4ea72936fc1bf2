/*
 * Shows the bk_rule_remark layout under a title bar that Topbuilder builds and that is added to
 * lay_top; BreakRuleDetail's title-bar button opens this page.
 */
package com.beldalin.gps.assistant;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.Topbuilder;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class BkRuleRemarkActivity extends FinalActivity{
	@ViewInject(id=R.id.lay_top)
	LinearLayout lay_top;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bk_rule_remark);
		AppManager.getScreenManager().pushActivity(this);
		Topbuilder top = new Topbuilder(this, "违章说明");
		lay_top.addView(top.getTopBuilder(), top.getTilebarParam());
		
	}

}
