/*
 * Opens the TuSDK multi-function image editor for one image and reports the result back to the
 * hosting activity. The constructor binds the instance to an activity that implements
 * IImageEditResultUtil. openEditAdvanced records the position and path, loads the bitmap, limits
 * the editor's filters and modules, and shows the component from componentHelper's activity. When
 * editing finishes, the delegate passes the stored position and the saved image path to the
 * activity's imageEdit.
 */
package cn.evrovik.teacher.util;

import android.app.Activity;
import android.text.TextUtils;

import cn.evrovik.teacher.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;

public class ImageEditUtil  {

    public TuSdkHelperComponent componentHelper;
    public Activity act;
    String path;
    int position;
    IImageEditResultUtil callback;

    private void init() {

    }

    public ImageEditUtil(Activity act) {
        this.act = act;
        // The cast throws ClassCastException unless the activity implements IImageEditResultUtil.
        this.callback = (IImageEditResultUtil)act;
        this.componentHelper = new TuSdkHelperComponent(this.act);
    }


    /**
     * 打开图片多功能编辑页
     *
     * @param path 图片的绝对路径
     */
    public void openEditAdvanced(int position, String path) {
        // A null or empty path returns before any field changes, so the previously recorded
        // position stays.
        if (TextUtils.isEmpty(path)) return;
        // Kept in fields rather than captured, so the delegate reads position when editing
        // finishes. Calling this again before the first editor finishes makes both finishes report
        // the newer position.
        this.position = position;
        this.path = path;
        TuSdkResult result = new TuSdkResult();
        // The bitmap loaded here, with true passed to BitmapHelper.getBitmap, is what setImage
        // hands to the editor below.
        result.image = BitmapHelper.getBitmap(new File(this.path), true);
        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                TLog.d("onEditAdvancedComponentReaded: %s | %s", result, error);

                if (callback == null) return;
                // The edited image's path is read from result.imageSqlInfo. The editor is set
                // below to save to the album and not to a temp file.
                callback.imageEdit(ImageEditUtil.this.position, result.imageSqlInfo.path);
            }
        };

        // 多功能编辑组件
        TuEditMultipleComponent multipleCommponent = TuSdkGeeV1.editMultipleCommponent(this.componentHelper.activity(), delegate);
        // 只需要Cheerful、Lightup、Relaxed、Rough、Instant、SkinNature、SkinPink、SkinJelly、
        // SkinNoir、SkinRuddy、SkinSugar、SkinPowder、Sweet002、Thick、Coffee、Gold、Rum、
        String[] filters = {
                "Cheerful", "Lightup", "Relaxed", "Rough",
        "Instant", "SkinNature", "SkinPink", "SkinJelly",
        "SkinNoir", "SkinRuddy", "SkinSugar", "SkinPowder",
        "Sweet002", "Thick", "Coffee", "Gold", "Rum"
        };
        // The filter panel offers only these 17 filter codes, in this order.
        List<String> list = Arrays.asList(filters);
        multipleCommponent.componentOption().editFilterOption().setFilterGroup(
                list);

        // The sticker screen and the multi-edit screen use the app's own layout resources.
        multipleCommponent.componentOption().editStickerOption()
                .setRootViewLayoutId(R.layout.my_tusdk_impl_component_sticker_edit_sticker_fragment);
        TuEditMultipleOption editMultipleOption = multipleCommponent.componentOption().editMultipleOption();
        editMultipleOption.setComponentClazz(TuEditMultipleFragment.class);
        editMultipleOption.setRootViewLayoutId(R.layout.my_tusdk_impl_component_edit_multiple_fragment);
        // Eight editing modules are switched off; the editor's other modules stay available.
        editMultipleOption.disableModule(TuEditActionType.TypeSharpness);//锐化
        editMultipleOption.disableModule(TuEditActionType.TypeSmudge);//涂抹
        editMultipleOption.disableModule(TuEditActionType.TypeAdjust);//调整
        editMultipleOption.disableModule(TuEditActionType.TypeHolyLight);//全息
        editMultipleOption.disableModule(TuEditActionType.TypeVignette);//暗晕
        editMultipleOption.disableModule(TuEditActionType.TypeAperture);//光圈
        editMultipleOption.disableModule(TuEditActionType.TypeCuter);//裁剪
        editMultipleOption.disableModule(TuEditActionType.TypeSkin);//肤质
        editMultipleOption.setSaveToAlbum(true);
        editMultipleOption.setSaveToTemp(false);

        // 设置图片
        multipleCommponent.setImage(result.image)
                // 设置保存完成之后自动关闭组件
                .setAutoDismissWhenCompleted(true)
                // 显示组件
                .showComponent();
    }

    /**
     * Implemented by the activity given to the constructor. position is the value passed to
     * openEditAdvanced, and path is where the edited image was saved.
     */
    public interface IImageEditResultUtil {
        void imageEdit(int position, String path);
    }
}
