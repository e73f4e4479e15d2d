// Stand-in for androidx.lifecycle.Observer (served only by Google's repository): told of each new
// LiveData value.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
