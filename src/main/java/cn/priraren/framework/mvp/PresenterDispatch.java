/*
 * Forwards each screen lifecycle call to the presenters of one PresenterProviders, in their
 * @CreatePresenter order. It holds no state beyond that provider. Each call walks the provider's
 * read-only list.
 */
package cn.priraren.framework.mvp;

import android.content.Context;
import android.os.Bundle;

/**
 * Passes the screen's lifecycle to every presenter PresenterProviders created.
 */
public class PresenterDispatch {

    private final PresenterProviders mProviders;

    public PresenterDispatch(PresenterProviders providers) {
        this.mProviders = providers;
    }

    /**
     * The raw BasePresenter type lets one view go to presenters declared for different view types.
     * Nothing here checks the view against each presenter's type parameter.
     */
    @SuppressWarnings("unchecked")
    public <V extends BaseMvpView> void attachView(Context context, V view) {
        for (BasePresenter presenter : mProviders.getPresenters()) {
            presenter.attachView(context, view);
        }
    }

    public void detachView() {
        for (BasePresenter presenter : mProviders.getPresenters()) {
            presenter.detachView();
        }
    }

    /**
     * The same saved Bundle reaches every presenter, so presenters must use distinct keys.
     */
    public void onCreatePresenter(Bundle savedState) {
        for (BasePresenter presenter : mProviders.getPresenters()) {
            presenter.onCreatePresenter(savedState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (BasePresenter presenter : mProviders.getPresenters()) {
            presenter.onSaveInstanceState(outState);
        }
    }
}
