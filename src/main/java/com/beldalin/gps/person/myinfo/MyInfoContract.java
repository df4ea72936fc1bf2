package com.beldalin.gps.person.myinfo;

import com.beldalin.gps.mvp.base.IBaseView;

/**
 * 个人中心的MVP约定：视图为 MyInfoFragment
 */
public interface MyInfoContract {

    interface IMyInfoView extends IBaseView {
    }
}
