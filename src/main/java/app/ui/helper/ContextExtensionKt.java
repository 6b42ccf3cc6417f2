/*
 * Static helpers that show plain and custom toasts and open a module screen for a fragment class
 * starting from a Context, Fragment or View. Each custom toast inflates a layout, fills one
 * TextView and shows it centered and moved 250 pixels up. Two of them pass chosen substrings and
 * two resolved colors to TextFormatter. getActivity walks the ContextWrapper chain to a
 * BaseActivity, and findHost narrows that to a RewardActivity. Each startActivity overload finds a
 * Context, passes the fragment's class name to CommonUtils.Companion.startModuleActivity, and
 * returns without action when no Context is available.
 */
package app.ui.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.svkj.ccyzq.R;

import app.ad.activity.BaseActivity;
import app.ad.activity.BaseFragment;
import app.ad.activity.RewardActivity;
import app.ui.dialog.factory.ColorResolver;
import app.ui.dialog.factory.CommonUtils;
import app.ui.dialog.factory.TextFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 工具类扩展
 *
 */
public final class ContextExtensionKt {
    /**
     * Kotlin default-argument entry point: bit 2 of i set means block was left out, so null is
     * passed on.
     */
    public static void startActivity$default(Fragment fragment, BaseFragment baseFragment, Function1 function1, int i, Object marker) {
        if ((i & 2) != 0) {
            function1 = null;
        }
        startActivity(fragment, baseFragment, function1);
    }

    /**
     * Only content is null-checked; context goes straight to Toast.makeText.
     */
    public static final void showToast(Context context, String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static final void showRewardToast(Context context, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Toast toast = new Toast(context);
        // A negative y offset moves the toast up from the screen center.
        toast.setGravity(Gravity.CENTER, 0, -250);
        toast.setDuration(Toast.LENGTH_LONG);
        View view = View.inflate(context, R.layout.layout_reward_toast_new, null);
        TextView tvReward = view.findViewById(R.id.tv_reward_tips);
        tvReward.setText(msg);
        toast.setView(view);
        toast.show();
    }

    public static final void showColoredRewardToast(Context context, String left, String right) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(right, "right");
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, -250);
        toast.setDuration(Toast.LENGTH_LONG);
        View view = View.inflate(context, R.layout.layout_reward_toast_new, null);
        TextView tvReward = view.findViewById(R.id.tv_reward_tips);
        // The shown text is left followed by right, and only left is given to TextFormatter as the
        // substring to style.
        CharSequence text = TextFormatter.format(left + right, new String[]{left}, ColorResolver.resolve(com.testlife.R.color.public_white_color), ColorResolver.resolve(R.color.public_price_color));
        Log.d("ContextExtension:", "toastReward: " + text);
        tvReward.setText(text);
        toast.setView(view);
        toast.show();
    }

    public static final void showWithdrawToast(Context context, String left, String nextMoney) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(nextMoney, "nextMoney");
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, -250);
        toast.setDuration(Toast.LENGTH_LONG);
        View view = View.inflate(context, R.layout.layout_reward_toast_new, null);
        TextView tvReward = view.findViewById(R.id.tv_reward_tips);
        // For example, left "5" and nextMoney "0.3" give "预估再答5题\n可提现0.3元", with both inner
        // phrases passed for styling.
        String answers = "再答" + left + "题";
        String withdraw = "提现" + nextMoney + "元";
        String text = "预估" + answers + "\n可" + withdraw;
        CharSequence formatted = TextFormatter.format(text, new String[]{answers, withdraw}, ColorResolver.resolve(com.testlife.R.color.public_white_color), ColorResolver.resolve(R.color.public_price_color));
        Log.d("ContextExtension:", "toastReward: " + formatted);
        tvReward.setText(formatted);
        toast.setView(view);
        toast.show();
    }

    public static final void showAnswerSuccessToast(Context context, double money) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, -250);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = View.inflate(context, R.layout.layout_answer_success_toast, null);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        // money is joined with Double's string form, so 0.5 shows "+0.5元" and 1 shows "+1.0元".
        if (tvMoney != null) {
            tvMoney.setText("+" + money + "元");
        }
        toast.setView(view);
        toast.show();
    }

    public static final BaseActivity getActivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Unwraps base contexts until a BaseActivity is met; null is returned once the chain
        // reaches a Context that is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
            Intrinsics.checkNotNullExpressionValue(context, "context.baseContext");
        }
        return null;
    }

    public static final RewardActivity findHost(Context context) {
        // A null context, or an activity that is not a RewardActivity, both give null.
        BaseActivity activity = context != null ? getActivity(context) : null;
        return activity instanceof RewardActivity ? (RewardActivity) activity : null;
    }

    public static final void startActivity(Context context, BaseFragment fragment, Function1<? super Intent, Unit> block) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (context == null) {
            return;
        }
        // Only the fragment's class name is passed on; the instance itself is not handed to the
        // new screen.
        String name = fragment.getClass().getName();
        Intrinsics.checkNotNullExpressionValue(name, "fragment.javaClass.name");
        CommonUtils.Companion.startModuleActivity(context, name, block);
    }

    public static final void startActivity(Fragment fragment, BaseFragment baseFragment, Function1<? super Intent, Unit> block) {
        Intrinsics.checkNotNullParameter(baseFragment, "fragment");
        // Does nothing when the fragment is null or not attached to an activity.
        if (fragment != null && fragment.getActivity() != null) {
            FragmentActivity activity = fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            String name = baseFragment.getClass().getName();
            Intrinsics.checkNotNullExpressionValue(name, "fragment.javaClass.name");
            CommonUtils.Companion.startModuleActivity(activity, name, block);
        }
    }

    public static final void startActivity(View view, BaseFragment baseFragment, Function1<? super Intent, Unit> block) {
        Intrinsics.checkNotNullParameter(baseFragment, "fragment");
        // Does nothing when the view or its context is null.
        if (view == null || view.getContext() == null) {
            return;
        }
        Context context = view.getContext();
        Intrinsics.checkNotNull(context);
        String name = baseFragment.getClass().getName();
        Intrinsics.checkNotNullExpressionValue(name, "fragment.javaClass.name");
        CommonUtils.Companion.startModuleActivity(context, name, block);
    }
}
