/*
 * Fragment counterpart of the binding activity. The binding class comes from the subclass's type
 * argument, and its static three-argument inflate is invoked reflectively with the container and
 * attach set to false. When reflection fails, the error is printed and null is returned as the
 * view.
 */
package cn.seldevex.commonlib.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseBingingFragment<VB extends ViewBinding> extends BaseFragment {

    /**
     * Null until getLayoutView has run; set as a side effect of getViewBinding.
     */
    public VB mBinding;

    private ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup group) throws NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException {
        Class<VB> vbClass = (Class<VB>)
                ( (ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0];
        // The three-argument overload gives the root layout params from the container while
        // leaving it detached, so whoever receives the view adds it.
        Method inflate = vbClass.getDeclaredMethod("inflate", LayoutInflater.class,
                ViewGroup.class,
                boolean.class
        );
        mBinding = (VB) inflate.invoke(null,
                getLayoutInflater(),
                group,
                false);
        return mBinding;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        try {
            return getViewBinding(inflater, container).getRoot();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
