/*
 * An empty class with no fields or methods.
 */
package weightgain.gui.food;

class Placeholder {

}
