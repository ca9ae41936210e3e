/*
 * Callback that an image question view uses to report images added or removed, along with its
 * current FileBean list.
 */
package cn.seldevex.module.form.http.interfaces;

import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.module.form.view.FormQuestionImageView;

import java.util.List;

public interface IFormImageListener {

    void onImageAdd(FormQuestionImageView imageView, List<FileBean> fileBeans, int type);

    void onImageDel(FormQuestionImageView imageView, FileBean fileBean, List<FileBean> fileBeans);

}
