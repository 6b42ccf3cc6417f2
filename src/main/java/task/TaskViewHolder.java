/*
 * Base holder for task rows. The constructor and bind only check their arguments for null, and
 * subclasses call super.bind before filling their own views.
 */
package task;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class TaskViewHolder extends RecyclerView.ViewHolder {

    public TaskViewHolder(@NonNull View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public void bind(int position, @NotNull TaskGroupItem data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }
}
