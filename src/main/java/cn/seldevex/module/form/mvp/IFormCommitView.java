/*
 * Callback FormCommitPresenter calls once a survey submission has been accepted.
 */
package cn.seldevex.module.form.mvp;

import cn.priraren.framework.mvp.BaseMvpView;

public interface IFormCommitView extends BaseMvpView {
    void resultFormCommitted();
}
