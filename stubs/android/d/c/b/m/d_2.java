// Stand-in for Firebase's InstanceIdResult implementation (not available here): b = the token.
package d.c.b.m;

public class d_2 implements a_2 {
    public final String b;

    public d_2(String token) {
        this.b = token;
    }
}
