package evrerio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 车牌号格子输入框：一行8格（第8格为新能源车牌位），字符由外部键盘追加/删除。
 * 每次变化回调 onTextChanged 和 onInputPosition（下一个要输入的位置），填满时回调 onInputFinish。
 */
public class GridPasswordView extends LinearLayout {

    public interface OnPasswordChangedListener {
        /**
         * 返回键盘是否显示
         */
        boolean onInputPosition(int position);

        void onTextChanged(String password);

        void onInputFinish(String password);
    }

    private static final int MAX_LENGTH = 8;

    private final TextView[] cells = new TextView[MAX_LENGTH];
    private final StringBuilder password = new StringBuilder();
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < MAX_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setTextColor(Color.parseColor("#333333"));
            if (i == MAX_LENGTH - 1) {
                cell.setHint("新");
            }
            LayoutParams lp = new LayoutParams(0, (int) (44 * density), 1);
            lp.leftMargin = (int) (2 * density);
            lp.rightMargin = (int) (2 * density);
            addView(cell, lp);
            cells[i] = cell;
        }
        refreshCells();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 标出当前输入位置，并按位置通知切换键盘
     */
    public void prepareInput() {
        refreshCells();
        if (listener != null) {
            listener.onInputPosition(password.length());
        }
    }

    public void setPassword(String text) {
        password.setLength(0);
        if (text != null) {
            password.append(text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text);
        }
        onChanged();
    }

    public void appendPassword(String key) {
        if (key == null || password.length() >= MAX_LENGTH) {
            return;
        }
        password.append(key);
        if (password.length() > MAX_LENGTH) {
            password.setLength(MAX_LENGTH);
        }
        onChanged();
    }

    public void deletePassword() {
        if (password.length() == 0) {
            return;
        }
        password.deleteCharAt(password.length() - 1);
        onChanged();
    }

    public void clearPassword() {
        password.setLength(0);
        onChanged();
    }

    public String getPassWord() {
        return password.toString();
    }

    private void onChanged() {
        refreshCells();
        if (listener != null) {
            String text = password.toString();
            listener.onTextChanged(text);
            listener.onInputPosition(password.length());
            if (password.length() == MAX_LENGTH) {
                listener.onInputFinish(text);
            }
        }
    }

    private void refreshCells() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < MAX_LENGTH; i++) {
            cells[i].setText(i < password.length() ? String.valueOf(password.charAt(i)) : "");
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(3 * density);
            boolean current = i == password.length();
            bg.setStroke((int) density, current ? Color.parseColor("#36A1DF")
                    : (i == MAX_LENGTH - 1 ? Color.parseColor("#4CB050") : Color.parseColor("#CCCCCC")));
            cells[i].setBackground(bg);
        }
    }
}
