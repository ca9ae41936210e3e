/*
 * Shows a question that takes image uploads as a four-column grid of tiles. The caller's file list
 * (images) and the adapter's entry list (fileEntityList) are two parallel lists: setImages
 * rebuilds the entries from the images and then adds an add tile when room is left, and setShowAdd
 * turns that tile on or off. Taps on tiles open the image browser route with the whole file list
 * and the index worked out by toImagesIndex. The adapter's add and delete callbacks are passed
 * straight to the IFormImageListener, which must be set before the user taps.
 */
package cn.seldevex.module.form.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.common.service.form.SurveyQA;
import cn.seldevex.common.service.form.SurveyQuestion;
import cn.seldevex.commonlib.base.BaseActivity;
import cn.seldevex.commonlib.bean.FileEntity;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.bean.FileType;
import cn.seldevex.commonlib.view.decoration.GridDividerItemDecoration;
import cn.seldevex.module.form.R;
import cn.seldevex.module.form.adapter.FormFileGridRvAdapter;
import cn.seldevex.module.form.http.interfaces.IFormImageListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the adapter's IFileHandlerListener, so add and delete taps inside the grid reach addFile
 * and deleteFile.
 */
public class FormQuestionImageView extends EnableLinearLayout implements FormFileGridRvAdapter.IFileHandlerListener {

    private RecyclerView recyclerView;
    /**
     * The caller's file list, which may hold non-image files; it is replaced by reference in
     * setImages, and the same list is returned by getImages and passed to the listener.
     */
    private List<FileBean> images = new ArrayList<>();
    /**
     * Handed to the adapter at construction and afterwards only changed in place, each change
     * followed by notifyDataSetChanged, so the grid always shows this list's contents.
     */
    private List<FileEntity> fileEntityList = new ArrayList<>();
    private FormFileGridRvAdapter adapter;
    private int questionId;
    private String question;
    private TextView requiredTv;
    private TextView questionTv;
    private int isRequired;
    /**
     * Compared against images.size(), which counts files of every type, not only image tiles.
     */
    private final int MAX_IMAGE_COUNT = 3;
    private IFormImageListener formImageListener;
    /**
     * Read by setImages, so a tile hidden by setShowAdd stays hidden when images are reloaded.
     */
    private boolean isShowAdd = true;
    private boolean isShowDel = true;

    public FormQuestionImageView(Activity context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.form_question_image, this, true);

        recyclerView = view.findViewById(R.id.recycler_view);
        requiredTv = view.findViewById(R.id.required_tv);
        questionTv = view.findViewById(R.id.question_tv);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(context, 32, true);

        adapter = new FormFileGridRvAdapter(context, this, fileEntityList);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Seeds a single add tile, so a question with no images yet still shows a way to add one.
        fileEntityList.add(new FileEntity(FileEntity.TIEM_TYPE_ADD, null));
        adapter.notifyDataSetChanged();
        adapter.setShowDel(isShowDel);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // Tapping does nothing while there are no files; otherwise the route gets the full
            // file list and a position converted from tile index to list index.
            if (images != null && images.size() > 0){
                Bundle bundle = new Bundle();
                // putSerializable needs a Serializable value, and the cast requires images to be
                // an ArrayList; a list of another class passed to setImages would throw
                // ClassCastException here.
                bundle.putSerializable("files", (ArrayList) images);
                bundle.putInt("position", toImagesIndex(position));
                bundle.putBoolean("isDelete", false);
                ((BaseActivity) context).gotoRouter("/main/imageEditBrowse", bundle);
            }
        });
    }

    /**
     * Maps a tile position, which counts only type 1 files, to the matching index in images.
     */
    private int toImagesIndex(int position) {
        // Example: with files [document, image, image], tile 1 skips the document, passes the
        // first image as tile 0, and returns index 2.
        int tile = 0;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getFileType() == FileType.MSG_TYPE_IMAGE) {
                if (tile == position) {
                    return i;
                }
                tile++;
            }
        }
        // When no image file matches, for example a tap beyond the image tiles, the tile position
        // is returned unchanged.
        return position;
    }

    /**
     * A null question text shows as an empty string after the order, and the required marker is
     * visible only when isRequired == 1.
     */
    public void setSurveyQuestion(SurveyQuestion question) {
        this.question = question.getQuestion();
        questionTv.setText(String.format("%s、%s", question.getOrder(), this.question == null ? "" : this.question));
        requiredTv.setVisibility(question.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(question.getIsRequired());
        setQuestionId(question.getQuestionId());
        // The id is also forwarded to the adapter so that it works with the same question.
        adapter.setQuestionId(question.getQuestionId());
    }

    /**
     * Fills the view the same way as setSurveyQuestion, but takes the id from getId instead of
     * getQuestionId.
     */
    public void setSurveyQA(SurveyQA qa) {
        this.question = qa.getQuestion();
        questionTv.setText(String.format("%s、%s", qa.getOrder(), this.question == null ? "" : this.question));
        requiredTv.setVisibility(qa.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(qa.getIsRequired());
        setQuestionId(qa.getId());
        adapter.setQuestionId(qa.getId());
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public void deleteFile(FileBean fileBean) {
        // Passes the live file list so the listener can change it and push the result back through
        // setImages; the call throws if no listener was set.
        formImageListener.onImageDel(this, fileBean, images);
    }

    @Override
    public void addFile() {
        formImageListener.onImageAdd(this, images, questionId);
    }

    public IFormImageListener getFormImageListener() {
        return formImageListener;
    }

    public void setFormImageListener(IFormImageListener formImageListener) {
        this.formImageListener = formImageListener;
    }

    public List<FileBean> getImages() {
        return images;
    }

    /**
     * A null list throws at images.size(); only image-type files become tiles, so other files are
     * kept in images but not shown.
     */
    public void setImages(List<FileBean> images) {
        this.images = images;
        fileEntityList.clear();
        if (images.size() > 0){
            for (FileBean image : images){
                if (image.getFileType() == FileType.MSG_TYPE_IMAGE){
                    fileEntityList.add(new FileEntity(FileEntity.TIEM_TYPE_IMAGE, image));
                }
            }
        }
        // Example: 2 files give 2 tiles plus an add tile, and 3 files give no add tile, because
        // the size includes non-image files.
        if (images.size() < MAX_IMAGE_COUNT && isShowAdd()){
            fileEntityList.add(new FileEntity(FileEntity.TIEM_TYPE_ADD, null));
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isShowAdd() {
        return isShowAdd;
    }

    /**
     * Does anything only when fewer than three files are listed. Turning add on appends a type 0
     * entry when none is present. Turning it off removes all type 0 entries through the iterator, which
     * avoids ConcurrentModificationException.
     */
    public void setShowAdd(boolean showAdd, boolean isDel) {
        // Stored even when the list is full, so a later setImages call still honours it.
        isShowAdd = showAdd;
        if (images.size() < MAX_IMAGE_COUNT){
            if (isShowAdd){
                boolean hasAdd = false;
                for (FileEntity entity : fileEntityList){
                    if (entity.getItemType() == FileEntity.TIEM_TYPE_ADD){
                        hasAdd = true;
                    }
                }
                if (!hasAdd){
                    fileEntityList.add(new FileEntity(FileEntity.TIEM_TYPE_ADD, null));
                }
            }else {
                Iterator<FileEntity> iterator = fileEntityList.iterator();
                while (iterator.hasNext()){
                    if (iterator.next().getItemType() == FileEntity.TIEM_TYPE_ADD){
                        iterator.remove();
                    }
                }
            }
        }
        // Delete visibility goes to the adapter whatever the size, but the isShowDel field itself
        // is left unchanged.
        adapter.setShowDel(isDel);
        adapter.notifyDataSetChanged();
    }
}
