package evrerio;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 车牌输入键盘：按键文字交给 onInsertKeyEvent，删除键交给 onDeleteKeyEvent
 */
public class XKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String key);

        void onDeleteKeyEvent();
    }

    private IOnKeyboardListener keyboardListener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setPreviewEnabled(false);
        setOnKeyboardActionListener(this);
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (keyboardListener == null) {
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            keyboardListener.onDeleteKeyEvent();
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL
                || primaryCode == Keyboard.KEYCODE_SHIFT || primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            return;
        }
        keyboardListener.onInsertKeyEvent(labelOf(primaryCode));
    }

    /**
     * 按键上显示的文字；没有文字时用键码对应的字符
     */
    private String labelOf(int primaryCode) {
        Keyboard keyboard = getKeyboard();
        if (keyboard != null) {
            for (Keyboard.Key key : keyboard.getKeys()) {
                if (key.codes != null && key.codes.length > 0 && key.codes[0] == primaryCode
                        && key.label != null && key.label.length() > 0) {
                    return key.label.toString();
                }
            }
        }
        return String.valueOf((char) primaryCode);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        if (keyboardListener != null && text != null) {
            keyboardListener.onInsertKeyEvent(text.toString());
        }
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
