/*
 * Activity base that builds its view from the ViewBinding class given as the type argument, by
 * calling that class's static inflate(LayoutInflater) through reflection. getLayoutView returns
 * the binding's root and stores the binding in mBinding for subclasses to use.
 */
package cn.seldevex.commonlib.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

/**
 *  此基类可使用ViewBinding,
 *  使用此Activity不用重写getLayoutView
 *  viewBinding的初始化在父类已处理
 *  使用此Activity时告诉VB范型即可
 * **/
public abstract class  BaseBindingActivity<VB extends ViewBinding> extends BaseActivity{

    /**
     * Null until getLayoutView has run; subclasses reach their views through it after that.
     */
    public VB mBinding;

    @Override
    public View getLayoutView() {
        try {
            return getViewBinding().getRoot();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reflection failures are printed and then reported as an error.
        throw new IllegalStateException("Failed to inflate ViewBinding for " + getClass().getName());
    }

    private ViewBinding getViewBinding() throws NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException {
        // Reads the first type argument of the direct generic superclass. A subclass must
        // therefore extend this class itself with a concrete binding type; an intermediate generic
        // class in between breaks this cast.
        Class<VB> vbClass = (Class<VB>)
                ( (ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0];
        Method inflate = vbClass.getDeclaredMethod("inflate", LayoutInflater.class);
        mBinding = (VB) inflate.invoke(null, getLayoutInflater());
        return mBinding;
    }
}
