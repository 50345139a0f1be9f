/*
 * Declares no members; AppController passes one shared instance to the profile, measurement and
 * intake objects.
 */
package weightgain.core;

public class UserStore {
}
