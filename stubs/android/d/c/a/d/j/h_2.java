// Stand-in for the Play services Task (not available here), always finished with a result:
// a(listener) = addOnCompleteListener, d() = isSuccessful, a() = getException, b() = getResult.
package d.c.a.d.j;

public class h_2<T> {
    private final T result;

    public h_2(T result) {
        this.result = result;
    }

    public h_2<T> a(c_2<T> listener) {
        listener.a(this);
        return this;
    }

    public boolean d() {
        return true;
    }

    public Exception a() {
        return null;
    }

    public T b() {
        return result;
    }
}
