/* Stand-in for pickerview (jaaksi) ITopBar: the bar above a picker with its cancel/confirm buttons. */
package org.jaaksi.pickerview.topbar;

import android.view.View;
import android.widget.TextView;

public interface ITopBar {
    View getTopBarView();

    TextView getBtnCancel();

    TextView getBtnConfirm();

    TextView getTitleView();
}
