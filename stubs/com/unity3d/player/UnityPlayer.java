/*
 * Stand-in for Unity's UnityPlayer, which the Unity engine hands to a game; it is not in the SDK's
 * jar. It prints each message sent to a Unity object and keeps the last one.
 */
package com.unity3d.player;

public class UnityPlayer {

    /** The last message sent: object, method, message. */
    public static String[] lastMessage;

    /**
     * Only records and prints; Unity's calls the object's method.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        lastMessage = new String[] {object, method, message};
        System.out.println("UnitySendMessage " + object + "." + method + "(" + message + ")");
    }
}
