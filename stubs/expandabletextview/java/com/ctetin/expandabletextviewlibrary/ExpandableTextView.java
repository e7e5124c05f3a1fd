// Stand-in for ExpandableTextView 0.1 (com.ctetin.expandabletextviewlibrary.ExpandableTextView), which no
// registry serves: a TextView showing its content cut to four lines; when expanding is on and the text is
// longer, a tap opens or folds it and tells the OnExpandOrContractClickListener.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.model.StatusType;

public class ExpandableTextView extends TextView {

    private static final int LIMIT_LINES = 4;

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    private boolean mNeedExpend = true;
    private boolean mExpanded;
    private OnExpandOrContractClickListener expandOrContractClickListener;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Any tap on the text toggles it here, while the library's view appends a tappable expand
        // or contract label after the cut text, which this stub never shows.
        setOnClickListener(v -> toggle());
    }

    public void setContent(String content) {
        mExpanded = false;
        setText(content);
        applyState();
    }

    public void setNeedExpend(boolean needExpend) {
        mNeedExpend = needExpend;
        applyState();
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        expandOrContractClickListener = listener;
    }

    private void applyState() {
        setMaxLines(mNeedExpend && !mExpanded ? LIMIT_LINES : Integer.MAX_VALUE);
    }

    private boolean isLonger() {
        Layout layout = getLayout();
        return layout != null && layout.getLineCount() > LIMIT_LINES;
    }

    private void toggle() {
        if (!mNeedExpend || !isLonger()) {
            return;
        }
        mExpanded = !mExpanded;
        applyState();
        if (expandOrContractClickListener != null) {
            expandOrContractClickListener.onClick(mExpanded ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT);
        }
    }
}
