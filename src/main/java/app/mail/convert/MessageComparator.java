/*
 * Single-method contract that decides whether two messages count as the same.
 */
package app.mail.convert;

public interface MessageComparator {

    boolean sameMessage(Message message, Message otherMessage);
}
