package com.qmuiteam.qmui.widget.dialog;

/** Stand-in for QMUI's dialog action: a button text and what a tap on it runs. */
public class QMUIDialogAction {

    public interface ActionListener {
        /** index: the action's position in the order the actions were added. */
        void onClick(QMUIDialog dialog, int index);
    }

    final CharSequence text;
    final ActionListener listener;

    public QMUIDialogAction(CharSequence text, ActionListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
