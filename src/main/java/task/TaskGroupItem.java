/*
 * Immutable pairing of a task group type and an untyped payload. The type is checked non-null at
 * construction, while the payload may be null, and the holders shown here do not read it.
 */
package task;

import androidx.annotation.NonNull;

import com.belranex.answer.task.TaskGroupType;

import kotlin.jvm.internal.Intrinsics;

public final class TaskGroupItem {

    @NonNull
    public final TaskGroupType type;
    public final Object data;

    public TaskGroupItem(@NonNull TaskGroupType type, Object data) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.data = data;
    }

    public final Object getData() {
        return data;
    }

    @NonNull
    public final TaskGroupType getType() {
        return type;
    }
}
