/*
 * Defines the callback a presenter uses to hand personal data to its view, with a flag saying
 * whether to open the details page.
 */
package cn.valsaria.app.main.minepage.inter;

import cn.valsaria.app.base.BaseView;
import cn.valsaria.app.main.minepage.bean.PersonalBean;

public interface IPersonal {

    interface View extends BaseView {

        /**
         * 设置个人页面数据
         * personalBean      个人资料bean
         * isInToPersonalUI  是否从头像进入到个人资料页面：true：是  false：否
         */
        void setPersonalData(PersonalBean personalBean, boolean isInToPersonalUI);

    }
}
