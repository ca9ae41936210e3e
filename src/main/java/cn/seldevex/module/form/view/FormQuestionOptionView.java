/*
 * Builds one editable option row: an EditText for the option text and a minus icon that reports
 * this row to the listener given at construction. The row does not remove itself; the owner, such
 * as FormQuestionEditSingleView, takes it out of its list.
 */
package cn.seldevex.module.form.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.seldevex.module.form.R;

public class FormQuestionOptionView extends LinearLayout {

    private EditText formOptionEdt;
    private ImageView formMinusOptionIv;

    /**
     * Stored before initView wires the icon, and used without a null check when the icon is
     * tapped.
     */
    public IFormMinusOptionListener listener;

    public FormQuestionOptionView(Context context, IFormMinusOptionListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.form_question_option, this, true);

        formMinusOptionIv = view.findViewById(R.id.form_minus_option_iv);
        formOptionEdt = view.findViewById(R.id.form_option_edt);

        // Passing this lets the owner remove the exact row by identity.
        formMinusOptionIv.setOnClickListener(v -> listener.onFormMinusOption(this));
    }

    public EditText getFormOptionEdt() {
        return formOptionEdt;
    }

    /**
     * Replaces only the field returned by getFormOptionEdt; the inflated EditText stays in the
     * layout.
     */
    public void setFormOptionEdt(EditText formOptionEdt) {
        this.formOptionEdt = formOptionEdt;
    }

    /**
     * Callback for a tap on a row's minus icon, receiving the row to remove.
     */
    public interface IFormMinusOptionListener {
        void onFormMinusOption(FormQuestionOptionView view);
    }
}
