/*
 * Empty abstract base over FDialogFragment for this library's dialog fragments.
 */
package cn.seldevex.commonlib.base;

import cn.priraren.framework.base.FDialogFragment;

public abstract class BaseDialogFragment extends FDialogFragment {
}
