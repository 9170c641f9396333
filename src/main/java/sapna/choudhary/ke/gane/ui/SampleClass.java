/*
 * Declares an empty public class with no fields or methods.
 */
package sapna.choudhary.ke.gane.ui;

public class SampleClass {
}
