/*
 * Each builder keeps its texts, listeners and task in mutable fields that the setters fill and
 * build reads. The create helpers reset only the messages, the buttons and sometimes the confirm
 * listener. So a cancel listener, a task, or a confirm listener left by an earlier call
 * (createGuideDialog and the record overload set none) carries over to later dialogs from the same
 * builder. The layout is a vertical white LinearLayout: an optional bold title, one grey text per
 * message, then a row of equal-width buttons, with the window 85% of the screen wide.
 */
package qualeren.jointops.addon.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.entity.ExchangeRecord;
import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.DensityUtils;
import qualeren.jointops.addon.ui.Task;

/**
 * Builds the add-on's plain dialogs in code. With two or more messages the first is the title and
 * the rest are the text. The first button confirms (runs the DialogConfirmListener and the Task);
 * the second button and the back key cancel (run the DialogCancelListener). Every button closes
 * the dialog.
 */
public class AlertDialogBuilder {

    /**
     * The context that create() and the create helpers build with; it stays null after the
     * no-argument constructor, and only the record overload supplies a context of its own.
     */
    private Activity activity;
    /**
     * Neither array may be set to null, since build reads their length; the empty defaults give a
     * dialog with no text and an empty button row.
     */
    private String[] messages = new String[0];
    private String[] buttons = new String[0];
    private DialogConfirmListener confirmListener;
    private DialogCancelListener cancelListener;
    /**
     * Runs after the confirm listener, only from the first button; the back key does not run it.
     */
    private Task task;

    public AlertDialogBuilder() {
    }

    /** The dialogs are built in code, so the add-on's resource context is not needed here. */
    public AlertDialogBuilder(Activity activity, Context packageContext) {
        this.activity = activity;
    }

    public AlertDialogBuilder setMessages(String[] messages) {
        this.messages = messages;
        return this;
    }

    public AlertDialogBuilder setButtons(String[] buttons) {
        this.buttons = buttons;
        return this;
    }

    public AlertDialogBuilder setListener(DialogConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public AlertDialogBuilder setListener(DialogCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** A task the confirming button runs. */
    public AlertDialogBuilder setCallback(Task task) {
        this.task = task;
        return this;
    }

    public Dialog create() {
        return build(activity);
    }

    /** One message with a confirming and a cancelling button. */
    public Dialog createConfirmDialog(String message, String confirmText, String cancelText,
            DialogConfirmListener listener) {
        // A single message gets no title: build shows it as body text.
        return setMessages(new String[] { message }).setButtons(new String[] { confirmText, cancelText })
                .setListener(listener).create();
    }

    /** One message with one button; the listener may be null. */
    public Dialog createTipDialog(String message, String buttonText, DialogConfirmListener listener) {
        return setMessages(new String[] { message }).setButtons(new String[] { buttonText })
                .setListener(listener).create();
    }

    /** texts: title, message, confirming button, cancelling button. */
    public Dialog createDialog(String[] texts, DialogConfirmListener listener) {
        // Two messages, so texts[0] becomes the bold title in build and texts[1] the body; texts
        // needs at least four entries.
        return setMessages(new String[] { texts[0], texts[1] }).setButtons(new String[] { texts[2], texts[3] })
                .setListener(listener).create();
    }

    /** Shown once, the first time the store opens. */
    public Dialog createGuideDialog() {
        return setMessages(new String[] { "欢迎来到金币商城", "完成任务赚取金币，领取奖励后即可用金币兑换商品。" })
                .setButtons(new String[] { "知道了" }).create();
    }

    /** The details of one exchange record. */
    public Dialog create(Context packageContext, Context context, ExchangeRecord record) {
        // Any state other than "1" or "2", null included since equals is called on the literal,
        // leaves the last line as "状态：" with nothing after it.
        String state = "";
        if ("1".equals(record.getState())) {
            state = "等待发货";
        } else if ("2".equals(record.getState())) {
            state = "已发货";
        }
        // The two labels are read from packageContext's resources, so it has to resolve this
        // R.string; the cost is passed through AccountUtils.formatAmount and followed by its unit.
        String details = packageContext.getResources().getString(R.string.exchange_cost)
                + AccountUtils.formatAmount(record.getCost()) + record.getCostUnit() + "\n"
                + packageContext.getResources().getString(R.string.exchange_bill_number) + record.getBillNumber() + "\n"
                + "兑换时间：" + record.getBillTime() + "\n"
                + "状态：" + state;
        setMessages(new String[] { record.getName(), details }).setButtons(new String[] { "确定" });
        // Built on the given context rather than the stored activity, so this overload also works
        // after the no-argument constructor.
        return build(context);
    }

    private Dialog build(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Half of this value, by integer division, spaces the title, the top of the button row and
        // the bottom edge; a padding of 41 px gives gaps of 20 px.
        int padding = DensityUtils.dpToPx(context, 20);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding / 2);

        int textStart = 0;
        // Only with two or more messages does the first become the title.
        if (messages.length > 1) {
            TextView title = new TextView(context);
            title.setText(messages[0]);
            title.setTextSize(17);
            title.setTextColor(Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, padding / 2);
            content.addView(title);
            textStart = 1;
        }
        for (int i = textStart; i < messages.length; i++) {
            TextView text = new TextView(context);
            text.setText(messages[i]);
            text.setTextSize(15);
            text.setTextColor(Color.DKGRAY);
            content.addView(text);
        }

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setPadding(0, padding / 2, 0, 0);
        for (int i = 0; i < buttons.length; i++) {
            Button button = new Button(context);
            button.setText(buttons[i]);
            // Position decides the role: index 0 confirms and every later index cancels, so a
            // third button would also run the cancel listener.
            final boolean confirming = i == 0;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first closes the dialog even if a listener or the task throws.
                    dialog.dismiss();
                    if (confirming) {
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                        if (task != null) {
                            task.run();
                        }
                    } else if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally among the buttons.
            buttonRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(buttonRow);

        dialog.setContentView(content);
        // Catches the back key and other cancels; button clicks call dismiss, which does not
        // cancel, so the cancel listener is not run twice.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        // Truncated to int: a 1080 px wide screen gives 918 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
