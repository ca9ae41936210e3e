/*
 * Fragment base that builds its view from the ViewBinding named by the generic argument VB.
 * getLayoutView asks getViewBinding for the binding and returns its root. getViewBinding finds VB
 * through reflection and calls its static inflate(LayoutInflater, ViewGroup, boolean) with attach
 * set to false, keeping the result in mBinding for subclasses.
 */
package cn.seldevex.commonlib.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class ImmersionBindingFragment<VB extends ViewBinding> extends ImmersionBaseFragment {
    public VB mBinding;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        View mView = null;
        try {
            // If any reflective step throws, the trace is printed and null is returned as the
            // layout view.
            mView = getViewBinding(inflater, container).getRoot();
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return mView;
    }

    // 通过泛型参数VB的静态inflate方法反射创建ViewBinding
    private ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Reads the first type argument of the direct superclass, so the concrete class must
        // extend this one with a concrete binding type; otherwise this cast fails.
        Class<VB> mClassType = (Class<VB>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Method mMethod = mClassType.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
        mBinding = (VB) mMethod.invoke(null, getLayoutInflater(), container, false);
        return mBinding;
    }
}
