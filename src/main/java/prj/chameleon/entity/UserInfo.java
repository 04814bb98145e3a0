/*
 * Three public fields with no methods, read and written directly.
 */
package prj.chameleon.entity;

/** The account that the channel signed in. */
public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
