// Stand-in for TuSDK: options of the multi-function editor, of which saving (album or temp) is
// acted on by this stand-in.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.modules.components.edit.TuEditActionType;

import java.util.EnumSet;
import java.util.Set;

public class TuEditMultipleOption {
    private final Set<TuEditActionType> disabled = EnumSet.noneOf(TuEditActionType.class);
    private Class<?> componentClazz;
    private int rootViewLayoutId;
    private boolean saveToAlbum;
    private boolean saveToTemp;

    /**
     * In this stub the type is only stored and never read, while TuSDK's editor leaves a disabled
     * module out.
     */
    public void disableModule(TuEditActionType type) {
        disabled.add(type);
    }

    public void setComponentClazz(Class<?> componentClazz) {
        this.componentClazz = componentClazz;
    }

    public void setRootViewLayoutId(int rootViewLayoutId) {
        this.rootViewLayoutId = rootViewLayoutId;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    public void setSaveToTemp(boolean saveToTemp) {
        this.saveToTemp = saveToTemp;
    }

    public boolean isSaveToAlbum() {
        return saveToAlbum;
    }

    public boolean isSaveToTemp() {
        return saveToTemp;
    }
}
