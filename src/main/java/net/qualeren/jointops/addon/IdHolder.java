/*
 * Declares an empty final class with no members.
 */
package net.qualeren.jointops.addon;

public final class IdHolder {

}
