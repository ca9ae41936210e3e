// Stand-in for TuSDK: the editor modules the app turns off.
package org.lasque.tusdk.modules.components.edit;

public enum TuEditActionType {
    TypeSharpness, TypeSmudge, TypeAdjust, TypeHolyLight, TypeVignette, TypeAperture, TypeCuter, TypeSkin
}
