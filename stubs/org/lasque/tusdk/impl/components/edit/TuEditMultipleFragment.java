// Stand-in for TuSDK: the multi-function editor screen class an option may name.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.impl.activity.TuFragment;

public class TuEditMultipleFragment extends TuFragment {
}
