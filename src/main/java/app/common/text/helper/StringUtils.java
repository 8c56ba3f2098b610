/*
 * Helpers that MainActivity.sendEvent chains to build and send an event: newList starts a one-item
 * list that is then extended, logRequest prints the payload and hands back the shared
 * NetworkClient, and logResult prints the reply.
 */
package app.common.text.helper;

import java.io.PrintStream;
import java.util.ArrayList;

import app.util.network.NetworkClient;

/**
 * Small list, builder and log helpers used when building event requests.
 */
public class StringUtils {

    /**
     * A mutable list that holds item, so callers can add more.
     */
    public static <T> ArrayList<T> newList(T item) {
        ArrayList<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    /**
     * Prints label and data, then returns the client that sends them.
     */
    public static NetworkClient logRequest(String label, String data, PrintStream out) {
        // A null data prints as "null" because of string concatenation.
        out.println(label + data);
        return NetworkClient.getInstance();
    }

    public static void logResult(String label, String result, PrintStream out) {
        out.println(label + result);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
