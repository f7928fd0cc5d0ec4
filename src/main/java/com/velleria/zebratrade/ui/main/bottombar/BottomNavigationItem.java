/*
 * One tab of the bottom bar: an icon-font glyph and a title whose colours follow the selected
 * state. The constructors inflate the layout and read the icon and title strings from XML
 * attributes, and onFinishInflate binds the two subviews and sets those strings. Every invalidate
 * call recolours both subviews from isSelected, so a state change only has to trigger invalidate.
 * Binding is dropped on detach and restored on attach.
 */
package com.velleria.zebratrade.ui.main.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velleria.common.util.ResourceUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.IconfontTextView;

public class BottomNavigationItem extends RelativeLayout {
    @BindView(R.id.bottom_navigation_item_icon)
    IconfontTextView mIconfontTextView;
    @BindView(R.id.bottom_navigation_item_title)
    TextView mTitle;

    private String iconText;
    private String titleText;
    private Context context;

    private Unbinder unbinder;

    public BottomNavigationItem(Context context) {
        super(context);
        init(context, null);
    }

    public BottomNavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BottomNavigationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        inflate(getContext(), R.layout.main_bottom_navigation_item, this);

        if (attrs != null) {
            // Attributes are read by index: index 0 becomes the icon text and index 1 the title.
            // Without attrs both stay null, and the subviews are given null text.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationItem);
            iconText = ta.getString(0);
            titleText = ta.getString(1);
            ta.recycle();
        }

    }

    /**
     * Calls invalidate() so that it recolours the icon and title for the new state, also before
     * the view is attached (a posted invalidate is dropped then).
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before the setText calls, because the fields are null until bound.
        unbinder = ButterKnife.bind(this);
        mIconfontTextView.setText(this.iconText);
        mTitle.setText(this.titleText);
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        // Rebinds after a detach has cleared the fields; skipped on the first attach because
        // onFinishInflate has already bound them.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The unbinder only exists after onFinishInflate. After unbinding, the bound views are
        // null until onAttachedToWindow binds them again, so invalidate() throws in between.
        unbinder.unbind();
        unbinder = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void invalidate() {
        // For example, selected true gives colorActive to both icon and title, and false gives
        // colorInactive. The bound fields must be set when this runs.
        boolean selected = this.isSelected();
        if (selected) {
            mIconfontTextView.setTextColor(ResourceUtils.getColor(getContext(), R.color.colorActive));
            mTitle.setTextColor(ResourceUtils.getColor(getContext(), R.color.colorActive));
        } else {
            mIconfontTextView.setTextColor(ResourceUtils.getColor(getContext(), R.color.colorInactive));
            mTitle.setTextColor(ResourceUtils.getColor(getContext(), R.color.colorInactive));
        }
        super.invalidate();
    }
}
