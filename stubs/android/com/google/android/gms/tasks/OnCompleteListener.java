// Stand-in for the Play services OnCompleteListener (not available here).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<T> {
    void onComplete(@NonNull Task<T> task);
}
