/*
 * Checked exception that adds no fields or messages beyond those of Exception.
 */
package weightgain.core.exception;

public class FoodException extends Exception {
}
