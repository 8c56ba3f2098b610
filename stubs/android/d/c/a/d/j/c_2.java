// Stand-in for the Play services OnCompleteListener (not available here): a(task) = onComplete.
package d.c.a.d.j;

import androidx.annotation.NonNull;

public interface c_2<T> {
    void a(@NonNull h_2<T> task);
}
