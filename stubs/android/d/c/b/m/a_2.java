// Stand-in for Firebase's InstanceIdResult (not available here).
package d.c.b.m;

public interface a_2 {
}
