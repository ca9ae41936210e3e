/*
 * Emote keyboard panel with an eight-column grid of every key from EmoteUtil and a delete button,
 * both acting on the EmoteEditText passed to setEditText. Tapping a key inserts its text at the
 * cursor and then resets the field's text, so the field renders the key as an image. The delete
 * button removes either a whole key or one character before the cursor. Until setEditText is
 * called, taps and deletes do nothing.
 */
package cn.seldevex.commonlib.view.emote;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.commonlib.R;
import cn.priraren.framework.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class EmoteView extends RelativeLayout {
    private RelativeLayout rootView;
    private RecyclerView emoteRv;
    private Button emoteDel;

    /**
     * Target field for inserts and deletes; it stays null until setEditText is called.
     */
    private EmoteEditText mEditText;

    private List<String> emotes = new ArrayList<>();
    private EmoteAdapter emoteAdapter;
    public EmoteView(Context context) {
        super(context);
        init();
    }

    public EmoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EmoteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The layout must be inflated before the view lookups; the adapter is bound to the emotes
     * list, which initData fills afterwards.
     */
    private void init() {
        inflate(getContext(),R.layout.emote_layout_view,this);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        emoteRv = (RecyclerView) findViewById(R.id.emote_rv);
        emoteDel = (Button) findViewById(R.id.emote_del);
        emoteRv.setLayoutManager(new GridLayoutManager(getContext(),8));
        emoteAdapter = new EmoteAdapter(emotes);
        emoteRv.setAdapter(emoteAdapter);

        initEvent();
        initData();
    }

    private void initEvent() {
        emoteAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items are the key strings themselves, e.g. "[zem5]", and are inserted verbatim.
            String item = (String) adapter.getItem(position);
            if(!TextUtils.isEmpty(item)) {
                emoteWriteEditText(item);
            }
        });
        emoteDel.setOnClickListener(v -> editTextEmoteDelete());
    }

    private void initData() {
        List<String> zems = EmoteUtil.getInstance().getEmoticons_Zem();
        // Clearing first keeps a repeated call from duplicating keys.
        emotes.clear();
        emotes.addAll(zems);
        emoteAdapter.notifyDataSetChanged();
    }

    private void emoteWriteEditText(String emote){
        if(mEditText ==null){
            return;
        }
        int cursorIndex = mEditText.getSelectionStart();

        // The limit comes only from a LengthFilter in slot 0. Otherwise there is no limit.
        int size = Integer.MAX_VALUE;
        InputFilter[] filters = mEditText.getFilters();
        if(filters != null && mEditText.getFilters().length>0) {
            if (mEditText.getFilters()[0] instanceof InputFilter.LengthFilter) {
                size = ((InputFilter.LengthFilter) mEditText.getFilters()[0]).getMax();
                AppLogger.e("Emote: size = " + size + " : " + emote.length() + " : " + cursorIndex);
            }
        }
        // Inserts only while the key fits before the limit, e.g. max 100 and "[zem12]" (7 chars)
        // need a text length below 93.
        if(size-emote.length()>mEditText.length()) {
            Editable edit = mEditText.getText().insert(cursorIndex, emote);// 调用这个方法插入即可
            // Re-setting the edited text sends it through EmoteEditText.setText so the new key
            // gets its image span; the selection is then set explicitly to just after the inserted
            // key.
            mEditText.setText(edit);
            Editable edittable = mEditText.getText();// 获取EditText的文字
            if (edittable instanceof Spannable) {
                Spannable spanText = (Spannable) edittable;
                Selection.setSelection(spanText, cursorIndex + emote.length());// 设置光标在插入的表情之后
            }
        }
    }

    private void editTextEmoteDelete() {
        if(mEditText!=null) {
            int selectionStart = mEditText.getSelectionStart();//获取光标所在位置
            // The rebuilt text is taken from the full string, so leading and trailing blanks
            // are kept.
            String text = mEditText.getText().toString();
            String text_before;
            String text_end;
            if(!TextUtils.isEmpty(text)) {
                // 光标前没有可删除的文字
                if (selectionStart <= 0 || selectionStart > text.length()) {
                    return;
                }
                text_before = text.substring(0, selectionStart);//选中位置前面的文字
                text_end = text.substring(selectionStart, text.length());//选中位置后面的文字
                String last_text_current = text.substring(selectionStart-1, selectionStart);//选中位置前一位文字
                // Removes a whole key only when the character before the cursor is ']' and the
                // last "[zem" comes after any earlier ']': with "ab[zem3]" and cursor 8, "[zem" is
                // at 2 and there is no earlier ']' (-1), so "ab" remains with the cursor at 2.
                if("]".equals(last_text_current) &&  text_before.lastIndexOf("[zem") > text_before.substring(0, text_before.length()-1).lastIndexOf("]") && text_before.lastIndexOf("[zem") != -1) {
                    String content = text_before.substring(0, text_before.lastIndexOf("[zem")) + text_end;
                    // setText runs the span pass again on the shortened text, so the remaining
                    // keys keep their images.
                    mEditText.setText(content);
                    Editable edittable = mEditText.getText();// 获取EditText的文字
                    if (edittable instanceof Spannable) {
                        Spannable spanText = (Spannable) edittable;
                        Selection.setSelection(spanText, text_before.lastIndexOf("[zem"));
                    }
                }else {
                    // Otherwise one character is removed, e.g. "abc" with cursor 3 becomes "ab"
                    // with cursor 2; a lone ']' with no key before it is also deleted this way.
                    String content = text_before.substring(0, selectionStart-1) + text_end;
                    mEditText.setText(content);
                    Editable edittable = mEditText.getText();// 获取EditText的文字
                    if (edittable instanceof Spannable) {
                        Spannable spanText = (Spannable) edittable;
                        Selection.setSelection(spanText, selectionStart-1);
                    }
                }
            }
        }
    }

    public void setEditText(EmoteEditText mEditText) {
        this.mEditText = mEditText;
    }

    /**
     * Sets a fixed pixel height on any given view, such as the panel container; the view must
     * already have layout params.
     */
    public void setEmoteViewHight(View keboardView, int hight){
        ViewGroup.LayoutParams params =  keboardView.getLayoutParams();
        params.height = hight;
        keboardView.setLayoutParams(params);
    }
}
