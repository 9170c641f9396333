/*
 * Single no-argument callback, onDataAdded, for notifying that data was added.
 */
package sapna.choudhary.ke.gane.quiz.listeners;

public interface DbDataAddedListener {
        void onDataAdded();
}
